package com.prinenex.erpmobile.entity;

import java.util.List;

/** The customer table of ambitus.asp (body.source), read by Gson: each row's cells follow cols. */
public class SurroundingCustomersBean {
    public TableBean table;

    public static class TableBean {
        public List<List<String>> rows;
        public List<ColsBean> cols;
        public LayoutBean layout;
    }

    public static class ColsBean {
        public String id;
    }

    public static class LayoutBean {
        /** Details page, "{@ord}" stands for the customer's ord. */
        public String url;
    }
}
