/*
 * Full-screen, swipeable image viewer. The static viewImages helpers put a list of image URLs and
 * an optional start page into the Intent. onCreate reads them back into a GalleryViewPager backed
 * by a UrlPagerAdapter, and a short tap anywhere closes the screen. Each lifecycle callback
 * reports to MyApplication before calling the superclass.
 */
package com.valvalio.hffw.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.ui.widget.touchgally.GalleryWidget.GalleryViewPager;
import com.valvalio.hffw.common.ui.widget.touchgally.GalleryWidget.UrlPagerAdapter;
import com.valvalio.tcm.user.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 带缩放功能的横向画廊
 */
public class ImageGalleryActivity extends BaseActivity {

    /**
     * Extra key for the URL list, carried as a Serializable.
     */
    public static String EXTRA_IMAGE_URLS = "com.valvalio.hffw.common.ui.activity.HorizontalImageGalleryActivity.EXTRA_IMAGE_URLS";

    /**
     * Extra key for the index of the page shown first.
     */
    public static String EXTRA_DEFAULT_PAGE = "com.valvalio.hffw.common.ui.activity.HorizontalImageGalleryActivity.EXTRA_DEFAULT_PAGE";

    private List<String> imageUrls;

    private int defaultPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        Intent intent = getIntent();
        // A missing extra becomes an empty list so the adapter and the range check below still
        // work.
        imageUrls = (List<String>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        defaultPage = intent.getIntExtra(EXTRA_DEFAULT_PAGE, 0);
        // An out-of-range start page falls back to the first page; e.g. with 3 URLs, a requested
        // page of 3 or -1 becomes 0.
        if (defaultPage < 0
                || defaultPage >= imageUrls.size()) {
            defaultPage = 0;
        }
        GalleryViewPager gvp = new GalleryViewPager(this);
        gvp.setAdapter(new UrlPagerAdapter(this, imageUrls));
        gvp.setCurrentItem(defaultPage);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(gvp, lp);
        // super.onCreate runs only after the content view has been set.
        super.onCreate(savedInstanceState);
    }

    /**
     * Press position saved on ACTION_DOWN and compared on ACTION_UP to tell a tap from a swipe or
     * zoom gesture.
     */
    private float lastX, lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float currX = ev.getX();
                float currY = ev.getY();
                // A release within 10 px of the press on both axes counts as a tap: the activity
                // finishes and the event is consumed. Example: down at (100,200) and up at
                // (105,195) closes the screen, while up at (130,200) is passed on so the pager can
                // turn the page.
                if (Math.abs(currX - lastX) < 10 && Math.abs(currY - lastY) < 10) {
                    finish();
                    return true;
                }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public static void viewImages(Context context, List<String> imageUrls) {
        Intent i = new Intent(context, ImageGalleryActivity.class);
        // The cast needs a Serializable list such as ArrayList, or it throws ClassCastException.
        // No start page is set, so the gallery opens at page 0.
        i.putExtra(EXTRA_IMAGE_URLS, (Serializable) imageUrls);
        context.startActivity(i);
    }

    public static void viewImages(Context context, List<String> imageUrls, int defaultPage) {
        Intent i = new Intent(context, ImageGalleryActivity.class);
        i.putExtra(EXTRA_IMAGE_URLS, (Serializable) imageUrls);
        i.putExtra(EXTRA_DEFAULT_PAGE, defaultPage);
        context.startActivity(i);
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

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

}
