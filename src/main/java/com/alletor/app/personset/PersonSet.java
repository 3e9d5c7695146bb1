/*
 * Activity that shows the logged-in user's profile and lets each field be edited in a separate
 * screen. initUi reads the stored user id, shows any avatar URL passed in, and posts a profile
 * request whose reply fills the text views. Each row click starts an editor with a request code
 * from 150 to 155, and onActivityResult accepts only the matching result code, 160 to 165, before
 * updating that row. The avatar goes from the photo popup to the camera (code 1) or gallery (code
 * 0), then to doCrop (code 10); the cropped bitmap is saved as PNG and uploaded, and the handler
 * records whether the upload succeeded. On back, a successful upload returns the bitmap and file
 * path to the caller with result code 11, and a changed school reopens MainActivity.
 */
package com.alletor.app.personset;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.image.ImageHelpers;
import com.alletor.app.member.LoginActivity;
import com.alletor.app.model.CropOption;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.PersonDataBean;
import com.alletor.app.util.ImageDisplayOptionFactory;
import com.alletor.app.util.SelectPicPopWindow;
import com.alletor.app.widget.CircleImageView;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.telbera.school.MainActivity;
import com.telbera.school.R;
import com.zm.ahedy.AActivity;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One listener serves the rows, the avatar and the popup's two photo buttons, and onClick
 * dispatches on the view id.
 */
public class PersonSet extends AActivity implements View.OnClickListener {
	// 页面标记
	public static String TAG = PersonSet.class.getSimpleName();
	private ImageLoader imageLoader;
	/**
	 * Display options for every avatar load, whether from the passed-in URL or from the profile
	 * response.
	 */
	private DisplayImageOptions userImageDefault;

	// 头部导航栏
	private ImageButton navLeftBtn;
	private TextView navRightBtn;
	private TextView navTitleTv;

	// 用户头像
	private CircleImageView image_school_iv;

	// 用户名
	private TextView name_person_tv;
	private ImageButton altername_imgbtn;

	private TextView mysex_text, myschool_text, mymajor_text, mybirthday_text, myversions_text, mymobile_text;

	private RelativeLayout mysex_layout, myschool_layout, mymajor_layout, mybirthday_layout, pwd_layout, mobile_layout,
			versions_layout;
	private Button exitlogin_btn;
	private String version;
	private String userid, mobile;

	private GsonRequest<JsonHolder<PersonDataBean>> getDataResponse;
	/**
	 * Holds "0" or "1" once the profile loads or the sex editor returns; while it is still empty,
	 * no "textSex" extra is sent to ChangeSex.
	 */
	private String textSex = "";
	/**
	 * Set only when the school editor returns a non-null id; leftBtnClick then opens MainActivity
	 * with the new school and clears it.
	 */
	private Boolean ischangeSchoolid = false;

	private SelectPicPopWindow selectPicPopWindow;

	/**
	 * 标识请求照机的activity
	 */
	public static final int REQUEST_IMAGE = 1000;

	/**
	 * 拍照的Uri
	 */
	private Uri photoUri;
	/**
	 * Cropped avatar taken from the crop result's extras; handed back to the caller on back only
	 * after the upload succeeded.
	 */
	private Bitmap mBitmap;
	/**
	 * PNG written from mBitmap; it is the file uploaded, and its path is returned with the bitmap.
	 */
	private File imgFile;

	// 带传入bitmap 的resultCode
	private static final int RESULTCODEBITMAP = 11;

	/**
	 * Request code for the crop screen, distinct from the photo codes 0 and 1 and the editor codes
	 * 150 to 155.
	 */
	private final static int CROP_FROM_CAMERA = 10;
	/**
	 * The starting intent is reused as the result intent, so the result carries the caller's own
	 * extras plus "bitmap" and "imgFile".
	 */
	private Intent intentUp;
	private LoadingDialog mProgressDialog;
	/**
	 * Avatar URL from the caller; when present it is shown at once, and the profile response does
	 * not replace it.
	 */
	private String headerpic;
	private String changeschoolName;
	private String changeSchoolid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_set);
	}

	@Override
	public void doBeforeSetUI() {
		// Read here because initUi uses headerpic to decide which avatar source to show.
		intentUp = getIntent();
		headerpic = intentUp.getStringExtra("headpic");
	}

	@Override
	public void initUi() {
		super.initUi();

		imageLoader = ImageLoader.getInstance();
		userImageDefault = ImageDisplayOptionFactory.getInstance(ImageDisplayOptionFactory.TYPE_USEDCAR);

		mProgressDialog = new LoadingDialog(this);

		// 头部导航栏
		navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
		navRightBtn = (TextView) findViewById(R.id.nav_right_btn);
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);

		// 用户头像
		image_school_iv = (CircleImageView) findViewById(R.id.image_school_iv);

		// 用户名
		name_person_tv = (TextView) findViewById(R.id.name_person_tv);

		// 性别
		mysex_text = (TextView) findViewById(R.id.mysex_text);

		// 所在学校
		myschool_text = (TextView) findViewById(R.id.myschool_text);

		// 专业
		mymajor_text = (TextView) findViewById(R.id.mymajor_text);

		// 生日
		mybirthday_text = (TextView) findViewById(R.id.mybirthday_text);

		// 版本号
		myversions_text = (TextView) findViewById(R.id.myversions_text);

		// 更改昵称 图像按钮
		altername_imgbtn = (ImageButton) findViewById(R.id.altername_imgbtn);

		// 性别
		mysex_layout = (RelativeLayout) findViewById(R.id.mysex_layout);

		// 所在学校
		myschool_layout = (RelativeLayout) findViewById(R.id.myschool_layout);

		// 专业
		mymajor_layout = (RelativeLayout) findViewById(R.id.mymajor_layout);

		// 生日
		mybirthday_layout = (RelativeLayout) findViewById(R.id.mybirthday_layout);

		// 密码
		pwd_layout = (RelativeLayout) findViewById(R.id.pwd_layout);

		// 手机号
		mobile_layout = (RelativeLayout) findViewById(R.id.mobile_layout);

		// 版本
		versions_layout = (RelativeLayout) findViewById(R.id.versions_layout);

		// 退出登录
		exitlogin_btn = (Button) findViewById(R.id.exitlogin_btn);

		// 手机号码
		mymobile_text = (TextView) findViewById(R.id.mymobile_text);

		// Shown in the versions row and passed to the update screen.
		version = getVersion();
		// Empty string when no user is stored; the profile request is still sent with it.
		userid = BaseApp.mApp.kv.getString("userid", "");

		if (headerpic != null) {
			imageLoader.displayImage(headerpic, image_school_iv, userImageDefault);

		}
		// Asynchronous: the views are filled later by the response listener.
		getPersonData(userid);

		myversions_text.setText(version);

		navTitleTv.setText("设置");

	}

	@Override
	public void initListener() {
		super.initListener();

		// 点击头像
		image_school_iv.setOnClickListener(this);

		// 性别
		mysex_layout.setOnClickListener(this);

		// 所在学校
		myschool_layout.setOnClickListener(this);

		// 专业
		mymajor_layout.setOnClickListener(this);

		// 生日
		mybirthday_layout.setOnClickListener(this);

		// 密码修改
		pwd_layout.setOnClickListener(this);

		// 手机号修改
		mobile_layout.setOnClickListener(this);

		// 检查更新
		versions_layout.setOnClickListener(this);

		// 退出登录
		exitlogin_btn.setOnClickListener(this);

		// 更改昵称
		altername_imgbtn.setOnClickListener(this);

		if (navLeftBtn != null) {
			// 左边按钮监听事件
			navLeftBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same return as the hardware back key: bitmap and path go to the caller with
					// RESULTCODEBITMAP only after a successful upload with a bitmap present.
					if (upLoadSuccess) {
						if (mBitmap != null) {
							intentUp.putExtra("bitmap", mBitmap).putExtra("imgFile", imgFile.getAbsolutePath());
							setResult(RESULTCODEBITMAP, intentUp);
						}
					}
					leftBtnClick(v);
				}
			});
		}
	}

	protected void onNetDisConnect() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts analytics session timing; paired with the call in onPause.
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void leftBtnClick(View v) {
		// Logs the manager's size before and after removing this activity by its simple class
		// name.
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		// A changed school starts MainActivity with the new id and name, then the flag is reset so
		// a later back does not start it again.
		if (ischangeSchoolid) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("schoolid", changeSchoolid);
			intent.putExtra("schoolname", changeschoolName);
			startActivity(intent);
			ischangeSchoolid = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 更改性别
		case R.id.mysex_layout:
			Intent intent = new Intent(this, ChangeSex.class);

			if (!TextUtils.isEmpty(textSex)) {
				intent.putExtra("textSex", textSex);
			}

			// Each editor's request code is matched in onActivityResult with a result code ten
			// higher, e.g. 152 expects 162.
			startActivityForResult(intent, 152);
			break;

		// 更改学校
		case R.id.myschool_layout:
			Intent myschoolIntent = new Intent(this, SchoolConcernActivity.class);
			startActivityForResult(myschoolIntent, 154);
			break;

		// 用户头像，选择图片
		case R.id.image_school_iv:
			// The popup gets this activity as its listener, so its take-photo and pick-photo
			// buttons come back into this switch.
			selectPicPopWindow = new SelectPicPopWindow(this, this);
			// 显示窗口
			selectPicPopWindow.showAtLocation(image_school_iv, Gravity.BOTTOM, 0, 0);
			break;

		// 修改密码 传入类型
		case R.id.pwd_layout:
			// ChangeName serves password, mobile, name and major, told which one by the "tag"
			// extra; password uses startActivity because no result is read.
			Intent pwdIntent = new Intent(this, ChangeName.class);
			pwdIntent.putExtra("tag", "pwd_layout");
			startActivity(pwdIntent);
			break;

		case R.id.mobile_layout:
			Intent mobileIntent = new Intent(this, ChangeName.class);
			mobileIntent.putExtra("tag", "mobile_layout");
			startActivityForResult(mobileIntent, 155);
			break;

		// 检查版本
		case R.id.versions_layout:
			Intent versionsIntent = new Intent(this, Version_Updating.class);
			versionsIntent.putExtra("versions", version);
			startActivity(versionsIntent);
			break;

		// 更改 用户名
		case R.id.altername_imgbtn:
			Intent alternameIntent = new Intent(this, ChangeName.class);
			alternameIntent.putExtra("tag", "altername_imgbtn");
			startActivityForResult(alternameIntent, 150);
			break;

		// 专业
		case R.id.mymajor_layout:
			Intent mymajorIntent = new Intent(this, ChangeName.class);
			mymajorIntent.putExtra("tag", "mymajor_layout");
			startActivityForResult(mymajorIntent, 151);
			break;

		// 生日
		case R.id.mybirthday_layout:
			Intent mybirthdayIntent = new Intent(this, BirthdaySetting.class);
			startActivityForResult(mybirthdayIntent, 153);
			break;

		case R.id.exitlogin_btn:
			// Clears the five stored login keys and commits; only when the commit succeeds are the
			// login, main and this activity closed by tag and the login screen opened.
			mProgressDialog = new LoadingDialog(PersonSet.this);
			mProgressDialog.setLoadText("正在注销");
			mProgressDialog.show();
			BaseApp.mApp.kv.put("mobile", "");
			BaseApp.mApp.kv.put("password", "");
			BaseApp.mApp.kv.put("userid", "");
			BaseApp.mApp.kv.put("schoolid", "");
			BaseApp.mApp.kv.put("schoolname", "");

			boolean commit = BaseApp.mApp.kv.commit();
			if (commit) {
				Intent intent2 = new Intent(this, LoginActivity.class);
				BaseApp.exitActivity(LoginActivity.TAG);
				BaseApp.exitActivity(MainActivity.TAG);
				BaseApp.exitActivity(PersonSet.TAG);
				startActivity(intent2);

				mProgressDialog.dismiss();
			}
			break;

		// 从相机上传图片
		case R.id.btn_take_photo:
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes into this file instead of the result intent, so imgUri is kept for
			// the request-code-1 case to read back.
			imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/school_headlines/",
					"avatar_" + System.currentTimeMillis() + ".png"));
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
			startActivityForResult(intentFromCapture, SELECT_PIC_BY_TAKE_PHOTO);
			if (selectPicPopWindow != null && selectPicPopWindow.isShowing()) {
				selectPicPopWindow.dismiss();

			}
			break;

		// 从相册中上传图片
		case R.id.btn_pick_photo:
			// The chosen image's URI comes back as data.getData() under request code 0.
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentFromGallery, SELECT_PIC_BY_PICK_PHOTO);
			if (selectPicPopWindow != null && selectPicPopWindow.isShowing()) {
				selectPicPopWindow.dismiss();

			}
			break;

		}
	}

	/** 设置头像 */
	private static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
	/**
	 * Request codes for the photo popup: 1 for camera, 0 for gallery.
	 */
	private static final int SELECT_PIC_BY_PICK_PHOTO = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 用户名
		case 150:
			// Every case checks its paired result code, so a cancelled or otherwise ended editor
			// leaves the row unchanged.
			if (resultCode == 160) {
				String name = data.getStringExtra("altername_imgbtn");
				name_person_tv.setText(name);
			}

			break;
		// 专业
		case 151:
			if (resultCode == 161) {
				String professional = data.getStringExtra("mymajor_layout");
				mymajor_text.setText(professional);
			}

			break;
		// 性别
		case 152:
			if (resultCode == 162) {
				String sex = data.getStringExtra("sex");
				// "0" selects one label; any other value, null included, selects the other and
				// sets textSex to "1".
				if ("0".equals(sex)) {
					mysex_text.setText("美女");
					textSex = "0";
				} else {
					mysex_text.setText("帅哥");
					textSex = "1";
				}
			}
			break;
		// 生日
		case 153:
			if (resultCode == 163) {
				String birthday = data.getStringExtra("birthday");
				mybirthday_text.setText(birthday);
			}
			break;

		// 学校
		case 154:

			// The name is shown even when null, but the school change is flagged only for a
			// non-null id.
			if (resultCode == 164) {
				changeschoolName = data.getStringExtra("concernschool");
				changeSchoolid = data.getStringExtra("schoolid");
				if (changeSchoolid != null) {
					ischangeSchoolid = true;
				}
				myschool_text.setText(changeschoolName);
			}

			break;

		// 手机号
		case 155:
			if (resultCode == 165) {
				String newMobile = data.getStringExtra("mobile_layout");
				mymobile_text.setText(newMobile);

			}
			break;

		// 相机
		case SELECT_PIC_BY_TAKE_PHOTO:
			// Decodes the captured file only to confirm that the camera produced an image;
			// cropping then reads from imgUri, not from this bitmap.
			if (imgUri != null) {
				Bitmap photo = getBitmapFromUri(imgUri);
				if (photo != null) {
					doCrop();
				}
			}

			break;
		// 相册
		case SELECT_PIC_BY_PICK_PHOTO:
			// Data is null when the picker is cancelled, and then nothing is cropped.
			if (data != null) {
				imgUri = data.getData();
				doCrop();
			}
			break;

		// 剪裁
		case CROP_FROM_CAMERA:
			// The crop intent asks for "return-data", so the cropped bitmap arrives in the extras;
			// it is saved and uploaded, and the handler gets the result.
			if (data != null) {
				imgFile = setCropImg(data);
				if (imgFile != null && imgFile.isFile())
					ImageHelpers.uploadImage(this, imgFile, handler, 0, userid);
			}
		}
	}

	/**
	 * Returns null when the result has no extras; otherwise shows the bitmap in the avatar view
	 * and writes it to a new timestamped PNG.
	 */
	private File setCropImg(Intent picdata) {
		File file = null;
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			mBitmap = bundle.getParcelable("data");
			image_school_iv.setImageBitmap(mBitmap);
			file = saveBitmap(Environment.getExternalStorageDirectory() + "/school_headlines/avatar_"
					+ System.currentTimeMillis() + ".png", mBitmap);
		}
		return file;
	}

	/**
	 * 将Bitmap以PNG格式写入指定文件,并返回该文件
	 * 
	 * @param fileName
	 * @param mBitmap
	 * @return
	 */
	public File saveBitmap(String fileName, Bitmap mBitmap) {
		// The File is returned even when writing fails, because exceptions are only printed; the
		// caller's isFile check then skips the upload.
		File f = new File(fileName);
		FileOutputStream fOut = null;
		try {
			// If the folder under external storage is missing, this throws an IOException that the
			// catch below absorbs, and the file never exists.
			f.createNewFile();
			fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	/**
	 * 获取个人资料
	 */
	private void getPersonData(String userid) {

		// Only the user id is added to the map from AHttpParams.getInstance() before it is posted.
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("userid", userid);

		// POST whose JSON body Gson parses into JsonHolder<PersonDataBean> through the anonymous
		// TypeToken.
		getDataResponse = new GsonRequest<JsonHolder<PersonDataBean>>(Request.Method.POST,
				"http://www.app-api.example/mobile.php/User/PersonalDetail", new TypeToken<JsonHolder<PersonDataBean>>() {
				}, new Response.Listener<JsonHolder<PersonDataBean>>() {
					@Override
					public void onResponse(JsonHolder<PersonDataBean> response) {
						if (response != null) {

							// Only state 101 fills the views; any other state, or a null response,
							// changes nothing and shows no message.
							if (response.state == 101) {

								// The server's avatar is used only when the caller passed none, so
								// the faster passed-in picture is not overwritten.
								if (headerpic == null) {
									imageLoader.displayImage(response.data.headpic, image_school_iv, userImageDefault);
								}

								name_person_tv.setText(response.data.username);
								if ("0".equals(response.data.sex)) {
									mysex_text.setText("美女");
									textSex = "0";
								} else {
									mysex_text.setText("帅哥");
									textSex = "1";
								}

								myschool_text.setText(response.data.schoolname);
								mymajor_text.setText(response.data.professional);
								mybirthday_text.setText(response.data.birthday);
								mymobile_text.setText(response.data.mobile);

							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or parse failure only shows an error toast, and the views keep
						// their layout defaults.
						ToastFactory.toast(PersonSet.this, "链接错误", "error");
					}
				}, params);

		// Tagged 1001 and uncached, so each visit fetches fresh profile data.
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);

		AHttp.getRequestQueue().add(getDataResponse);
	}

	/**
	 * Reads this package's versionName; falls back to "1.0.0" if the lookup throws.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "1.0.0";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Same return as the nav back button, with an extra imgFile null check; the default
			// handling below still runs and leaves the screen.
			if (upLoadSuccess) {
				if (mBitmap != null) {
					if (imgFile != null) {

						intentUp.putExtra("bitmap", mBitmap).putExtra("imgFile", imgFile.getAbsolutePath());
						setResult(RESULTCODEBITMAP, intentUp);
					}
				}
			}
			System.out.println("按下了back键   onKeyDown()");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the camera launch, the gallery result and doCrop; cleared after a crop app is
	 * chosen from several.
	 */
	private Uri imgUri;

	/**
	 * 将Uri图片转换成Bitmap
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		// Returns null when decoding fails, which the camera case uses to skip cropping.
		Bitmap bitmap = null;
		try {
			ContentResolver contentResolver = getContentResolver();
			bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
		} catch (Exception e) {
			Log.e("[Android]", e.getMessage());
			Log.e("[Android]", "目录为：" + uri);
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 剪裁图片
	 */
	private void doCrop() {
		// Looks up activities for the crop action; with none it toasts and returns, leaving the
		// avatar unchanged.
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

		int size = list.size();
		// 如果没有找到，就提示用户沒有系統自帶的剪裁功能
		if (size == 0) {
			Toast.makeText(this, "can't find crop app", Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setData(imgUri);
			// Asks for a 300 by 300 square crop returned as a bitmap in the result extras.
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			// 只有一个剪裁的功能
			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				startActivityForResult(i, CROP_FROM_CAMERA);
			} else {
				// 超过一个剪裁的功能
				for (ResolveInfo res : list) {
					final CropOption co = new CropOption();

					co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
					co.appIntent = new Intent(intent);

					co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

					cropOptions.add(co);
				}
				// 直接使用最后一个剪裁应用
				startActivityForResult(cropOptions.get(size - 1).appIntent, CROP_FROM_CAMERA);

				// After that launch the source image is deleted through the content resolver and
				// imgUri cleared.
				if (imgUri != null) {
					getContentResolver().delete(imgUri, null, null);
					imgUri = null;
				}
			}
		}
	}

	/**
	 * Handler created with the activity, so upload results from ImageHelpers arrive on the UI
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Success sets upLoadSuccess and toasts the server message; failure clears it and
			// toasts the error; any other code changes nothing.
			if (msg.what == ImageHelpers.UPLOAD_IMAGE_SUCCESS_CODE) { // 成功上传
				String message = (String) msg.obj;
				upLoadSuccess = true;
				ToastFactory.toast(PersonSet.this, message, "success");
			} else if (msg.what == ImageHelpers.UPLOAD_IMAGE_FAILED_CODE) {// 上传失败
				String message = (String) msg.obj;
				upLoadSuccess = false;
				ToastFactory.toast(PersonSet.this, message, "error");
			}
			// The dialog is dismissed for every message, whatever its code.
			mProgressDialog.dismiss();
		};
	};
	/**
	 * False until the handler reports a successful upload; both back paths read it before
	 * returning the bitmap.
	 */
	private boolean upLoadSuccess = false;

}
