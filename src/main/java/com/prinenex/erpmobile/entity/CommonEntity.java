/*
 * Models a JSON response with a header (language, message, status) and a body (a model string plus
 * a home description), mapped through Gson SerializedName keys. The home holds a caption and a
 * list of groups, and each group lists fields. A field may carry a source, and a source lists icon
 * views, so the nesting runs body.home.groups[].fields[].source.icoview[]. Every value is a
 * reference type, so a key missing from the JSON leaves null rather than a default, and callers
 * must null-check before unboxing.
 */
package com.prinenex.erpmobile.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level wrapper. Gson fills header and body from keys of the same names and leaves either one
 * null if its key is absent.
 */
public class CommonEntity {

    /**
     * Gson reads and writes the annotated keys directly on the fields. Renaming a field or its
     * getter does not change the JSON key, but changing the annotation value does.
     */
    @SerializedName(value = "body")
    private Body body;

    @SerializedName(value = "header")
    private Header header;

    public Body getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * For input such as {"header":{"status":0}}, getStatus returns 0 while getLanguage and
     * getMessage return null.
     */
    public static class Header {

        @SerializedName(value = "language")
        private String language;

        @SerializedName(value = "message")
        private String message;

        /**
         * Integer, not int, so an absent status reads as null. Comparing it with == against an int
         * unboxes it and throws NullPointerException.
         */
        @SerializedName(value = "status")
        private Integer status;

        public String getLanguage() {
            return language;
        }

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }

    public static class Body {

        @SerializedName(value = "home")
        private Home home;

        /**
         * model is kept as a raw string beside home; nothing in this class parses it.
         */
        @SerializedName(value = "model")
        private String model;

        public Home getHome() {
            return home;
        }

        public String getModel() {
            return model;
        }

        public void setHome(Home home) {
            this.home = home;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * Home is nested in Body, so Gson creates it only when a body object with a home key is
         * present.
         */
        public static class Home {

            @SerializedName(value = "caption")
            private String caption;

            /**
             * An absent groups key leaves this null, while a JSON empty array gives an empty list,
             * so code iterating it needs a null check.
             */
            @SerializedName(value = "groups")
            private List<Groups> groups;

            public String getCaption() {
                return caption;
            }

            public List<Groups> getGroups() {
                return groups;
            }

            public void setCaption(String caption) {
                this.caption = caption;
            }

            public void setGroups(List<Groups> groups) {
                this.groups = groups;
            }

            public static class Groups {

                @SerializedName(value = "caption")
                private String caption;

                @SerializedName(value = "fields")
                private List<Fields> fields;

                @SerializedName(value = "id")
                private String id;

                /**
                 * visible is a Boolean, so isVisible can return null. Using it directly in an if
                 * condition unboxes it and throws when the key is absent.
                 */
                @SerializedName(value = "visible")
                private Boolean visible;

                public String getCaption() {
                    return caption;
                }

                public List<Fields> getFields() {
                    return fields;
                }

                public String getId() {
                    return id;
                }

                public Boolean isVisible() {
                    return visible;
                }

                public void setCaption(String caption) {
                    this.caption = caption;
                }

                public void setFields(List<Fields> fields) {
                    this.fields = fields;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setVisible(Boolean visible) {
                    this.visible = visible;
                }

                /**
                 * One field entry. Its flags canset, edit, notnull, onlyread and visible are all
                 * Boolean, and its length bounds are Integer, so each reads as null when its key
                 * is missing.
                 */
                public static class Fields {

                    @SerializedName(value = "canset")
                    private Boolean canset;

                    @SerializedName(value = "edit")
                    private Boolean edit;

                    @SerializedName(value = "id")
                    private String id;

                    /**
                     * maxl and minl are stored as received. Nothing here checks that minl does not
                     * exceed maxl or that either value is non-negative.
                     */
                    @SerializedName(value = "maxl")
                    private Integer maxl;

                    @SerializedName(value = "minl")
                    private Integer minl;

                    @SerializedName(value = "notnull")
                    private Boolean notnull;

                    @SerializedName(value = "onlyread")
                    private Boolean onlyread;

                    @SerializedName(value = "post")
                    private String post;

                    /**
                     * source is a nested object, present only when the JSON field entry carries a
                     * source key; otherwise getSource returns null.
                     */
                    @SerializedName(value = "source")
                    private Source source;

                    @SerializedName(value = "type")
                    private String type;

                    @SerializedName(value = "visible")
                    private Boolean visible;

                    /**
                     * The getters are in a different order from the fields, but Gson maps by the
                     * field annotations, so this order has no effect on parsing.
                     */
                    public String getId() {
                        return id;
                    }

                    public Integer getMaxl() {
                        return maxl;
                    }

                    public Integer getMinl() {
                        return minl;
                    }

                    public String getPost() {
                        return post;
                    }

                    public Source getSource() {
                        return source;
                    }

                    public String getType() {
                        return type;
                    }

                    /**
                     * These Boolean getters are named with is but return the boxed type. Callers
                     * that want false for a missing key must test Boolean.TRUE.equals on the
                     * result.
                     */
                    public Boolean isCanset() {
                        return canset;
                    }

                    public Boolean isEdit() {
                        return edit;
                    }

                    public Boolean isNotnull() {
                        return notnull;
                    }

                    public Boolean isOnlyread() {
                        return onlyread;
                    }

                    public Boolean isVisible() {
                        return visible;
                    }

                    public void setCanset(Boolean canset) {
                        this.canset = canset;
                    }

                    public void setEdit(Boolean edit) {
                        this.edit = edit;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setMaxl(Integer maxl) {
                        this.maxl = maxl;
                    }

                    public void setMinl(Integer minl) {
                        this.minl = minl;
                    }

                    public void setNotnull(Boolean notnull) {
                        this.notnull = notnull;
                    }

                    public void setOnlyread(Boolean onlyread) {
                        this.onlyread = onlyread;
                    }

                    public void setPost(String post) {
                        this.post = post;
                    }

                    public void setSource(Source source) {
                        this.source = source;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setVisible(Boolean visible) {
                        this.visible = visible;
                    }

                    /**
                     * type and icoview are independent keys; nothing here ties the icon list to
                     * any particular type value.
                     */
                    public static class Source {

                        /**
                         * For {"icoview":[{"caption":"A","ico":"b"}]}, the list holds one Icoview
                         * whose tiptxt is null.
                         */
                        @SerializedName(value = "icoview")
                        private List<Icoview> icoview;

                        @SerializedName(value = "type")
                        private String type;

                        public List<Icoview> getIcoview() {
                            return icoview;
                        }

                        public String getType() {
                            return type;
                        }

                        public void setIcoview(List<Icoview> icoview) {
                            this.icoview = icoview;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        /**
                         * Each Icoview carries its caption, ico and tiptxt strings exactly as
                         * received; ico is not resolved to an image here.
                         */
                        public static class Icoview {

                            @SerializedName(value = "caption")
                            private String caption;

                            @SerializedName(value = "ico")
                            private String ico;

                            @SerializedName(value = "tiptxt")
                            private String tiptxt;

                            public String getCaption() {
                                return caption;
                            }

                            public String getIco() {
                                return ico;
                            }

                            public String getTiptxt() {
                                return tiptxt;
                            }

                            public void setCaption(String caption) {
                                this.caption = caption;
                            }

                            public void setIco(String ico) {
                                this.ico = ico;
                            }

                            public void setTiptxt(String tiptxt) {
                                this.tiptxt = tiptxt;
                            }
                        }
                    }
                }
            }
        }
    }
}
