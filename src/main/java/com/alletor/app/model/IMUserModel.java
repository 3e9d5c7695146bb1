/*
 * Chat user profile read from JSON, where the icon comes from a differently named key.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IMUserModel {
	@Expose
	@SerializedName("Brand_logo_name")
	public String userIcon;
	@Expose
	public String userName;
	@Expose
	public int sex;
	
	public int uid;
	
	
	@Override
	public String toString() {
		// uid is left out of the text.
		return "IMUserModel [userName=" + userName + ", userIcon=" + userIcon + ", sex=" + sex + "]";
	}
	
	
	
}
