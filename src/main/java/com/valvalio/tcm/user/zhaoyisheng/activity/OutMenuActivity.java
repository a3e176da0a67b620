/*
 * Builds a horizontal row of department tabs from strings. When a tab is tapped, its text is
 * matched to an Option value, that value is stored as the current department in MainFragment's
 * static fields, and that department's illnesses are loaded into the supplied grid. Only the
 * five-argument constructor sets list, table and context, which the tap handling and the adapter
 * use; the two-argument constructor leaves them unset. Each illness is shown as a button that
 * opens SearchResultActivity.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.log.MyLogger;
import com.valvalio.tcm.entity.meta.TcmRegSkilledIllness;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.zhaoyisheng.fragment.MainFragment;
import com.valvalio.tcm.user.zhaoyisheng.util.ClickUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OutMenuActivity {
    private static String TAG = OutMenuActivity.class.getSimpleName();
    private Activity activity;
    /**
     * Holds the tab TextViews in creation order, so the click handler can clear the backgrounds of
     * unselected tabs.
     */
    private ArrayList<TextView> menuList = null;
    private TextView textView = null;
    private String[][] menus = null;
    List<Option> illList = new ArrayList<Option>();
    /**
     * Holds the value of the last matched option. It is not cleared before a new lookup.
     */
    private String deptID;
    private GridView table;
    private List<Option> list;
    private Context context;

    public OutMenuActivity(Activity activity, String[][] menus) {
        this.activity = activity;
        this.menuList = new ArrayList<TextView>();
        this.menus = menus;
    }

    public OutMenuActivity(Activity activity, String[][] menus, List<Option> list, GridView table, Context context) {
        this.activity = activity;
        this.menuList = new ArrayList<TextView>();
        this.menus = menus;
        this.list = list;
        this.table = table;
        this.context = context;
    }

    /**
     * Null or empty entries are skipped. Each tab gets weight 1, so the tabs share the row width
     * equally, and the first non-blank tab gets the selected background. For example, {null, "A",
     * "B"} yields two tabs with "A" highlighted.
     */
    @SuppressLint("ResourceAsColor")
    public View getSlideMenuLinerLayout(String[] menuTextViews, int layoutWidth) {
        LinearLayout menuLinerLayout = new LinearLayout(activity);
        menuLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLinerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams m_menuLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,1f);
        m_menuLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        int count = 0;
        for (int i = 0; i < menuTextViews.length; i++) {
            TextView tvMenu = new TextView(activity);
            // The tag keeps the tab's text, and the click handler reads the tag to identify which
            // tab was tapped.
            tvMenu.setTag(menuTextViews[i]);
            // addView below passes its own params, which replace these.
            tvMenu.setLayoutParams(new ViewGroup.LayoutParams(layoutWidth / 4, 30));
            if (menuTextViews[i] == null || menuTextViews[i].length() == 0) {
                continue;
            }
            tvMenu.setText(menuTextViews[i]);
            tvMenu.setTextColor(activity.getResources().getColor(R.color.black));
            tvMenu.setGravity(Gravity.CENTER);
            tvMenu.setOnClickListener(SlideMenuOnClickListener);
            if (++count == 1) {
                tvMenu.setBackgroundResource(R.drawable.menu_white_bg);
            }
            menuLinerLayout.addView(tvMenu, m_menuLayoutParams);
            menuList.add(tvMenu);
        }
        return menuLinerLayout;
    }

    /**
     * Ignores rapid repeat taps. It highlights the tapped tab, clears the other tabs whose text
     * differs from the tag, logs an event, and then hands the tag to slideMenuOnChange.
     */
    View.OnClickListener SlideMenuOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastDoubleClick()) {
                return ;
            }
            // 获得点击的值
            String menuTag = v.getTag().toString();
            if (v.isClickable()) {
                // TextView为当前选中的TextView
                textView = (TextView) v;
                MyLogger.getLogger(TAG).i("SlideMenu   width：" + textView.getWidth() + "height：" + textView.getHeight());
                // 设置新选中的背景
                textView.setBackgroundResource(R.drawable.menu_white_bg);
                // 循环menu，去掉未选中项的背景
                int textViewsCount = menuList.size();
                for (int i = 0; i < textViewsCount; i++) {
                    if(!menuTag.equals(menuList.get(i).getText())) {
                        // 背景（menu）没选中的话去掉背景
                        menuList.get(i).setBackgroundDrawable(null);
                    }
                }
                //查询新数据
                MobclickAgent.onEvent(MyApplication.getInstance(), "event365");
                slideMenuOnChange(menuTag);
            }

        }
    };

    /**
     * Finds the option by a linear search on its text, and the first match wins. The previous
     * current department moves into department_pid before department_cid is updated. For example,
     * with cid "3", tapping department 3 leaves pid and cid both "3" and skips the query, while
     * tapping 5 sets pid "3" and cid "5" and queries.
     */
    private void slideMenuOnChange(String menuTag) {
        for (Option d : list) {
            if (d.getText().equals(menuTag)) {
                deptID = d.getValue();
                break;
            }
        }
        if (deptID != null) {
            MainFragment.department_pid = MainFragment.department_cid;
            MainFragment.department_cid = deptID;
            // 科室变化时才重新查询
            if (!MainFragment.department_cid.equals(MainFragment.department_pid)) {
                queryNewList();
            }
        }
    }

    private void queryNewList() {
        // The callback receives the list, or null, and replaces the grid adapter in both cases.
        StaticDataModel.getIllnessList(deptID, new SimpleTaskUtil.ForeTask<List<TcmRegSkilledIllness>>() {
            @Override
            public void run(List<TcmRegSkilledIllness> illness, Exception ex) {
                // A null result empties the grid and clears the current department so the next tap
                // queries again. Duplicates by diseaseId are removed in place, keeping the first
                // occurrence.
                if (illness != null) {
                    // contains on a list makes the check quadratic, which is fine for short lists.
                    // For example, ids 7, 9, 7 become 7, 9.
                    List<Long> ids = new ArrayList<Long>();
                    Iterator<TcmRegSkilledIllness> i = illness.iterator();
                    while (i.hasNext()) {
                        TcmRegSkilledIllness disease = i.next();
                        if (ids.contains(disease.getDiseaseId())) {
                            i.remove();
                        } else {
                            ids.add(disease.getDiseaseId());
                        }
                    }
                    // A new adapter is built for each result instead of updating the existing one.
                    DiseaseAdapter adapter = new DiseaseAdapter(context, illness);
                    table.setAdapter(adapter);
                } else {
                    MainFragment.department_cid = null;
                    table.setAdapter(new DiseaseAdapter(context, new ArrayList<TcmRegSkilledIllness>()));
                }
            }
        });
    }
    
    /**
     * Wraps the list it is given directly. getItemId returns the position.
     */
    class DiseaseAdapter extends BaseAdapter {
        private Context context;
        private List<TcmRegSkilledIllness> diseases = new ArrayList<TcmRegSkilledIllness>();

        public DiseaseAdapter(Context context, List<TcmRegSkilledIllness> diseases) {
        	// 清空上次的list
        	this.diseases.clear();
            this.context = context;
            this.diseases = diseases;
        }

        @Override
        public int getCount() {
            return diseases.size();
        }

        @Override
        public TcmRegSkilledIllness getItem(int position) {
            return diseases.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            final TcmRegSkilledIllness disease = getItem(position);
            // A fresh Button is created on every call, and convertView is never reused.
            final Button button = new Button(context);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.border_bg);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setText(disease.getDiseaseName());
            button.setTextColor(context.getResources().getColor(R.color.black));
            button.setPadding(2, 2, 2, 2);
            // Action 0, a press (ACTION_DOWN), shows the green background and light text. Any
            // other action, moves included, restores the border style. Returning false lets the
            // click listener still receive the touch.
            button.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==0){
						button.setBackgroundResource(R.drawable.green_bg);
						button.setTextColor(context.getResources().getColor(R.color.write_bg));
					}else{
						button.setBackgroundResource(R.drawable.border_bg);
						button.setTextColor(context.getResources().getColor(R.color.black));
					}
					return false;
				}
			});
            // Opens the search screen with the illness id as a string, its name, and forward set
            // to "OutMenuSearch", then logs an event.
            button.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, SearchResultActivity.class);
                    intent.putExtra("illnessId", disease.getDiseaseId() + "");
                    intent.putExtra("illnessVal", disease.getDiseaseName());
                    intent.putExtra("forward", "OutMenuSearch");
                    context.startActivity(intent);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event366");
                }
            });
            return button;
        }
    }
}
