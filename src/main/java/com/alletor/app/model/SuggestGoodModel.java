/*
 * A suggested item parsed from JSON: numeric id, picture, title, type, link and two string args.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuggestGoodModel implements Serializable
{
	@Expose
	public int id;
	@Expose
	public String arg2;
	@Expose
	public String pic;
	@Expose
	public String title;
	@Expose
	public String type;
	@Expose
	public String arg1;
	@Expose
	public String url;
	/**
	 * The JSON key share_url maps to this camel-case field.
	 */
	@Expose
	@SerializedName("share_url")
	public String shareUrl;
}
