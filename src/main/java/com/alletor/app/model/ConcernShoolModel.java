/*
 * Splits schools into two JSON lists: attention holds AttentionedSchoolBean and school holds
 * NoAttentionedSchoolBean.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 学校选择关注，未关注
 *
 */

public class ConcernShoolModel implements Serializable{
	
	@Expose
	public ArrayList<AttentionedSchoolBean> attention;
	
	@Expose
	public ArrayList<NoAttentionedSchoolBean> school;

}
