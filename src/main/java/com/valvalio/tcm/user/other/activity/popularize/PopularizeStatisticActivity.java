/*
 * Shows four server-rendered chart images on two swipeable pages, with a radio group and the pager
 * kept in step in both directions. onCreate wires the listeners and then calls initCharts.
 * initCharts inflates two copies of one page layout and points each page's two ImageViews at
 * report URLs that differ only by type and the current user's id. Checking a radio button logs an
 * analytics event and scrolls the pager; swiping the pager checks the radio button at the same
 * child index.
 */
package com.valvalio.tcm.user.other.activity.popularize;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PopularizeStatisticActivity extends Activity {

    /**
     * Child order must match page order, because onPageSelected checks the child whose index
     * equals the selected page.
     */
    private RadioGroup switchChart;
    private ViewPager chartView;
    private StatisticAdapter statisticAdapter = new StatisticAdapter();

    /**
     * Checking the button fires onCheckedChanged, so a swipe also logs that tab's analytics event
     * and asks the pager for the page it already shows.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            ((RadioButton) switchChart.getChildAt(page)).setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    };

    /**
     * Only the two known ids move the pager, to pages 0 and 1; any other checked id leaves it
     * where it is.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int id) {
            switch (id) {
                case R.id.userDevelop:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event554");
                    chartView.setCurrentItem(0, true);
                    break;
                case R.id.feeStatistic:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event555");
                    chartView.setCurrentItem(1, true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.others_popularize_statistic);
        MyApplication.getInstance().onActivityCreate(this);
        switchChart = (RadioGroup) findViewById(R.id.switchChart);
        chartView = (ViewPager) findViewById(R.id.chartView);
        switchChart.setOnCheckedChangeListener(onCheckedChangeListener);
        chartView.setOnPageChangeListener(onPageChangeListener);
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PopularizeStatisticActivity.this.finish();
            }
        });
        initCharts();
        super.onCreate(savedInstanceState);
    }


    private void initCharts() {
        List<View> listViews = new ArrayList<View>();
        // The adapter is attached while its list is still empty, so the pager sees a count of 0
        // until initData notifies it.
        chartView.setAdapter(statisticAdapter);

        // Both pages come from the same layout, so the second page's charts are found by the same
        // two ids as the first page's.
        View pageA = LayoutInflater.from(this).inflate(R.layout.item_chart_viewpager, null);
        View pageB = LayoutInflater.from(this).inflate(R.layout.item_chart_viewpager, null);

        ImageView regUserChart = (ImageView) pageA.findViewById(R.id.regUserChart);
        ImageView downUserChart = (ImageView) pageA.findViewById(R.id.downUserChart);
        ImageView consumeChart = (ImageView) pageB.findViewById(R.id.regUserChart);
        ImageView incomeChart = (ImageView) pageB.findViewById(R.id.downUserChart);

        // Each URL is BASE_URL plus the report path, a type (regist, down, consume or income),
        // clientType=2 and the cached user's id. The image loader fetches it as a picture, and
        // UserCache.getMe() must be non-null here.
        MyApplication.imageLoader.display(regUserChart, Constants.BASE_URL + "/system/popReportStatistics.md?type=regist&clientType=2" + "&userId=" + UserCache.getMe().getUserId());
        MyApplication.imageLoader.display(downUserChart, Constants.BASE_URL + "/system/popReportStatistics.md?type=down&clientType=2" + "&userId=" + UserCache.getMe().getUserId());
        MyApplication.imageLoader.display(consumeChart, Constants.BASE_URL + "/system/popReportStatistics.md?type=consume&clientType=2" + "&userId=" + UserCache.getMe().getUserId());
        MyApplication.imageLoader.display(incomeChart, Constants.BASE_URL + "/system/popReportStatistics.md?type=income&clientType=2" + "&userId=" + UserCache.getMe().getUserId());

        listViews.add(pageA);
        listViews.add(pageB);
        // The order of the add calls sets page indexes 0 and 1, which the radio-button cases rely
        // on.
        statisticAdapter.initData(listViews);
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

    /**
     * Serves a fixed list of prebuilt views, and each view is also its own page key, so
     * isViewFromObject compares by identity.
     */
    class StatisticAdapter extends PagerAdapter {
        private List<View> viewContainter = new ArrayList<View>();

        /**
         * The list is replaced by the caller's list, and the notify call makes the pager read
         * getCount again.
         */
        public void initData(List<View> listViews) {
            viewContainter.clear();
            this.viewContainter = listViews;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return viewContainter.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same prebuilt instance that instantiateItem added, so pages are reused
            // rather than inflated again.
            container.removeView(viewContainter.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewContainter.get(position));
            return viewContainter.get(position);
        }
    }
}
