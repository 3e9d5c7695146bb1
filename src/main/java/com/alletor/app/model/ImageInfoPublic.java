/*
 * Image record with id, picture, time, title and station id, all kept in private fields.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

public class ImageInfoPublic {
	@Expose
	private String id;
	@Expose
	private String pic;
	@Expose
	private String time;
	@Expose
	private String title;
	@Expose
	private String station_id;
}
