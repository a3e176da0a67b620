/*
 * Shows a horizontal tab strip above a ViewPager whose pages come from the supplied
 * FragmentPagerAdapter, and keeps the tabs, pages and shared selection record in step. The
 * constructor inflates the layout, wires the column scroll view, and restores the page index from
 * saved state; updateDataByView then binds adapter, strip and listener. On each page selection the
 * listener calls onStop on the previous fragment and onResume on the new one. It also writes the
 * new position and title into the static dataChenge record and centres the chosen tab. dataChenge
 * is static, so every instance reads and writes the same record.
 */
package com.valvalio.tcm.user.regimensheet;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.animation.ZoomOutPageTransformer;
import com.valvalio.tcm.user.regimensheet.view.ColumnHorizontalScrollView;
import com.valvalio.tcm.user.regimensheet.view.HomeScrollTabStrip;
import com.valvalio.tcm.user.regimensheet.view.columnitem.bean.RecordTabStatus;

public class TipListMainView extends LinearLayout {
    public ViewPager mViewPager;
    /**
     * Index of the page treated as current for the onStop/onResume pairing; it starts at 0, so the
     * first selection stops page 0 before resuming the new page.
     */
    public int mLastSelectPager = 0;
    public HomeScrollTabStrip mHomeScrollTabStrip;
    /**
     * Shared across all instances; setLastSelectPager reads it back to resynchronise
     * mLastSelectPager.
     */
    public static RecordTabStatus dataChenge = new RecordTabStatus();
    protected RelativeLayout rl_column;
    public FragmentPagerAdapter mAdapter;
    protected ColumnHorizontalScrollView mColumnHorizontalScrollView;
    protected LinearLayout ll_more_columns;
    protected ImageView shade_left;
    protected ImageView shade_right;
    private int mScreenWidth = 0;
    private FragmentActivity mFragmentActivity;

    public ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // The range check keeps getItem from being asked for an index the adapter no longer
            // has, for example after the page count shrinks.
            if (mLastSelectPager >= 0 && mAdapter.getCount() > mLastSelectPager) {
                mAdapter.getItem(mLastSelectPager).onStop();
            }
            mLastSelectPager = arg0;
            dataChenge.setCurPosition(arg0);
            // getPageTitle must return non-null for every selectable page, since toString is
            // called on it directly.
            dataChenge.setPageTitle(mAdapter.getPageTitle(arg0).toString());
            mAdapter.getItem(mLastSelectPager).onResume();

            smoothScrollTo(arg0);

        }

    };
    public static boolean isGoIntoView = false;
    public Topbar topbar;
    public ImageView userInfoimageView;// 头像

    public TipListMainView(FragmentActivity context, Bundle savedInstanceState, FragmentPagerAdapter adapter) {
        super(context);
        mScreenWidth = UnitUtil.getWindowsWidth(context);
        this.mFragmentActivity = context;
        this.mAdapter = adapter;
        LayoutInflater.from(context).inflate(R.layout.activity_regimensheet_main, this);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        topbar = (Topbar) findViewById(R.id.ll_top);
        mHomeScrollTabStrip = (HomeScrollTabStrip) findViewById(R.id.detail_tabs);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        shade_left = (ImageView) findViewById(R.id.shade_left);
        shade_right = (ImageView) findViewById(R.id.shade_right);
        ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        mColumnHorizontalScrollView.setParam(mFragmentActivity, mScreenWidth, mHomeScrollTabStrip, shade_left,
                shade_right, ll_more_columns, rl_column);
        userInfoimageView = (ImageView) findViewById(R.id.userInfoimageView);
        mViewPager = (ViewPager) findViewById(R.id.detail_viewPager);

        int index = 0;
        // Without saved state the pager opens on page 0; with it, the index saved under
        // "lastFragmentIndex" by onSaveInstanceState is used.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("lastFragmentIndex");
        }
        updateDataByView(index);
    }

    public void updateDataByView(int index) {

        isGoIntoView = false;
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mHomeScrollTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(index);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // The listener is registered on the tab strip after setCurrentItem, so the initial
        // selection above never reaches myOnPageChangeListener.
        mHomeScrollTabStrip.setOnPageChangeListener(myOnPageChangeListener);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("lastFragmentIndex", mViewPager.getCurrentItem());
    }

    public void setLastSelectPager() {
        // Only adopts the shared position when a title has been recorded and it differs from the
        // local index; the range check is applied to the current local index, not the adopted one.
        if (mLastSelectPager >= 0 && mAdapter.getCount() > mLastSelectPager && dataChenge != null
                && dataChenge.getPageTitle() != null && dataChenge.getCurPosition() != mLastSelectPager) {
            mLastSelectPager = dataChenge.getCurPosition();
        }
    }

    /**
     * 顶部tab滚动
     *
     * @param tab_postion
     */
    // 滚动到标题中间
    private void smoothScrollTo(int tab_postion) {
        for (int i = 0; i < mHomeScrollTabStrip.getTabsContainer().getChildCount(); i++) {
            View v = mHomeScrollTabStrip.getTabsContainer().getChildAt(tab_postion);
            int itemWidth = v.getMeasuredWidth();
            int left = v.getLeft();
            // Centres the tab: its midpoint minus half the screen width. For example, left 500,
            // width 120 and screen 720 give 500 + 60 - 360 = 200.
            int scrollX = left + itemWidth / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);// 滚动到标题中间
        }
    }
}
