/*
 * School entry read from JSON with a picture, a name and an id.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

/* 进入选择学校页面--关注的学校
 */
public class ConcernSchoolData {

	@Expose
	public String schoolpic;
	
	@Expose
	public String name;
	
	@Expose
	public String id;
	
}
