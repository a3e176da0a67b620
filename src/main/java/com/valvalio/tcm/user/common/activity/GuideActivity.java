/*
 * Shows a swipeable introduction made of fixed drawable images, with a row of dot indicators and
 * an enter button that opens the main screen. generateViews builds one full-screen image page and
 * one dot radio button per entry of GUIDE_IMGS, so pages and dots line up by index. The page
 * listener keeps the dot selection in step with the current page. It also swaps the dots for the
 * enter button on the last page.
 */
package com.valvalio.tcm.user.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.ui.pagerAdapter.ViewPagerAdapter;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    public static final boolean NEED_GUIDE = false;
    /**
     * Sets the order of the guide pages. Each entry adds both a page and a dot, and the last entry
     * becomes the page that shows the enter button.
     */
    private static final int[] GUIDE_IMGS = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
    private ViewPager mainVp;
    private RadioGroup indicator;
    private Button enterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.common_activity_guide);
        mainVp = (ViewPager) findViewById(R.id.main_vp);
        indicator = (RadioGroup) findViewById(R.id.indicator);
        enterBtn = (Button) findViewById(R.id.btn_enter);
        enterBtn.setText("进入" + getString(R.string.app_name));
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(GuideActivity.this, MainActivity.class);
                // Starts the main screen in a cleared task and finishes the guide with a fade, so
                // back does not return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                GuideActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        mainVp.setAdapter(new ViewPagerAdapter(generateViews(), null));
        mainVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // On the last page, index 2 with three images, the dots are hidden and the enter
                // button is shown. Any earlier page reverses this.
                if (index == GUIDE_IMGS.length - 1) {
                    indicator.setVisibility(View.GONE);
                    enterBtn.setVisibility(View.VISIBLE);
                } else {
                    enterBtn.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);
                }
                // Checks the dot at the same index. This is valid because generateViews added
                // exactly one dot per page.
                indicator.check(indicator.getChildAt(index).getId());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        super.onCreate(savedInstanceState);
    }

    private List<View> generateViews() {
        List<View> views = new ArrayList<View>();
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        lp.width = ViewPager.LayoutParams.MATCH_PARENT;
        lp.height = ViewPager.LayoutParams.MATCH_PARENT;
        // Each dot is a 10 dp square with 2 dp margins on every side, converted to pixels.
        RadioGroup.LayoutParams indicatorLp = new RadioGroup.LayoutParams(UnitUtil.dip2px(10.0F), UnitUtil.dip2px(10.0F));
        int margin = UnitUtil.dip2px(2.0F);
        indicatorLp.setMargins(margin, margin, margin, margin);
        for (int img : GUIDE_IMGS) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(img);
            views.add(iv);
            RadioButton rb = new RadioButton(this);
            // The transparent button drawable hides the radio circle, so only the indicator_circle
            // background shows the checked state.
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setBackgroundResource(R.drawable.indicator_circle);
            rb.setLayoutParams(indicatorLp);
            indicator.addView(rb);
        }
        // The first dot is checked up front, since no page change has happened when the pager is
        // first shown.
        indicator.check(indicator.getChildAt(0).getId());
        return views;
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        MyApplication.getInstance().onActivityResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MyApplication.getInstance().onActivityPause(this);
        super.onPause();
    }
}
