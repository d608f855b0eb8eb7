package com.prinenex.erpmobile.entity.analyze;

import java.util.List;

/**
 * body.home of sysa/mobilephone/stathome.asp: groups[].fields[].source.icoview[]{caption, tiptxt, url}.
 */
public class AnalyzeBean {
    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public static class GroupsBean {
        private List<FieldsBean> fields;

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
                    private String tiptxt;
                    private String url;

                    public String getCaption() {
                        return caption;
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
