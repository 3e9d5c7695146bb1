/*
 * Generic reply envelope: an int state, a message, and a payload of type T in data.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

@SuppressWarnings("hiding")
public class JsonHolder<T> {

	/**
	 * RegisterThird treats the value 101 as success.
	 */
	@Expose
	public int state;
	@Expose
	public String msg;

	@Expose
	public T data;
}
