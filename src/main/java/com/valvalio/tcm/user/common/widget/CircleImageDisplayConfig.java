/*
 * Display settings for the afinal bitmap loader that show the default_img resource both while an
 * image loads and when loading fails, with no animation. The bitmap is decoded once in the
 * constructor and returned by both getters.
 */
package com.valvalio.tcm.user.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;

import com.valvalio.tcm.user.R;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class CircleImageDisplayConfig extends BitmapDisplayConfig {

    private Bitmap defaultImg;

    public CircleImageDisplayConfig(Context context) {
        defaultImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
    }

    @Override
    public int getAnimationType() {
        return 0;
    }

    @Override
    public Animation getAnimation() {
        return null;
    }

    @Override
    public Bitmap getLoadingBitmap() {
        return defaultImg;
    }

    @Override
    public Bitmap getLoadfailBitmap() {
        return defaultImg;
    }

}
