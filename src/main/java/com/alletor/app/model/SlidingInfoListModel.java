/*
 * A list entry with an id and name, both strings.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SlidingInfoListModel implements Serializable
{
	@Expose
	public String id;
	@Expose
	public String name;
}
