package com.ax.common.bean;

import java.io.Serializable;

/** One entry of the "datas" list sent to the ERP server: a field id and its value. */
public class RequestData implements Serializable {
    public String id;
    public Object val;

    public RequestData(String id, Object val) {
        this.id = id;
        this.val = val;
    }
}
