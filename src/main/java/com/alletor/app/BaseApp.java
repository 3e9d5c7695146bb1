/*
 * Application subclass that publishes itself in the static mApp and creates the key-value store.
 * It configures the location client with a listener that saves each fix into that store, and sets
 * up the image loader with a size-limited disc cache. The static helpers exitActivity and
 * back2Main go through mApp, so they work only after initBaseApp has run.
 */
package com.alletor.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alletor.app.util.FileUtil;
import com.alletor.app.util.KV;
import com.alletor.app.util.ScreenUtil;
import com.alletor.app.util.StringUtil;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.telbera.school.MainActivity;
import com.zm.ahedy.AApplication;

import java.io.File;

public class BaseApp extends AApplication {
	public static final String TAG = "BaseApp";

	public static boolean DEBUG = false;// 是否为调试模式
	public static BaseApp mApp;
	public static ScreenUtil.ScreenTypes screenTypes = ScreenUtil.ScreenTypes.LEVEL_TWO;
	public final static String pwdCode = "YOUR_INTERFACE_CODE";// 网络访问验证密码
	public static int H = 800, W = 480;// 屏幕高和宽

	public KV kv; // 数据存储
	public static String udid;
	public LocationClient mLocationClient = null;
	public MyLocationListener myListener;
	public static AppConfig.CityName city = AppConfig.CityName.SJZ;// 默认为石家庄

	@Override
	public void initBaseApp() {
		// mApp is assigned first because the location listener reaches the store through mApp.kv.
		mApp = this;
		kv = new KV(mApp);
		initLocation();
	}

	@Override
	public void initPush() {
	}

	@Override
	public void initImageLoader() {
		// Image cache: at most 5242880 bytes (5 × 1024 × 1024 = 5 MB), stored under
		// FileUtil.FILE_BRAND_DIR; the disc cache given here takes the place of the file count.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mApp).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.FIFO).discCacheFileCount(30)
				.discCacheSize(5242880).discCache(new TotalSizeLimitedDiscCache(new File(FileUtil.FILE_BRAND_DIR), 5242880)).build();
		// Load threads run at Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal priority;
		// this init must come before any ImageLoader display call.
		ImageLoader.getInstance().init(config);

	}

	@Override
	public void initHttp() {
		super.initHttp();
	}

	private void initLocation() {
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		// The client is only configured here; no call in this class starts it.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
		mLocationClient.setLocOption(option);
	}

	public static void exitActivity(String curActivityTag) {
		// Checking containsName first means a call for an unregistered tag does nothing.
		if (mApp.getAppManager().containsName(curActivityTag)) {
			mApp.getAppManager().removeActivity(curActivityTag);
		}
	}

	/**
	 * 返回到主界面
	 * 
	 * @param context
	 */
	public static void back2Main(Context context) {
		mApp.getAppManager().closeAllActivity();
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null) {
				Log.e("--TAG--", location.toString());
				// Each value is stored as a string. String.valueOf of a double is never empty, so
				// latitude and longitude are written for every non-null fix, while the address is
				// written only when present.
				if (!StringUtil.empty(location.getAddrStr()))
					mApp.kv.put("cityStr", String.valueOf(location.getAddrStr()));
				if (!StringUtil.empty(String.valueOf(location.getLatitude())))
					mApp.kv.put("latitude", String.valueOf(location.getLatitude()));
				if (!StringUtil.empty(String.valueOf(location.getLongitude())))
					mApp.kv.put("longitude", String.valueOf(location.getLongitude()));
				// commit is called once, after all puts, so the values are saved together.
				mApp.kv.commit();
			}
		}
	}

}
