/*
 * Payload for registration and user replies, whose list member has a type set by T.
 */
package com.alletor.app.model;

@SuppressWarnings("hiding")
public class PublicRequest<T> {




	public String username;
	public T list;

	public String schoolid;
	public String schoolname;
	/**
	 * RegisterThird reads userid, schoolid and schoolname from here after a successful
	 * registration.
	 */
	public String userid;

	/*
	 * 注册接口的数据类
	 */
	public String headpic;
	public String mobile;
	public String sex; //性别
	public String professional;//职业
	public String birthday;



	
}
