/*
 * User profile mapped from JSON through @Expose fields: ids, name, city, VIP state, images,
 * mobile, sex and car details. Unlike the other model classes here, it does not implement
 * Serializable.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

public class User {
    @Expose
    public int id;
    @Expose
    public String gid;
    @Expose
    public String userName;
    @Expose
    public String cityname;
    @Expose
    public String cityCode;
    @Expose
    public int vipState;
    @Expose
    public String avatar;
    @Expose
    public String background;
    @Expose
    public String mobile;//账户
    @Expose
    public String sex;
    @Expose
    public String carNo;
    @Expose
    public String carNo1;
    @Expose
    public String carEengine;
    @Expose
    public String carColor;
}
