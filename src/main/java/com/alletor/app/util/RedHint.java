/*
 * Holds one shared set of red-dot flags, counters and latest-seen IDs in a single eagerly created
 * instance. Callers reach it through getInstance(), write the public fields directly, and read the
 * combined state through the boolean getters.
 */
package com.alletor.app.util;

/**
 * 小红点管理工具类
 */
public class RedHint {

	/**
	 * Created when the class loads and never replaced, so every caller of getInstance() reads and
	 * writes the same fields.
	 */
	private static RedHint redHint = new RedHint();

	public int message = 0;
	public boolean isShakeGoodsShow = false;// 摇一摇
	public boolean isActivityShow = false;// 活动
	public boolean isNoticeShow = false; // 通知信息 （学校面板消息 ） 信息默认为false
	public boolean isMyGoodShow = false; // 是否新商品 （学校面板发布商品处）信息默认为false
	public boolean isUpdateShow = false; // 是否有系统更新 （系统设置里）信息默认为false
	public boolean isBusinessShow = false;// 商家展示
	public int lastActivityId; // 最新一个活动的ID
	public int lastNoticeId;// 最新一个通知的ID(公告)
	public int lastNewGoodId;// 最新一个商品辅助
	public int lastBussinessId;// 商家展示


	private RedHint() {

	}

	public static RedHint getInstance() {
		return redHint;
	}

	// 消息数不为0时显示
	public boolean isNewMessageShow() {
		// Any nonzero count, negative included, shows the dot.
		return message != 0;

	}

	// 判断发现窗口是否有小红点
	public boolean isDiscoverShow() {
		// Shows the dot if any of isMyGoodShow, isUpdateShow, isShakeGoodsShow or isActivityShow
		// is set; isNoticeShow and isBusinessShow play no part here.
		return isMyShow() || isShakeGoodsShow || isActivityShow;
	}
	
	public boolean isMyShow() {
		return isMyGoodShow || isUpdateShow;
	}

}
