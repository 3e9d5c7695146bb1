/*
 * One sliding-list entry parsed from JSON: a news id, title, link and image, all as strings.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SldingListModel implements Serializable
{
	@Expose
	public String newsid;
	@Expose
	public String title;
	@Expose
	public String url;
	@Expose
	public String image;
}
