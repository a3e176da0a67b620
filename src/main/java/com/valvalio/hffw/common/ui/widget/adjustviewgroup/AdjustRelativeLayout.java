/*
 * Does the same keyboard detection as AdjustLinearLayout, on a RelativeLayout. Each measure pass
 * records its specs. A size change with unchanged width and non-zero old and new heights decides
 * the keyboard state from how far the height dropped compared with the screen height. The result
 * goes to the listener, and the layout is measured again. The screen height comes from the
 * Activity's default display, so the context must be an Activity outside the editor.
 */
package com.valvalio.hffw.common.ui.widget.adjustviewgroup;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.RelativeLayout;

/**
 * 类说明： 可检测键盘事件的RelativeLayout，当键盘弹出或隐藏时会调用onSizeChange方法，用的键盘的尺寸变化来判断
 * 原理：通过onMeasure方法记录测量的长和宽，在onSizeChanged这个方法中根据高度变化判断键盘状态
 */
public class AdjustRelativeLayout extends RelativeLayout {

    private OnSizeChangedListener onSizeChangedListener;
    private boolean isAdjust = false;
    private int width;
    private int height;
    /**
     * Read only outside edit mode; in the editor it stays 0, which makes any height drop count as
     * the keyboard opening.
     */
    private int screenHeight;

    public AdjustRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public AdjustRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 获取屏幕的高度
        if (!isInEditMode()) {
            @SuppressWarnings("deprecation")
            Display localDisplay = ((Activity) context)
                    .getWindowManager().getDefaultDisplay();
            screenHeight = localDisplay.getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = widthMeasureSpec;
        height = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if ((onSizeChangedListener != null) && (w == oldw) && (h != 0)
                && (oldh != 0)) {
            // 软键盘弹出
            if (h < oldh
                    && Math.abs(h - oldh) > screenHeight * 1 / 4) {
                isAdjust = true; // true表现为弹出， false，相反
            }
            // 其他情况视为软键盘收起
            else {
                isAdjust = false;
            }
            onSizeChangedListener.onSizeChange(isAdjust);
            // Width and height hold MeasureSpecs; when getWidth() and getHeight() equal w and h,
            // this repeats the last measure call unchanged.
            measure(width - w + getWidth(), height - h + getHeight());
        }
    }

    public void setOnSizeChangedListener(
            OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }
}
