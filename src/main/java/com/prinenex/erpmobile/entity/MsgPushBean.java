/*
 * Maps a pushed message's count, flag, title and url from JSON keys of the same names through Gson
 * annotations. It is Serializable, so it can go through Java serialization.
 */
package com.prinenex.erpmobile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgPushBean implements Serializable {

    /**
     * count is a primitive int, so a missing count key leaves 0 rather than null, unlike the three
     * String fields.
     */
    @SerializedName(value = "count")
    private int count;

    @SerializedName(value = "flag")
    private String flag;

    @SerializedName(value = "title")
    private String title;


    @SerializedName(value = "url")
    private String url;

    public int getCount() {
        return count;
    }

    public String getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
