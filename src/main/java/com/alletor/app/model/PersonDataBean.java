/*
 * Profile data for the personal centre; no field carries @Expose.
 */
package com.alletor.app.model;

public class PersonDataBean {
	
	public String username;
	public String sex;
	public String schoolname;
	public String professional;
	/*
	 *个人中心获取的数据类
	 */
	public String headpic; //头像
	public String birthday;


	public String mobile;




	
}
