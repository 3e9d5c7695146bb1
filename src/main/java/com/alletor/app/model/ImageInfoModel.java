/*
 * Image entry read from JSON: its size as floats plus URLs and a title.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ImageInfoModel implements Serializable{
	
	/**
	 * Fixed so that saved copies of this class still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	
	@Expose
	public float pic_height;
	
	@Expose
	public String pic_url;
	
	@Expose
	public float pic_width;
	
	@Expose
	public String url;
	
	@Expose
	public String title;
	
	public int rotation; 
	
	public int index;
	
}
