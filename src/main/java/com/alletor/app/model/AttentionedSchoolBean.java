/*
 * School the user already follows, read from JSON by id, picture and name.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

@SuppressWarnings("serial")
public class AttentionedSchoolBean {
	
	/**
	 * Sets the id, the name and the local image int; schoolpic is left null.
	 */
	public AttentionedSchoolBean(String schoolid, String name, int image) {
		super();
		this.schoolid = schoolid;
		this.name = name;
		this.image = image;
	}
	
	public AttentionedSchoolBean() {
		super();
	}

	@Expose
	public String schoolid;
	
	@Expose
	public String schoolpic; 
	
	@Expose
	public String name;
	
	public int image;
}
