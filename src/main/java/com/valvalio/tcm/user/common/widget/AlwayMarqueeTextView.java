/*
 * A TextView that always reports itself as focused; Android runs marquee scrolling for ellipsize
 * marquee only on focused text, so this text keeps scrolling whether or not it really has focus.
 */
package com.valvalio.tcm.user.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwayMarqueeTextView extends TextView {

    public AlwayMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlwayMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwayMarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
