/*
 * Uploads an image file to the server as a multipart POST along with a user id, and reports the
 * outcome to the caller's Handler as a Message instead of returning it. Each method builds
 * AjaxParams, wraps them in a MultiPartRequest whose two listeners fill one shared Message, and
 * adds the request to the multipart queue. The Message gets UPLOAD_IMAGE_SUCCESS_CODE only when
 * the reply parses and has state 101. Any other reply or a transport error gives
 * UPLOAD_IMAGE_FAILED_CODE, delivered later through the Handler.
 */
package com.alletor.app.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alletor.app.BaseApp;
import com.alletor.app.model.ImageInfoModel;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.util.GsonUtil;
import com.alletor.app.util.Log;
import com.google.gson.reflect.TypeToken;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.AjaxParams;
import com.zm.ahedy.http.my.MultiPartRequest;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片辅助类
 */
public class ImageHelpers {
	public static final String TAG="ImageHelpers";
	/**
	 * Message.what values the caller's Handler must switch on; both upload methods use this same
	 * pair.
	 */
	public static final int UPLOAD_IMAGE_SUCCESS_CODE=0x0801;//上传图片成功
	public static final int UPLOAD_IMAGE_FAILED_CODE=0x0802;//上传图片失败
	/**
	 * 上传修改头像图片
	 * @param context
	 * @param file
	 * @param handler
	 * @param index
	 * @param userid
	 */
	public static void uploadImage(Context context,File file,final Handler handler,final int index,String userid){
		Log.e(TAG, "-----开始上传图片----filePath:"+file.getPath());
		// One Message per call, filled by whichever listener runs and then sent; it is final so
		// the anonymous listeners can capture it.
		final Message msg=new Message();
		final ImageInfoModel imgUploadState=new ImageInfoModel();
		AjaxParams params = new AjaxParams();
		try{
			params.put("userid", userid);
			// Putting a File can throw FileNotFoundException, which is only logged: the puts after
			// it are skipped, but the request below is still built and queued.
			params.put("headpic", file);
			// The other profile fields go out as empty strings next to the image.
			params.put("username", "");
			params.put("sex", "");
			params.put("birthday", "");
			params.put("mobile", "");
			params.put("schoolid", "");
			params.put("professional", "");
		}catch(FileNotFoundException e){
			e.printStackTrace();
			Log.e(TAG, "-----开传上传图片失败----");
		}
		
		MultiPartRequest request = new MultiPartRequest(Request.Method.POST,  "http://www.school-news.example/mobile.php/User/UpdatePersonal", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				System.out.println("======response==========="+response);
				Log.i(TAG, "-----上传图片返回值----response:"+response);
				JsonHolder imageResultHolder=GsonUtil.<JsonHolder> fromJson(response, new TypeToken<JsonHolder>(){});
				// Success needs a non-null parse result whose state is exactly 101; every other
				// result takes the failure branch.
				if(imageResultHolder!=null&&imageResultHolder.state==101){
					Log.e(TAG, "-----上传图片成功----");
					msg.what=UPLOAD_IMAGE_SUCCESS_CODE;
					// On success obj carries the server's msg text; on failure here it is a fixed
					// failure string.
					msg.obj=imageResultHolder.msg;
				}else{
					msg.what=UPLOAD_IMAGE_FAILED_CODE;
					msg.obj="上传失败";
				}
				handler.sendMessage(msg);
				
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, "  上传图片异常");
				// A transport error reports the same failure code as a rejected reply, so the
				// Handler cannot tell the two apart.
				msg.obj="上传失败";
				msg.what=UPLOAD_IMAGE_FAILED_CODE;
				handler.sendMessage(msg);
			}
		},params);
		// Caching is off so every upload reaches the server, and the TAG lets queued requests be
		// cancelled by tag.
		request.setShouldCache(false);
		request.setTag(TAG);
		// The request is queued with the application-wide BaseApp.mApp, not the context passed in.
		AHttp.getMultiRequestQueue(BaseApp.mApp).add(request);
	}
	
	/**
	 * 上传课程表图片
	 * @param context
	 * @param file
	 * @param handler
	 * @param index
	 * @param userid
	 */
	public static void uploadSyllabusImage(Context context,File file,final Handler handler,final int index,String userid){
		Log.e(TAG, "-----开始上传图片----filePath:"+file.getPath());
		final Message msg=new Message();
		final ImageInfoModel imgUploadState=new ImageInfoModel();
		AjaxParams params = new AjaxParams();
		try{
			params.put("userid", userid);
			// Same flow as uploadImage, but only the user id is sent and the image goes under the
			// "class" field.
			params.put("class",file);
		}catch(FileNotFoundException e){
			e.printStackTrace();
			Log.e(TAG, "-----开传上传图片失败----");
		}
		
		MultiPartRequest request = new MultiPartRequest(Request.Method.POST,  "http://www.school-news.example/mobile.php//Index/UpdateCourse", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i(TAG, "-----上传图片返回值----response:"+response);
				JsonHolder imageResultHolder=GsonUtil.<JsonHolder> fromJson(response, new TypeToken<JsonHolder>(){});
				if(imageResultHolder!=null&&imageResultHolder.state==101){
					Log.e(TAG, "-----上传图片成功----");
					msg.what=UPLOAD_IMAGE_SUCCESS_CODE;
					msg.obj=imageResultHolder.msg;
				}else{
					msg.what=UPLOAD_IMAGE_FAILED_CODE;
					// Unlike uploadImage, the failure obj here is the ImageInfoModel created
					// above, so a Handler must not assume obj is always a String.
					msg.obj=imgUploadState;
				}
				handler.sendMessage(msg);
				
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, "  上传图片异常");
				msg.obj=imgUploadState;
				msg.what=UPLOAD_IMAGE_FAILED_CODE;
				handler.sendMessage(msg);
			}
		},params);
		request.setShouldCache(false);
		request.setTag(TAG);
		AHttp.getMultiRequestQueue(BaseApp.mApp).add(request);
	}

	
}
