/*
 * Builds paths in app-specific storage. Each method picks the external files or cache directory
 * when shared storage is mounted or is built in, and the internal directory otherwise. The path
 * methods only compute a String or File and create nothing on disk; removeRepeatFile is the only
 * method that deletes.
 */
package com.pelnevo.xiyuan_account.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

  /**
   * 检查文件是否存在
   */
  public static boolean checkFileIsExists(File file){
    // Gives the same result as file.exists(); a null file throws NullPointerException.
    if(file.exists())
      return true;
    else
      return false;
  }

  /**
   * 移除重复文件
   */
  public static void removeRepeatFile (File bookFile) {
    if(bookFile.exists()){
      bookFile.delete();
    }
  }

  /**
   * 新建下载文件
   */
  public static File bulidBookFile(Context mContext, String isbn) {
    File file;
    // External storage is chosen when it is mounted, or when it cannot be removed even if it is
    // not mounted.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
        !Environment.isExternalStorageRemovable()) {
      // The file is named after the ISBN with an .epub extension inside the bookfiles
      // subdirectory. For a given storage choice, the same ISBN always maps to the same path.
      String bookPath = mContext.getExternalFilesDir("bookfiles").getPath() + File.separator +
          isbn + ".epub";
      file = new File(bookPath);
    } else {
      String bookPath = mContext.getFilesDir().getPath() + File.separator + isbn + ".epub";
      file = new File(bookPath);
    }

    return file;

  }

  /**
   * 获取录制音频存储地址
   */
  public static String getAudioFileDir(Context mContext) {
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
        !Environment.isExternalStorageRemovable()) {
      // The file name is fixed, so every call returns the same path for a given storage choice.
      return mContext.getExternalFilesDir("audiofiles").getPath() + File.separator + "recorded_audio.mp3";
    } else {
      return mContext.getFilesDir().getPath() + File.separator + "recorded_audio.mp3";
    }
  }

  /**
   * 新建视频预览图文件
   */
  public static String getVideoFileDir(Context mContext) {
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
        !Environment.isExternalStorageRemovable()) {
      // The preview name is fixed in the same way as the audio path, with one path per storage
      // choice.
      return mContext.getExternalFilesDir("videofiles").getPath() + File.separator + "video_cover.png";
    } else {
      return mContext.getFilesDir().getPath() + File.separator + "video_cover.png";
    }
  }

  /**
   * 获取缓存地址
   */
  public static String getDiskCacheDir(Context context) {
    String cachePath;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
        !Environment.isExternalStorageRemovable()) {
      // The cache directory follows the same external-or-internal rule as the file paths above.
      cachePath = context.getExternalCacheDir().getPath();
    } else {
      cachePath = context.getCacheDir().getPath();
    }
    return cachePath;
  }

}
