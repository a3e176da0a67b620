/*
 * Resolves a content Uri to a file-system path by querying the media provider's DATA column, and
 * answers simple questions about paths and app storage folders. Below API 19 the Uri is queried
 * directly. From 19 on, document Uris whose id holds a colon become a MediaStore image id looked
 * up in external images, and other Uris are queried directly. The result is null when no row
 * matches.
 */
package com.valvalio.hffw.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Uri 与本地文件路径之间的转换工具，兼容 Android 4.4 起的文档选择器返回的 Uri。
 */
public class UriUtil {

	/**
	 * 本地文件路径前缀
	 */
	public static final String FILE_SCHEME = "content://";
	public static final String FILE_SCHEME_FILE = "file://";
	/**
	 * A bare leading slash counts as a local absolute path in isLocalFile.
	 */
	public static final String FILE_SCHEME_SDCARD = "/";

	@SuppressLint("NewApi")
	public static String uri2Path(Context con, Uri originalUri) {
		String filepath = null;
		// Before API 19, a null cursor makes the Uri's own path the result.
		if (getAndroidSDKVersion() < 19){
			String[] medData = { MediaStore.Images.Media.DATA };
			Cursor picCursor = con.getContentResolver().query(originalUri, medData, null, null, null);
			if (picCursor != null) {
				int index = picCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (picCursor.moveToFirst()) {
					filepath = picCursor.getString(index);// 图片在的SD卡上的绝对路径
				}
				picCursor.close();
			} else {
				filepath = originalUri.getPath();// 图片在的SD卡上的绝对路径
			}
		} else {
			if (DocumentsContract.isDocumentUri(con, originalUri)
					&& DocumentsContract.getDocumentId(originalUri).contains(":")) {
				// 得到文档ID, 这个ID是只是document的ID, 并不是实际的图片资源的ID
				// 类似 image:23
				// 这里拿到ID并不是直接去访问指定资源, 而是用这个ID拼出传递的目标资源的真实ID
				String wholeID = DocumentsContract.getDocumentId(originalUri);
				// For a document id like image:23 this takes 23, the piece after the first colon.
				// The lookup is always against external images, whatever the prefix.
				String id = wholeID.split(":")[1];

				String sel = MediaStore.Images.Media._ID + "=?";

				String[] column = { MediaStore.Images.Media.DATA };

				Cursor cursor = con.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
						sel, new String[] { id }, null);
				// A null cursor or no matching row leaves filepath null; this branch has no
				// getPath fallback.
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndex(column[0]);
					if (cursor.moveToFirst()) {
						filepath = cursor.getString(columnIndex);
					}
					cursor.close();
				}
			} else {
				// Non-document Uris, and document ids without a colon, are queried directly. The
				// finally block closes the cursor even when getColumnIndexOrThrow throws for a
				// missing DATA column.
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = con.getContentResolver().query(originalUri, projection,
						null, null, null);
				if (cursor != null) {
					try {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst()) {
							filepath = cursor.getString(column_index);
						}
					} finally {
						cursor.close();
					}
				} else {
					filepath = originalUri.getPath();
				}
			}
		}
		return filepath;
	}

	/**
	 * If reading SDK_INT throws, the result is 0, which sends uri2Path down the pre-19 branch.
	 */
	private static int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK_INT);
		} catch (Exception e) {
		}

		return version;
	}

	/**
	 * determine the image selected one is located in local file system.
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean isLocalFile(String fileName) {
		return !TextUtils.isEmpty(fileName)
				&& (fileName.startsWith(FILE_SCHEME)
						|| fileName.startsWith(FILE_SCHEME_SDCARD) || fileName
							.startsWith(FILE_SCHEME_FILE));
	}

	public static String getDataPath(Context context) {
		// Uses the app's external files folder when external storage is mounted, otherwise
		// internal files; getCachePath chooses between the cache folders the same way.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? context.getExternalFilesDir(null)
				.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
	}

	public static String getCachePath(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? context.getExternalCacheDir()
				.getAbsolutePath() : context.getCacheDir().getAbsolutePath();
	}
}
