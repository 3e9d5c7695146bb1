/*
 * Road report read from JSON: its text, author, position as latitude and longitude strings, type,
 * time and an optional AudioInfo clip. Two instances are equal exactly when their ids match, so
 * sets and maps keep one entry per report id even when other fields differ.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 路况信息
 * 
 * 
 */
public class RoadModel implements Serializable,Cloneable {

	@Expose
	public int id;
	@Expose
	public String content;
	@Expose
	public String userName;
	@Expose
	public String sex;
	@Expose
	public String avatar;
	@Expose
	public int type;
	@Expose
	public int userId;
	@Expose
	public String longitude;
	@Expose
	public String latitude;
	@Expose
	public String time;
	@Expose
	public String add_user;
	@Expose
	public int is_admin;
	@Expose
	public AudioInfo audio;


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only id feeds the hash, matching equals: id 5 gives 31 * 1 + 5 = 36.
		result = prime * result + id;
		
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// A subclass instance never equals a plain RoadModel, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		RoadModel other = (RoadModel) obj;
		if (id != other.id)
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// The label "logo" prints avatar, and the audio field is left out.
		return "RoadModel [id=" + id + ", content=" + content + ", userName=" + userName + ", sex=" + sex + ", logo="
				+ avatar + ", type=" + type + ", userId=" + userId + ", longitude=" + longitude + ", latitude="
				+ latitude + ", time=" + time + ", add_user=" + add_user + ", is_admin=" + is_admin + "]";
	}


}
