/*
 * Wraps the JSON array temp_addr, each object in it becoming a map of string keys to string
 * values.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CarPreModel implements Serializable {

	

	@Expose
	public ArrayList<HashMap<String,String>> temp_addr;
}
