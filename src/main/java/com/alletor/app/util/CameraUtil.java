/*
 * Builds file paths for camera photos and launches the system camera to write into them.
 * getFileName creates a name made of camera_, a yyyyMMddHHmmss timestamp and .jpg inside the mypic
 * folder, or a given folder. getTentFileName picks a fixed folder on external storage when it is
 * mounted, otherwise an app-private directory, and names the file by the timestamp alone.
 * startTentCamera and startCamera both pass the path through EXTRA_OUTPUT with request code 1, so
 * the caller already holds the path where the photo will be.
 */
package com.alletor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alletor.app.BaseApp;
import com.alletor.app.widget.ToastFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtil {

    public static final String TAG         = "CameraUtil";

    /**
     * Prefix and suffix that getFileName puts around the timestamp.
     */
    public static final String CAMERA_PRE  = "camera_";
    public static final String IMAGE_SUFFIX = ".jpg";
    public static final String COMPRESS_PRE = "cops_";
    public static final String CROP_PRE    = "crop_";

    /**
     * 拍照图片保存目录
     * 
     * @return
     */
    public static String getCameraPath() {
        // The result ends with a separator (FILE_ROOT, then /mypic/), so getFileName can append a
        // file name directly.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(FileUtil.FILE_ROOT).append(File.separator).append("mypic")
                .append(File.separator);
        return sBuilder.toString();
    }

    public static String getTentFileName(Context mContext) {
        String filepath;
        // 判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Creates the folder on external storage when it is missing.
        if (sdCardExist) {
            filepath = Environment.getExternalStorageDirectory().getPath();
            StringBuilder sBuilder = new StringBuilder(filepath);
            // 图片保存到微信的路径
            sBuilder.append("/Tencent/mm");

            filepath = sBuilder.toString();
            File outputpath = new File(filepath);
            if (!outputpath.exists()) {
                outputpath.mkdirs();
            }
        } else {
            // Without external storage, uses the mediaFiles directory that getDir returns,
            // creating it if absent.
            File mediaFilesDir = mContext.getDir("mediaFiles", Context.MODE_WORLD_READABLE);
            filepath = mediaFilesDir.getPath();
        }
        // 拍照后的图片以日期命名
        Date date = new Date();
        // Timestamps have one-second resolution, so two calls within the same second return the
        // same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); // 获取系统时间
        String dateStr = dateFormat.format(date);
        String imgType = ".jpg";
        // A "/" is inserted here because filepath has no trailing separator, unlike getCameraPath.
        String imgFilename = filepath + "/" + dateStr + imgType;
        return imgFilename;
    }

    /**
     * 启动系统拍照，图片保存到指定文件
     * 
     * @param mContext
     */
    public static void startTentCamera(Activity mContext, String imgFileName) {
        // 调用系统拍照功能
        File imgFile = new File(imgFileName);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(imgFile);
        // EXTRA_OUTPUT tells the camera app to write the full-size image to this file.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The path is also carried in the intent under the "imgFilename" key.
        cameraIntent.putExtra("imgFilename", imgFileName);
        // Request code 1 is shared with startCamera, so both results arrive with the same code.
        mContext.startActivityForResult(cameraIntent, 1);
    }

    /**
     * 拍照 需要
     * 
     * @return
     */
    public static String getFileName() {
        // Passing null selects the getCameraPath directory.
        return getFileName(null);
    }

    /**
     * 相机拍照后保存的文件路径
     * 
     * @return
     */
    public static String getFileName(String tmpImgDir) {

        tmpImgDir = tmpImgDir != null ? tmpImgDir : getCameraPath();

        // The directory is created only when external storage is mounted; the path is returned
        // either way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(tmpImgDir);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        String fileName = null;
        // An empty directory shows a toast and returns null, so callers must handle a null name.
        if (StringUtil.empty(tmpImgDir)) {
            ToastFactory.toast(BaseApp.mApp, "无法保存照片，请检查SD卡是否挂载", "info");
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStamp = dateFormat.format(new Date());
            String imageFileName = CAMERA_PRE + timeStamp + IMAGE_SUFFIX;
            Log.e(TAG, "当前文件名为：" + tmpImgDir + imageFileName);
            // With the default directory this gives, for example, FILE_ROOT/mypic/camera_ plus the
            // 14-digit timestamp plus .jpg.
            fileName = tmpImgDir + imageFileName;
        }
        return fileName;
    }

    /**
     * Same capture flow as startTentCamera, but without the extra path key.
     */
    public static void startCamera(Activity activity, String saveImgPath) {
        Log.e(TAG, "启动相机  文件保存名为" + saveImgPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveImgPath)));
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 启动图片编辑旋转
     * 
     * @param activity
     * @param originalPath
     */
    public static void startEditImg(Activity activity, String originalPath) {
        // Only logs the original path.
        Log.e(TAG, "启动图片编辑旋转 : 原图路径为：" + originalPath);
    }

}
