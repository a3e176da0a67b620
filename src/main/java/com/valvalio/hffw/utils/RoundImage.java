/*
 * Builds a rounded-corner copy of a bitmap. It paints an anti-aliased rounded-rectangle mask onto
 * a new transparent ARGB_8888 bitmap, then draws the source through it with SRC_IN so only pixels
 * inside the mask stay.
 */
package com.valvalio.hffw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 圆角图片。
 */
public class RoundImage {

	/** A copy of the bitmap with corners rounded by 1/8 of its shorter side. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// A 200x120 bitmap gets a radius of 120/8 = 15 px on both axes.
		float r = Math.min(w, h) / 8f;
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		// This must come after the mask is drawn, because SRC_IN keeps source pixels only where
		// the destination is already opaque.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}

	public static Bitmap readBitMap(Context context, int resId) {
		return BitmapUtil.readBitMap(context, resId);
	}
}
