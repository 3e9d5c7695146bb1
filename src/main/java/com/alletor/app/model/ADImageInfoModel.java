/*
 * Data for one advertised image, read from JSON: the image, its title, the linked news id, and a
 * URL.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ADImageInfoModel implements Serializable {
	
	@Expose
	public String image;
	
	@Expose
	public String title;
	
	@Expose
	public String newsid;
	
	@Expose
	public String url;
	

}
