package com.prinenex.erpmobile.entity;

/** One customer row of SurroundingCustomersBean, by column id. */
public class SurroundingCustomersEntity {
    public String address;
    public String lat;
    public String lng;
    public String ord;
    public String url;
    public String name;
    public String phone;
}
