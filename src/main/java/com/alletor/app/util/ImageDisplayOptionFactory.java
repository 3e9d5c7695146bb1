/*
 * Maps image type constants to Universal Image Loader display options, building a fresh object on
 * each call. Four types pair one app drawable as loading stub, empty-URI image and failure image
 * with memory and disk caching. The two thumbnail types instead decode at power-of-two sample
 * sizes, and the product and local types honor EXIF orientation. Callers use getInstance with a
 * TYPE_ constant or call a public builder directly.
 */
package com.alletor.app.util;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telbera.school.R;

public class ImageDisplayOptionFactory {
	/**
	 * logo类型
	 */
	public final static int TYPE_LOGO = 0x01;
	/**
	 * 商家首页
	 */
	public final static int TYPE_BUSINESS = 0x02;
	/**
	 * 开机广告
	 */
	public final static int TYPE_SPLASH_AD = 0x03;

	public final static int TYPE_USEDCAR = 0x04;

	public final static int TYPE_PRO_IMG = 0x05;

	public final static int TYPE_THUMB = 0x06;

	public final static int TYPE_LOCAL = 0x07;
	
	public final static int TYPE_THUMB_FINAL = 0x08;
	/**
	 * One shared Options instance, passed only to the local thumbnail options; any change to it
	 * affects every thumbnail load made after the change.
	 */
	public static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	public static DisplayImageOptions getInstance(int type) {
		// Stays null for a type without a branch, so callers get null rather than defaults.
		DisplayImageOptions options = null;
		if (type == TYPE_BUSINESS) {
			options = createBusinessImgOption();
		} else if (type == TYPE_LOGO) {
			options = createLogoImgOption();
		} else if (type == TYPE_SPLASH_AD) {
			options = createSplashAdOption();
		} else if (type == TYPE_USEDCAR) {
			options = createUsedCarImgOption();
		} else if (type == TYPE_PRO_IMG) {
			options = createProImgOption();

		} else if (type == TYPE_THUMB) {
			// TYPE_THUMB maps to the local thumbnail builder, and TYPE_THUMB_FINAL maps to the
			// final builder below it.
			options = createLocalThumbImgOption();

		} else if (type == TYPE_LOCAL) {
			options = createLocalImgOption();

		}else if (type == TYPE_THUMB_FINAL) {
			options = createLocalFinalImgOption();

		}
		return options;
	}

	public static DisplayImageOptions createBusinessImgOption() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.logo)
				.showImageForEmptyUri(R.drawable.logo)
				.showImageOnFail(R.drawable.logo).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	public static DisplayImageOptions createUsedCarImgOption() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}
	public static DisplayImageOptions createLogoImgOption() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.home_news1)
				.showImageForEmptyUri(R.drawable.home_news1)
				.showImageOnFail(R.drawable.home_news1).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}
	private static DisplayImageOptions createLocalThumbImgOption() {
		// No stub image and no caching. The gray drawable appears only for an empty URI or a
		// failed load, and IN_SAMPLE_POWER_OF_2 downsamples by factors of two.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_gray_img_drawable)
				.showImageOnFail(R.drawable.default_gray_img_drawable)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.decodingOptions(decodingOptions).build();
	}

	private static DisplayImageOptions createLocalFinalImgOption() {
		// Like the thumbnail options, but cached in memory and without the shared decodingOptions.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.question_img_bg_n)
				.showImageOnFail(R.drawable.question_img_bg_n)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory(true)
				.build();
	}

	public static DisplayImageOptions createSplashAdOption() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.logo_main)
				.showImageForEmptyUri(R.drawable.logo_main)
				.showImageOnFail(R.drawable.logo_main).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	public static DisplayImageOptions createProImgOption() {
		// No placeholder images at all; both caches are on and EXIF orientation is applied.
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	public static DisplayImageOptions createLocalImgOption() {
		// EXIF orientation only, with no caching or placeholders.
		return new DisplayImageOptions.Builder().considerExifParams(true)
				.build();
	}

}
