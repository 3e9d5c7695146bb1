/*
 * School the user does not follow yet, read from JSON.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@SuppressWarnings("serial")
public class NoAttentionedSchoolBean implements Serializable{
	
	/**
	 * Sets all three exposed fields, giving the same state that JSON mapping would.
	 */
	public NoAttentionedSchoolBean(String schoolid, String name, String schoolpic) {
		super();
		this.schoolid = schoolid;
		this.name = name;
		this.schoolpic = schoolpic;
	}
	
	/**
	 * No-argument form for Gson and for callers that set the fields one by one.
	 */
	public NoAttentionedSchoolBean() {
		super();
	}

	@Expose
	public String schoolid;
	
	@Expose
	public String schoolpic; 
	
	@Expose
	public String name;
}
