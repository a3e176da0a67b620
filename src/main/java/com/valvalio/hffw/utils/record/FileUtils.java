/*
 * Builds storage paths for recorded audio. Files live in Constants.AUDIO_DIRECTORY, which is
 * created on demand, and every path is null when external storage is not mounted. getFilePath adds
 * the .amr extension to a bare name.
 */
package com.valvalio.hffw.utils.record;

import android.os.Environment;

import com.valvalio.tcm.user.Constants;

import java.io.File;

public class FileUtils {
    // 得到amr格式音频文件存放根目录
    public static String getAudioRecordFilePath() {
        String directoryPath = null;
        if (isSDCardAvaliable()) {
            File mFile = new File(Constants.AUDIO_DIRECTORY);
            // The directory is created on first use, together with any missing parent directories.
            if (!mFile.exists()) {
                try {
                    mFile.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            directoryPath = mFile.getAbsolutePath();
        }
        return directoryPath;
    }

    // SD卡是否可用
    public static boolean isSDCardAvaliable() {
        // Only the MEDIA_MOUNTED state counts as available, so read-only or removed storage yields
        // false.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    // 文件存放路径
    public static String getFilePath(String mAudioRecordFileName) {
        String realName = mAudioRecordFileName + ".amr";
        // Returns null when the record directory is unavailable. For example,
        // "temp_123" becomes "<dir>/temp_123.amr".
        String directoryPath = getAudioRecordFilePath();
        if (directoryPath == null) {
            return null;
        }
        // The directory and the file name are joined with a single slash.
        return new StringBuilder(directoryPath).append("/").append(realName).toString();
    }
}
