/*
 * Lets the user choose a picture of the class timetable and uploads it. The choose button opens
 * SelectPicPopWindow with this activity as its listener. A camera or gallery result becomes a
 * local file, which is shown scaled to the screen and uploaded with userid. The handler then
 * closes the loading dialog and shows the outcome. photoFile is set in memory before the camera
 * starts, and onActivityResult reads that same field.
 */
package com.telbera.school;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.alletor.app.BaseApp;
import com.alletor.app.MyActivity;
import com.alletor.app.image.ImageHelpers;
import com.alletor.app.util.SelectPicPopWindow;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 课程表：拍照或从相册选择图片，显示并上传
 */
public class SyllabusActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery result.
	 */
	private static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
	private static final int SELECT_PIC_BY_PICK_PHOTO = 0;

	private ImageView syllabusIv;
	private Button chooseBtn;
	private SelectPicPopWindow selectPicPopWindow;
	private LoadingDialog mProgressDialog;
	private File photoFile;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_syllabus);
	}

	@Override
	public void initUi() {
		super.initUi();
		syllabusIv = (ImageView) findViewById(R.id.syllabus_iv);
		chooseBtn = (Button) findViewById(R.id.syllabus_choose_btn);
		mProgressDialog = new LoadingDialog(this);
		navTitleTv.setText("课程表");
		// The user id comes from the app's stored key "userid", or "" if none was saved.
		userid = BaseApp.mApp.kv.getString("userid", "");
	}

	@Override
	public void initListener() {
		super.initListener();
		chooseBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One handler serves the page's button and the popup's two buttons, matched by view id.
		switch (v.getId()) {
		case R.id.syllabus_choose_btn:
			// A new popup is built for each tap. Its photo buttons report back to this same
			// onClick.
			selectPicPopWindow = new SelectPicPopWindow(this, this);
			selectPicPopWindow.showAtLocation(chooseBtn, Gravity.BOTTOM, 0, 0);
			break;
		// 拍照
		case R.id.btn_take_photo:
			// A time-stamped name gives each capture its own file in the cache folder.
			photoFile = new File(getPicDir(), "syllabus_" + System.currentTimeMillis() + ".jpg");
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT tells the camera to write the full image to this file, so the result is
			// read from photoFile rather than from the returned intent.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intentFromCapture, SELECT_PIC_BY_TAKE_PHOTO);
			selectPicPopWindow.dismiss();
			break;
		// 从相册选择
		case R.id.btn_pick_photo:
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
			intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentFromGallery, SELECT_PIC_BY_PICK_PHOTO);
			selectPicPopWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick does nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		File file = null;
		if (requestCode == SELECT_PIC_BY_TAKE_PHOTO) {
			file = photoFile;
		} else if (requestCode == SELECT_PIC_BY_PICK_PHOTO && data != null && data.getData() != null) {
			// The gallery returns a content URI, which is copied into a real file for display and
			// upload.
			file = copyToFile(data.getData());
		}
		// isFile skips the case where the camera wrote nothing or the copy failed.
		if (file != null && file.isFile()) {
			showPicture(file);
			mProgressDialog.setLoadText("正在上传");
			mProgressDialog.show();
			// The upload reports back through handler, which dismisses the dialog.
			ImageHelpers.uploadSyllabusImage(this, file, handler, 0, userid);
		}
	}

	private File getPicDir() {
		File dir = getExternalCacheDir();
		// The external cache is null when shared storage is unavailable, so the internal cache is
		// used instead.
		return dir != null ? dir : getCacheDir();
	}

	/**
	 * 把相册图片复制到缓存目录
	 */
	private File copyToFile(Uri uri) {
		File file = new File(getPicDir(), "syllabus_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			// A null result makes onActivityResult skip showing and uploading.
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按屏幕大小缩小后显示图片
	 */
	private void showPicture(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		options.inSampleSize = 1;
		// Doubles the sample size until the longest side fits the screen's longest side. For
		// example, 4000×3000 on a 1920 px screen: 4000 is too big, 2000 is still too big, 1000
		// fits, so the sample size is 4.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// The second decode loads the pixels at the chosen sample size.
		syllabusIv.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
	}

	/**
	 * Created while the activity is constructed, so messages are handled on that thread, where the
	 * dialog and toasts can be used.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressDialog.dismiss();
			// On success, the message text in msg.obj is shown. Any other code shows a fixed
			// failure text.
			if (msg.what == ImageHelpers.UPLOAD_IMAGE_SUCCESS_CODE) {
				ToastFactory.toast(SyllabusActivity.this, (String) msg.obj, "success");
			} else {
				ToastFactory.toast(SyllabusActivity.this, "上传失败", "failed");
			}
		}
	};
}
