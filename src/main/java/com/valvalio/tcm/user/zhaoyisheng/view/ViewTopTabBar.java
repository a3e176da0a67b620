/*
 * Builds a selectable list panel for an expandable tab bar: it inflates a layout holding a
 * ListView and fills it through a ViewLeftAdapter with the labels in items. itemsVaule is a
 * parallel array giving the value for each label, so both need the same order and itemsVaule needs
 * at least as many entries as items. A row click passes the value and label at that position to
 * the registered OnSelectListener. initTabView does these steps and hands the panel to an
 * ExpandTabView with the given default text.
 */
package com.valvalio.tcm.user.zhaoyisheng.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.zhaoyisheng.adapter.ViewLeftAdapter;

public class ViewTopTabBar extends RelativeLayout implements
        ViewBaseAction {

    private Context mContext;
    private String mDistance;

    private ListView mListView;
    private String[] items;
    private ListView list;
    private Activity activity;
    private ViewLeftAdapter adapter;
    private ProgressDialog dialog;

    private OnSelectListener mOnSelectListener;

    private String showText = "item1";
    private String[] itemsVaule;
    private String itemValue;

    /**
     * Works only for instances built with one of the array-taking constructors, since the others
     * leave items null.
     */
    public int getSize() {
        return items.length;
    }

    /**
     * Starts as "item1" and becomes the label of the last clicked row, but only if a listener was
     * set when that click happened.
     */
    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Receives the entry of itemsVaule and the entry of items at the same clicked position.
     */
    public interface OnSelectListener {
        public void getValue(String distance, String showText);
    }

    public ViewTopTabBar(Context context, String[] items, String[] itemsVaule) {
        super(context);
        this.items = items;
        this.itemsVaule = itemsVaule;
        // The arrays are assigned before init because init builds the adapter from items.
        init(context);
    }

    public ViewTopTabBar(Activity activity, String[] items, String[] itemsVaule) {
        super(activity);
        this.activity = activity;
        this.items = items;
        this.itemsVaule = itemsVaule;
        init(activity);
    }

    public ViewTopTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewTopTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewTopTabBar(Context context) {
        super(context);
        init(context);
    }



    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.zhaoyisheng_view_distance, this,
                true);
        setBackgroundDrawable(getResources().getDrawable(
                R.color.write_bg));
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new ViewLeftAdapter(context, items,
                R.drawable.choose_item_right,R.drawable.zhaoyisheng_choose_eara_item_selector);
        adapter.setTextSize(17);
        // Preselect the item whose value matches the current distance
        if (mDistance != null) {
            for (int i = 0; i < itemsVaule.length; i++) {
                if (itemsVaule[i].equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items[i];
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ViewLeftAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // For example, clicking row 2 records itemsVaule[2] and reports it with items[2];
                // itemValue is stored even with no listener, while showText is not.
                itemValue = itemsVaule[position];

                if (mOnSelectListener != null) {
                    showText = items[position];
                    mOnSelectListener.getValue(itemValue, items[position]);
                }
            }
        });
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }


    public static void initTabView(Activity activity, String[] items,String[] itemsValue, String defaultText,
                                   ExpandTabView mExpandTabView, OnSelectListener listener){
        // Uses the Activity constructor, so the panel also keeps the activity reference.
        ViewTopTabBar mViewLeft = new ViewTopTabBar(activity, items,itemsValue);
        mViewLeft.setOnSelectListener(listener);
        mExpandTabView.setValue(defaultText, mViewLeft);
    }
}
