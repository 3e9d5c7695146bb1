/*
 * One saved favourite read from JSON: its id, thumbnail, title, source, link and time.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 我的收藏数据Model
 * 
 */
@SuppressWarnings("serial")
public class CollectModel implements Serializable {

	@Expose
	public String id;

	@Expose
	public String thumb;

	@Expose
	public String title;

	@Expose
	public String source;

	@Expose
	public String url;
	
	/**
	 * Kept as a string, exactly as the JSON supplies it.
	 */
	@Expose
	public String time;
}
