/*
 * LinearLayout that sends every touch event straight to its first child and also reports each
 * finger-up to its own OnClickListener, so the whole layout acts as a click target whatever the
 * child does with the event.
 */
package com.valvalio.tcm.user.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ClickListenerLinearLayout extends LinearLayout {

    public interface OnClickListener {
        public void onClick(View view);
    }

    private OnClickListener onClickListener;

    @SuppressLint("NewApi")
    public ClickListenerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClickListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickListenerLinearLayout(Context context) {
        super(context);
    }

    /**
     * Takes the nested interface, so this overloads View.setOnClickListener instead of replacing
     * it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events go only to child 0, not through the normal LinearLayout dispatch.
        boolean result = getChildAt(0).dispatchTouchEvent(ev);
        // A click is reported on any ACTION_UP, even after the finger has moved, and the child's
        // result is still returned.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (onClickListener != null) {
                onClickListener.onClick(this);
            }
        }
        return result;
    }
}
