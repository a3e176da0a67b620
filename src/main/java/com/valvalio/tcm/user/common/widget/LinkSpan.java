/*
 * Underline span that also recolours the text to a fixed colour, giving a link-like look.
 */
package com.valvalio.tcm.user.common.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class LinkSpan extends UnderlineSpan {
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#f68c69"));
        ds.setUnderlineText(true); // 添加下划线
    }

}
