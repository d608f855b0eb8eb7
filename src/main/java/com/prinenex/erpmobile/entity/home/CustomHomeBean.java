package com.prinenex.erpmobile.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home page service (SYSN/json/home/index.ashx, or /sysc/view/home/homepage.ashx for the main
 * system): {Code, Message, Data:[{name, caption, source:[...]}]}, one field per home module, named "os" (the
 * systems the user can switch to), "banner", "notice", "sale", "sale2" and "ranking".
 */
public class CustomHomeBean implements Serializable {
    @SerializedName("Code")
    private int code;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private List<FieldsBean> fields;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FieldsBean> getFields() {
        return fields;
    }

    public static class FieldsBean implements Serializable {
        private String name;
        private String caption;
        private List<SourceBean> source;

        public String getName() {
            return name;
        }

        public String getCaption() {
            return caption;
        }

        public List<SourceBean> getSource() {
            return source;
        }

        /** One entry of a module: a system (caption, source = its server address, ismain, languages), a banner, a notice or a figure. */
        public static class SourceBean implements Serializable {
            private String caption;
            private String source;
            private boolean ismain;
            private int language;
            private int pclanguage;
            private String ico;
            private String url;
            private String num;
            private String unit;
            private String tiptxt;

            public String getCaption() {
                return caption;
            }

            public String getSource() {
                return source;
            }

            public boolean isIsmain() {
                return ismain;
            }

            public int getLanguage() {
                return language;
            }

            public int getPclanguage() {
                return pclanguage;
            }

            public String getIco() {
                return ico;
            }

            public String getUrl() {
                return url;
            }

            public String getNum() {
                return num;
            }

            public String getUnit() {
                return unit;
            }

            public String getTiptxt() {
                return tiptxt;
            }
        }
    }
}
