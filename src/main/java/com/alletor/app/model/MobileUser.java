/*
 * Single shared copy of the signed-in user's data, filled from a User and emptied on logout
 * through clean.
 */
package com.alletor.app.model;

import java.io.Serializable;

public class MobileUser extends User implements Serializable {

	/**
	 * The private constructor leaves mobileUser, created when the class loads, as the only
	 * instance.
	 */
	private MobileUser() {

	}

	public static final long serialVersionUID = 1L;
	
	/**
	 * Copies eleven fields by reference; carColor, carEengine and carNo are not copied and keep
	 * their previous values.
	 */
	public void convertToThis(User user){
		this.cityCode = user.cityCode;
		this.gid = user.gid;
		this.id = user.id;
		this.mobile = user.mobile;
		this.sex = user.sex;
		this.userName = user.userName;
		this.vipState = user.vipState;
		this.avatar = user.avatar;
		this.background = user.background;
		this.cityname = user.cityname;
		this.carNo1 = user.carNo1;
	}

	private static MobileUser mobileUser = new MobileUser();

	public static MobileUser getInstance() {
		return mobileUser;
	}
	
	/**
	 * Sets object fields to null and id and vipState to 0, so the same instance can be filled
	 * again.
	 */
	public void clean(){
		
		carColor = null;
		carEengine = null;
		avatar = null;
		carNo = null;
		cityCode = null;
		gid = null;
		id = 0;
		mobile = null;
		sex = null;
		userName = null;
		background = null;
		vipState = 0;
		carNo1 = null;
		cityname = null;
		
	}
}
