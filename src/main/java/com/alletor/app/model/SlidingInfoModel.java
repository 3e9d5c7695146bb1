/*
 * Sliding info for one school: head and school pictures, school id and name, and a list of
 * entries.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class SlidingInfoModel implements Serializable
{
	@Expose
	public String headpic;
	@Expose
	public String schoolpic;
	@Expose
	public String schoolid;
	@Expose
	public String schoolname;
	@Expose
	public ArrayList<SlidingInfoListModel> list;
}
