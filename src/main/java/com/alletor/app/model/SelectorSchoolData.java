/*
 * School offered in the selection list, read from JSON by id, name and picture.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

/* 进入选择学校页面--底部选择学校 
 */
public class SelectorSchoolData {

	@Expose
	public String id;

	@Expose
	public String name;

	@Expose
	public String schoolpic;

}
