/*
 * Score detail record read from JSON; all ten fields are strings, so callers must parse any
 * numbers themselves.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ScroeMxModel implements Serializable { 

    /**
     * Fixed so that serialized copies stay readable.
     */
    private static final long serialVersionUID = 1L; 



    @Expose 

    public String jifen; 



    @Expose 

    public String course; 



    @Expose 

    public String sname; 



    @Expose 

    public String create_time; 



    @Expose 

    public String station_id; 



    @Expose 

    public String stationtype; 



    @Expose 

    public String mobile; 



    @Expose 

    public String orderid; 



    @Expose 

    public String qu; 



    @Expose 

    public String nowleft; 



}
