package com.prinenex.erpmobile.entity.message;

import java.util.List;

/**
 * The "home" object of the reminder-settings reply: a caption and groups of fields whose source
 * lists the reminder icons.
 */
public class MessageBean {

    private String caption;
    private List<GroupsBean> groups;

    public String getCaption() {
        return caption;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public static class GroupsBean {
        private String caption;
        private List<FieldsBean> fields;

        public String getCaption() {
            return caption;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public static class FieldsBean {
            private SourceBean source;

            public SourceBean getSource() {
                return source;
            }

            public static class SourceBean {
                private List<IcoviewBean> icoview;

                public List<IcoviewBean> getIcoview() {
                    return icoview;
                }

                public static class IcoviewBean {
                    private String caption;
                    private String ico;
                    private String tiptxt;
                    private String url;

                    public String getCaption() {
                        return caption;
                    }

                    public String getIco() {
                        return ico;
                    }

                    public String getTiptxt() {
                        return tiptxt;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
