/*
 * Keeps the app's directory layout under external storage and offers recursive size, delete and
 * copy helpers. The path constants are fixed when the class loads, and the static block then
 * creates three of those directories, so the first use of any member makes them exist. The cache
 * size and cache delete helpers both target the car and business folders under FILE_ROOT.
 */
package com.alletor.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtil {
	public static final String SDPATH = Environment.getExternalStorageDirectory()+File.separator;
	public static final String FILE_ROOT = SDPATH + "school_headlines";

	public static final String FILE_BRAND_DIR = FILE_ROOT + "/school/headlines";

	public static final String FILE_ILLEGAL_SHOT = FILE_ROOT + "/schools/often/";

	public static final String FILE_FMHOME_SHOT = FILE_ROOT + "/home/map/";

	// 下载头像目录
	public static final String FILE_MY_DOWN_IMG = FILE_ROOT + "/myshool/myimg";
	// 下载软件目录
	public static final String FILE_MY_DOWN_APK =  FILE_ROOT + "/download/";
	
	// 下载截图目录
	public static final String FILE_MY_SNAPSHOT =  FILE_ROOT + "/snapshot/";

	static {
		// Only these three directories are created eagerly; getRecorderPath creates its own folder
		// on demand.
		File file = new File(FILE_BRAND_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}

		File illegalShotDir = new File(FILE_ILLEGAL_SHOT);
		if (!illegalShotDir.exists()) {
			illegalShotDir.mkdirs();
		}

		File downloadPicFile = new File(FILE_MY_DOWN_IMG);
		if (!downloadPicFile.exists()) {
			downloadPicFile.mkdirs();
		}

	}

	public static String getCacheNum() {
		double carSize = GetFileLength(new File(FILE_ROOT + "/car"));
		double businessSize = GetFileLength(new File(FILE_ROOT
				+ "/business"));
		// Converts bytes to megabytes: 1572864 bytes gives 1536 K and 1.5 M, printed as "1.50M".
		double sizeK = (carSize + businessSize) / 1024;
		double sizeM = sizeK / 1024;
		DecimalFormat df = new DecimalFormat("###.00");
		DecimalFormat df1 = new DecimalFormat("0.00");
		String fileSizeStr = "";
		// "0.00" keeps the leading zero for values up to 1 M, so 0.5 prints as "0.50", whereas
		// "###.00" would print ".50".
		if (sizeM <= 1) {
			fileSizeStr = df1.format(sizeM);
		} else {
			fileSizeStr = df.format(sizeM);
		}

		return fileSizeStr + "M";
	}

	public static long GetFileLength(File f) {
		long size = 0;
		// Null or missing paths count as zero, and directories are summed recursively. A null
		// listFiles result, as for an unreadable directory, ends the loop at once.
		if (f == null || !f.exists()) {
			return 0;

		} else if (f.isFile()) {
			size = f.length();

		} else if (f.isDirectory()) {
			File[] flist = f.listFiles();
			for (int i = 0; flist != null && i < flist.length; i++) {
				size = size + GetFileLength(flist[i]);
			}
		}

		return size;
	}

	public static void deleteCacheFile() {
		deleteFile(new File(FILE_ROOT + "/car"));
		deleteFile(new File(FILE_ROOT + "/business"));
	}

	/** 删除文件 */
	public static void deleteFile(File f) {
		if (f == null || !f.exists()) {
			return;
		}
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			// Children are removed first because File.delete only removes empty directories.
			File[] fileArray = f.listFiles();
			for (int i = 0; fileArray != null && i < fileArray.length; i++) {
				deleteFile(fileArray[i]);
			}
			f.delete();
		}
	}

	/** 删除文件夹下所有文件 */
	public static void deleteSubFiles(File f) {
		if ((f == null) || !f.exists()) {
			return;
		}
		// Deletes only the direct entries; a subdirectory that still holds files remains, since
		// File.delete fails on it.
		if (f.isDirectory()) {
			File[] fileArray = f.listFiles();
			for (int i = 0; fileArray != null && i < fileArray.length; i++) {
				fileArray[i].delete();
			}
		}
	}

	/*
	 * Java文件操作 获取文件扩展名
	 */
	public static String getFileFormat(String fileName) {
		if (StringUtil.empty(fileName)) {
			return "";
		}
		// Without a dot, lastIndexOf gives -1, so the whole name is returned; "a.tar.gz" yields
		// "gz".
		int point = fileName.lastIndexOf('.');
		return fileName.substring(point + 1);
	}

	/**
	 * 获取文件名
	 */
	public static String getFileName(String fileName) {
		// Keeps the text after the last separator, or the whole string when no separator is
		// present.
		return StringUtil.empty(fileName) ? "" : fileName.substring(fileName
				.lastIndexOf(File.separator) + 1);
	}

	public static String getRecorderPath() {
		String path = null;
		// Returns null when external storage is not mounted; otherwise the folder is created if
		// needed, and its absolute path is returned without a trailing separator.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String newpath = FILE_ROOT + File.separator + "voiceTweet"
					+ File.separator;
			File dir = new File(newpath);

			if (!dir.exists()) {
				dir.mkdirs();
			}
			path = dir.getAbsolutePath();
		}
		return path;
	}

	/**
	 * 图片拷贝到SD卡中
	 * 
	 * @param context
	 * @param strOutFileName
	 *            要拷贝的目标路径
	 * @param strInputFile
	 *            要拷贝到文件流
	 * @throws IOException
	 */
	public static void copyImageToSD(Context context, String strOutFileName,
			InputStream strInputFile) throws IOException {
		// Opening the output file creates it, or truncates it if it already exists.
		OutputStream myOutput = new FileOutputStream(strOutFileName);

		// Copies in 1 KB chunks until read returns -1 or 0. Both streams are closed here, also
		// when a read or write throws.
		byte[] buffer = new byte[1024];
		try {

			int length = strInputFile.read(buffer);

			while (length > 0) {

				myOutput.write(buffer, 0, length);

				length = strInputFile.read(buffer);

			}
			myOutput.flush();
		} finally {
			// Close the streams
			strInputFile.close();
			myOutput.close();
		}
		System.gc();
	}
}
