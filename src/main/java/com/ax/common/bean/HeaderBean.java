package com.ax.common.bean;

/** The "header" part of an ERP server reply. */
public class HeaderBean {
    private int status;
    private String message;
    private String session;

    public String getSession() {
        return session;
    }
}
