/*
 * Contact entry read from JSON as a name and a phone number.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PhoneModel  implements  Serializable {
	@Expose
	public String name;
	@Expose
	public String tel;
}
