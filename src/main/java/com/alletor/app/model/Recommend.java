/*
 * Recommended item on the home page, read from JSON with its text, picture and links.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页推荐数据Model
 * 
 * 
 */
public class Recommend implements Serializable {

	@Expose
	public String content;
	@Expose
	public String createtime;

	@Expose
	public int id;

	@Expose
	public String pic;

	@Expose
	@SerializedName("share_url")
	public String shareUrl;

	@Expose
	public String title;

	@Expose
	public String url;
}
