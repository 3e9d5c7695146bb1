/*
 * Converts between dp and px and sorts a screen size into one of the ScreenTypes levels. The other
 * methods map a level to fixed pixel sizes, a radius, an ad image code or a gallery column count.
 * getEWM and getGalleryColumns read the level stored in BaseApp.screenTypes; the other mappers
 * take it as an argument, usually the result of getLevel.
 */
package com.alletor.app.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.alletor.app.BaseApp;

public class ScreenUtil {

	public static void main(String[] args) {
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.5 gives
		// 15.5, which truncates to 15.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static ScreenTypes getLevel(int width, int height) {
		// A zero width or height is treated as 480x800, which classifies as LEVEL_TWO.
		int W = width == 0 ? 480 : width;
		int H = height == 0 ? 800 : height;
		// The width is checked first, from the highest threshold down. 1080 wide gives LEVEL_SIX
		// and 720x1280 gives LEVEL_FIVE. 480x854 gives LEVEL_THREE and 480x800 gives LEVEL_TWO.
		// 480x760 fails the height test and falls through to LEVEL_ONE, and a width under 320
		// gives LEVEL_TWO. LEVEL_NONE and LEVEL_SEVEN are never returned.
		if (W >= 1080)
			return ScreenTypes.LEVEL_SIX;
		else if (W >= 700)
			return ScreenTypes.LEVEL_FIVE;
		else if (W >= 540)
			return ScreenTypes.LEVEL_FOUR;
		else if (W >= 480 && H >= 800)
			return H >= 854 ? ScreenTypes.LEVEL_THREE : ScreenTypes.LEVEL_TWO;
		else
			return W>=320?ScreenTypes.LEVEL_ONE:ScreenTypes.LEVEL_TWO;

	}

	/** 二维码返回长宽 */
	public static int[] getEWM() {
		int[] iconInfo = new int[2];
		// Element 0 is the width and element 1 the height. LEVEL_NONE and LEVEL_SEVEN take the
		// default 480x360.
		switch (BaseApp.screenTypes) {
		case LEVEL_ONE:
			iconInfo[0] = 266;
			iconInfo[1] = 200;
			break;
		case LEVEL_TWO:
		case LEVEL_THREE:
			iconInfo[0] = 400;
			iconInfo[1] = 300;
			break;
		case LEVEL_FOUR:
			iconInfo[0] = 456;
			iconInfo[1] = 342;
			break;
		case LEVEL_FIVE:
			iconInfo[0] = 620;
			iconInfo[1] = 450;
			break;
		case LEVEL_SIX:
			iconInfo[0] = 900;
			iconInfo[1] = 675;
			break;
		default:
			iconInfo[0] = 480;
			iconInfo[1] = 360;
			break;
		}
		return iconInfo;
	}

	/** 环饼尺寸返回 */
	public static int[] getCirclePieInfo(ScreenTypes type) {
		int[] iconInfo = new int[5];
		// LEVEL_FOUR has no case of its own, so it takes the default values, which match
		// LEVEL_FIVE and LEVEL_SIX.
		switch (type) {
		case LEVEL_ONE:
		case LEVEL_TWO:
		case LEVEL_THREE:
			iconInfo[0] = 32;
			iconInfo[1] = 34;
			iconInfo[2] = 82;
			iconInfo[3] = 88;
			iconInfo[4] = 140;
			break;
		case LEVEL_FIVE:
			iconInfo[0] = 38;
			iconInfo[1] = 40;
			iconInfo[2] = 92;
			iconInfo[3] = 98;
			iconInfo[4] = 166;
			break;
		case LEVEL_SIX:
			iconInfo[0] = 38;
			iconInfo[1] = 40;
			iconInfo[2] = 92;
			iconInfo[3] = 98;
			iconInfo[4] = 166;
			break;
		default:
			iconInfo[0] = 38;
			iconInfo[1] = 40;
			iconInfo[2] = 92;
			iconInfo[3] = 98;
			iconInfo[4] = 166;
			break;
		}
		return iconInfo;
	}

	/** 环饼连接 行间距 */
	public static int getLinkRadius(ScreenTypes type) {
		int radius = 0;
		// LEVEL_FOUR, LEVEL_NONE and LEVEL_SEVEN fall to the default of 31, the same as
		// LEVEL_FIVE.
		switch (type) {
		case LEVEL_ONE:
			radius = 20;
			break;
		case LEVEL_TWO:
			radius = 24;
			break;
		case LEVEL_THREE:
			radius = 28;
			break;
		case LEVEL_FIVE:
			radius = 31;
			break;
		case LEVEL_SIX:
			radius = 45;
			break;
		default:
			radius = 31;
			break;
		}
		return radius;
	}

	public static int getScreenWidth(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = windowManager.getDefaultDisplay();
		return mDisplay.getWidth();
	}

	public static int getScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) BaseApp.mApp
				.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = windowManager.getDefaultDisplay();
		return mDisplay.getHeight();
	}

	/** 8个级别分辨率 */
	public enum ScreenTypes {
		LEVEL_NONE, LEVEL_ONE,
		LEVEL_TWO,
		LEVEL_THREE,
		LEVEL_FOUR,
		LEVEL_FIVE,
		LEVEL_SIX,
		LEVEL_SEVEN
	}

	/**获取广告图属性*/
	public static String getAdImgType(ScreenTypes type) {
		String imgType = "";
		// Each level maps to a fixed code string used by callers; LEVEL_FOUR maps to "2", while
		// the unlisted levels share "4" with LEVEL_FIVE.
		switch (type) {
		case LEVEL_ONE:
		case LEVEL_TWO:
		case LEVEL_THREE:
			imgType = "5";
			break;
		case LEVEL_FOUR:
			imgType = "2";
			break;
		case LEVEL_FIVE:
			imgType = "4";
			break;
		case LEVEL_SIX:
			imgType = "3";
			break;
		default:
			imgType = "4";
			break;
		}
		return imgType;
	}
	
	/**获取画廊列数*/
	public static int getGalleryColumns(){
		int num = 0;
		// LEVEL_FOUR and below get 4 columns; all other levels, LEVEL_NONE and LEVEL_SEVEN
		// included, get 5.
		switch (BaseApp.screenTypes) {
		case LEVEL_ONE:
		case LEVEL_TWO:
		case LEVEL_THREE:
		case LEVEL_FOUR:
			num = 4;
			break;
		case LEVEL_FIVE:
		case LEVEL_SIX:
			num = 5;
			break;
		default:
			num = 5;
			break;
		}
		return num;
	}
}
