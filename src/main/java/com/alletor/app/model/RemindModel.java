/*
 * Reminder settings entry read from JSON: a title, content and URL.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

/**
 * 爱车提醒设置Model
 * 
 * 
 */
public class RemindModel {
	
	@Expose
	public String title;
	
	@Expose
	public String content;
	
	@Expose
	public String url;
}
