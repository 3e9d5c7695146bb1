/*
 * Holds the fixed set of city identifiers, one of which BaseApp.city selects.
 */
package com.alletor.app;

public class AppConfig {
	/**
	 * 城市名称
	 * 
	 */
	public enum CityName {
		JI_NAN, YAN_TAI, WEI_FAN, SJZ, LIN_YI, WU_HAN, NAN_NING
	}
}
