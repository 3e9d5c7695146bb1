/*
 * VIP details parsed from JSON: name, VIP number, mobile, car number, inspection and insurance
 * strings.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VipInfoModel implements Serializable
{
	@Expose
	public String autoInsurance;
	@Expose
	public String name;
	@Expose
	public String vipNo;
	@Expose
	public String mobile;
	@Expose
	public String carNo;
	@Expose
	public String carInspection;

	@Override
	public String toString() {
		// The printed label is MyJsonHolderData rather than the class name, and mobile is left out
		// of the output.
		return "MyJsonHolderData [name=" + name + ", vipNo=" + vipNo
				+ ", carNo=" + carNo + ", carInspection=" + carInspection
				+ ", autoInsurance=" + autoInsurance + "]";
	}
}
