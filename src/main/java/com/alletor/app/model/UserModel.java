/*
 * Links a user id to a school id and name.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

public class UserModel {
    @Expose
    public String userid;
    @Expose
    public String schoolid;
    @Expose
    public String schoolname;
}
