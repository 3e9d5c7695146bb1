/*
 * One question list entry read from JSON. It holds the asker's profile, counts, pictures and
 * status flags. Most fields take their names straight from the JSON keys. Flags such as is_public,
 * isCarPic and solve are ints rather than booleans.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 云问答 问答列表Model
 * 
 * 
 */
public class Question implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * total and count arrive as separate JSON values inside each entry.
	 */
	@Expose
	public int total;
	
	@Expose
	public int count;

	/**
	 * Each ImageInfoModel here gets only its exposed fields from JSON; rotation and index stay 0.
	 */
	@Expose
	public ArrayList<ImageInfoModel> pic;

	@Expose
	public String userName;

	@Expose
	public String Brand_logo_name;

	@Expose
	@SerializedName("is_friend")
	public String isFriend;

	@Expose
	public String Brand_Series_type;

	@Expose
	public String content;

	@Expose
	public String createtime;

	@Expose
	public String cityCode;

	@Expose
	public String status;

	@Expose
	public int is_public;

	@Expose
	public String level;

	@Expose
	public int collectTimes;

	@Expose
	public int id;

	/**
	 * 功能：问题id,别名，没有实际含义，为了获取服务器传回的id键
	 * 
	 */
	@Expose
	public int questionId;
	@Expose
	public int role;
	@Expose
	public String type;

	@Expose
	public int praise;

	@Expose
	public int userId;

	@Expose
	public String series;
	@Expose
	public String view;

	@Expose
	public int sex;

	@Expose
	public String avatar;

	@Expose
	public String toUserName;

	public String answercontent;

	public int pushId;

	/**
	 * 是否是车友圈
	 */
	@Expose
	public int isCarPic;

	@Expose
	public int solve;

	@Expose
	public String signature;

	@Override
	public String toString() {
		// Lists a subset of the fields; pic, content status flags, avatar text beyond the one
		// shown, and other fields are left out.
		return "Question [id=" + id + ", questionId=" + questionId + ", Brand_logo_name=" + Brand_logo_name + ", sex="
				+ sex + ", series=" + series + ", userName=" + userName + ", content=" + content + ", cityCode="
				+ cityCode + ", level=" + level + ", createtime=" + createtime + ", collectTimes=" + collectTimes
				+ ", Brand_Series_type=" + Brand_Series_type + ", avatar=" + avatar + ", total=" + total
				+ ", count=" + count + ", isFriend=" + isFriend + ", userId=" + userId + ", role=" + role + "]";
	}


}
