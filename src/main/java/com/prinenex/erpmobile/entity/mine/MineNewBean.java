/*
 * Holds one nested response: a status code, a message, a user id and a list of DataBean sections.
 * Each section has a name, a visibility flag and a list of FieldsBean entries, and each entry can
 * carry one SourceBean with profile-style text values and language settings. Every class only
 * stores values through plain getters and setters, with no checks, copies or defaults beyond
 * Java's own. Field names keep their capitalised spelling, such as Code and Message. A mapper that
 * binds values by field name would therefore read or write different keys if a field were renamed.
 */
package com.prinenex.erpmobile.entity.mine;

import java.io.Serializable;
import java.util.List;

public class MineNewBean {


    /**
     * Stored as given; nothing here checks or interprets its value, and it is 0 until set.
     */
    private int Code;
    private String Message;
    private int UserID;
    /**
     * Null until setData is called, and getData hands back this same list reference, so changes
     * made by a caller show up here.
     */
    private List<DataBean> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One section of the response; its id is an int, unlike the String id used by FieldsBean.
     */
    public static class DataBean {

        private int id;
        private String Name;
        /**
         * Defaults to false when never set, so a section is hidden unless a value of true is
         * assigned.
         */
        private boolean Visible;
        /**
         * Null until set; callers walking sections must allow for a missing field list.
         */
        private List<FieldsBean> Fields;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public boolean isVisible() {
            return Visible;
        }

        public void setVisible(boolean Visible) {
            this.Visible = Visible;
        }

        public List<FieldsBean> getFields() {
            return Fields;
        }

        public void setFields(List<FieldsBean> Fields) {
            this.Fields = Fields;
        }

        /**
         * One entry inside a section; its id and type are kept as free strings and never parsed
         * here.
         */
        public static class FieldsBean {

            private String id;
            private String Name;
            private String type;
            /**
             * May stay null for entries that carry no source details.
             */
            private SourceBean source;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public SourceBean getSource() {
                return source;
            }

            public void setSource(SourceBean source) {
                this.source = source;
            }

            /**
             * The only class in this hierarchy that implements Serializable; its members are all
             * Strings and primitives, so an instance can be written with Java serialization on its
             * own, while the enclosing classes cannot.
             */
            public static class SourceBean implements Serializable {

                private String Name;
                /**
                 * The spelling MutiLang is matched by isMutiLang and setMutiLang, so any rename
                 * has to change all three together.
                 */
                private boolean MutiLang;
                /**
                 * Language and PCLanguage are plain ints that default to 0 when unset; no range is
                 * enforced.
                 */
                private int Language;
                private int PCLanguage;
                private String passwordprompt;
                private String photos;
                private String job;
                private String company;
                private String bm;
                private String userName;
                private String url;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public boolean isMutiLang() {
                    return MutiLang;
                }

                public void setMutiLang(boolean MutiLang) {
                    this.MutiLang = MutiLang;
                }

                public int getLanguage() {
                    return Language;
                }

                public void setLanguage(int Language) {
                    this.Language = Language;
                }

                public int getPCLanguage() {
                    return PCLanguage;
                }

                public void setPCLanguage(int PCLanguage) {
                    this.PCLanguage = PCLanguage;
                }

                public String getPasswordprompt() {
                    return passwordprompt;
                }

                public void setPasswordprompt(String passwordprompt) {
                    this.passwordprompt = passwordprompt;
                }

                public String getPhotos() {
                    return photos;
                }

                public void setPhotos(String photos) {
                    this.photos = photos;
                }

                public String getJob() {
                    return job;
                }

                public void setJob(String job) {
                    this.job = job;
                }

                public String getCompany() {
                    return company;
                }

                public void setCompany(String company) {
                    this.company = company;
                }

                public String getBm() {
                    return bm;
                }

                public void setBm(String bm) {
                    this.bm = bm;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
