/*
 * Reply envelope for login, shaped like JsonHolder: state, msg and a payload of type T.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

/**
 * 登录接口返回的json holder
 * 
 */
@SuppressWarnings("hiding")
public class LoginJsonHolder<T> {

	@Expose
	public int state;
	@Expose
	public String msg;

	@Expose
	public T data;
}
