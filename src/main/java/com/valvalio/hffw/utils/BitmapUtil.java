package com.valvalio.hffw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取、旋转、压缩与保存。
 */
public class BitmapUtil {

	/** Rotation in degrees recorded in the image's EXIF data; 0 when unknown. */
	public static int readPictureDegree(String path) {
		if (path == null) {
			return 0;
		}
		try {
			int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (o) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	/** Decodes a drawable resource as RGB_565 to save memory. */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Decodes a file scaled down to fit in maxWidth x maxHeight, turned upright by its EXIF data. */
	public static Bitmap compressImageByResize(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		return rotateBitmap(compressImageByResize(bm, maxWidth, maxHeight), readPictureDegree(path));
	}

	/** Scales a bitmap down (keeping its aspect) to fit in maxWidth x maxHeight. */
	public static Bitmap compressImageByResize(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
	}

	/** JPEG bytes at the given quality (clamped to 0..100). */
	public static byte[] compressImageByQuality2(Bitmap bitmap, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), baos);
		return baos.toByteArray();
	}

	/** Saves the bitmap as a new JPEG file in dir; null on failure. */
	public static File storeInSD(String dir, Bitmap bitmap) {
		return storeInSD(dir, compressImageByQuality2(bitmap, 100));
	}

	/** Writes the bytes to a new .jpg file in dir; null on failure. */
	public static File storeInSD(String dir, byte[] data) {
		File folder = new File(dir);
		folder.mkdirs();
		File f = new File(folder, System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			fos.write(data);
			return f;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
