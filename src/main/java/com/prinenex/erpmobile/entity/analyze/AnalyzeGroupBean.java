package com.prinenex.erpmobile.entity.analyze;

import java.util.List;

/**
 * Reply of SYSN/json/home/analysis.ashx: {Code, Message, Data[]{Fields[]{name, source[]{caption, ico, url}}}}.
 * Keys keep the capitalised names of the SYSN/json replies.
 */
public class AnalyzeGroupBean {
    private int Code;
    private String Message;
    private List<DataBean> Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private List<FieldsBean> Fields;

        public List<FieldsBean> getFields() {
            return Fields;
        }

        public static class FieldsBean {
            private String name;
            private List<SourceBean> source;

            public String getName() {
                return name;
            }

            public List<SourceBean> getSource() {
                return source;
            }

            public static class SourceBean {
                private String caption;
                private String ico;
                private String url;

                public String getCaption() {
                    return caption;
                }

                public String getIco() {
                    return ico;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
