/*
 * Holds one merchant record for Gson JSON mapping, with every field marked @Expose so it is still
 * mapped when a Gson instance excludes fields without that annotation. The class and its nested
 * Point both implement Serializable, so a Shop with its gps value can be passed through Java
 * serialization.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class Shop implements Serializable {

    @Expose
    public int id; //商家ID
    @Expose
    public long createtime; //创建时间
    @Expose
    public int hits; //点击量数
    @Expose
    public String name; //商家名字
    @Expose
    public String address; //商家地址
    @Expose
    public int type_code;
    @Expose
    public Point gps;
    @Expose
    public ArrayList<ImageInfoModel> logo;
    @Expose
    public float distance;
    @Expose
    public String pic;
    @Expose
    public String content;
    @Expose
    public int Business_action;
    @Expose
    public String telephone;

    /**
     * Coordinate pair for the shop's gps field; its x and y floats are also exposed to Gson.
     */
    public static class Point implements Serializable{
        @Expose
        public float x;
        @Expose
        public float y;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: id is printed as Business_id and hits as click.
        // Point defines no toString, so gps prints as the default Object form.
        return "Shop [Business_id=" + id + ", createtime=" + createtime
                + ", click=" + hits  + ", name=" + name
                + ", address=" + address  + ", type_code=" + type_code
                + ", gps=" + gps + ", logo=" + logo
                + ", distance=" + distance + ", pic=" + pic
                + ", Business_action=" + Business_action + ", telephone="
                + telephone + ", content=" + content + "]";
    }
}
