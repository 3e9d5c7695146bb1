package com.alletor.app.config;

import com.alletor.app.model.CarPreModel;

/**
 * 全局常量
 */
public class Constant {
	/**
	 * 缓存的预约数据，未获取时为null
	 */
	public static CarPreModel[] CAR_PRE_DATA = null;
}
