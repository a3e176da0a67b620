/*
 * Stand-in for afinal's BitmapDisplayConfig: what FinalBitmap shows while an image loads and when
 * it fails. Subclasses override the getters; null bitmaps leave the view as it is, and no
 * animation is played.
 */
package net.tsz.afinal.bitmap.core;

import android.graphics.Bitmap;
import android.view.animation.Animation;

public class BitmapDisplayConfig {
	public int getAnimationType() {
		return 0;
	}

	public Animation getAnimation() {
		return null;
	}

	public Bitmap getLoadingBitmap() {
		return null;
	}

	public Bitmap getLoadfailBitmap() {
		return null;
	}
}
