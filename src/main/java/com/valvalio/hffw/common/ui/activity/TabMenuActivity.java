/*
 * Bottom-tab activity. Subclasses supply tab icons, focused icons, titles and fragment classes as
 * parallel arrays. createMenu builds one clickable item per icon in menu_container, and selectMenu
 * moves the highlight and switches the fragment in content_container. Tab fragments are created on
 * first use. The no-refresh path keeps earlier tabs added but hidden, tracked in addedFragments,
 * while the refresh path replaces the container contents. Each tab also carries a badge, set
 * through setMsgAlert and setMsgAlertVisiable.
 */
package com.valvalio.hffw.common.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseFragmentActivity;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.user.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TabMenuActivity extends BaseFragmentActivity {

    /**
     * Title colour for unselected tabs; the selected tab uses MENU_TITLE_FOCUS_COLOR.
     */
    private static final int MENU_TITLE_COLOR = Color.rgb(0x44, 0x44, 0x44);
    private static final int MENU_TITLE_FOCUS_COLOR = Color.rgb(97, 214, 196);

    protected FrameLayout contentContainer;

    private ImageView[] menuImageViews;
    private TextView[] menuTextViews;
    protected ViewGroup menuContainer;
    /**
     * Index of the highlighted tab, -1 until the first successful selectMenu.
     */
    private int selectedMenu = -1;

    /**
     * One badge view per tab, in tab order.
     */
    private List<TextView> msgAlertViews = new ArrayList<TextView>();

    protected View[] menuViews;
    /**
     * Fragment for each tab index, null until that tab is first switched to.
     */
    protected Fragment[] menuFragments;
    /**
     * Fragments this class has added to content_container; later transactions hide or remove them
     * through this list.
     */
    private List<Fragment> addedFragments = new ArrayList<Fragment>();
    protected FragmentManager fragManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fragManager = getSupportFragmentManager();
        removeAll();
        // The layout and menu are built before super.onCreate runs.
        this.setContentView(R.layout.activity_tabmenu);
        contentContainer = (FrameLayout) this.findViewById(R.id.content_container);
        menuContainer = (ViewGroup) this.findViewById(R.id.menu_container);
        createMenu();
        super.onCreate(savedInstanceState);
        // After a restart, the fragment manager brings back the old fragments in
        // content_container. They are collected and removed so that each tab later adds a fresh
        // instance from menuFragments instead.
        if (savedInstanceState != null && fragManager.getFragments() != null) {
            for (Fragment fragment : fragManager.getFragments()) {
                if (fragment != null && fragment.getId() == R.id.content_container) {
                    addedFragments.add(fragment);
                }
            }
            removeAll();
            addedFragments.clear();
        }
    }

    /**
     * One transaction removes every tracked fragment and is committed only when the list is
     * non-empty; a failure on one fragment is printed and the rest are still removed.
     */
    private void removeAll() {
        FragmentTransaction ft = fragManager.beginTransaction();
        if (!addedFragments.isEmpty()) {
            for (Fragment fragment : addedFragments) {
                try {
                    ft.remove(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ft.commit();
        }
    }

    protected abstract Class<? extends Fragment>[] getMenuFragmentClasses();

    protected abstract int[] getMenuImageResources();

    protected abstract String[] getMenuTitles();

    protected abstract int[] getMenuFocusImageResources();


    /**
     * 菜单被选中时，返回为false，表示不选中
     *
     * @param oldMenuIndex
     * @param newMenuIndex
     * @return
     */

    protected boolean onMenuSelected(int oldMenuIndex, int newMenuIndex) {
        // Default: switch while keeping earlier tabs alive, and always accept; selectMenu checks
        // this result before moving the highlight.
        switchFragmentNoRefresh(oldMenuIndex, newMenuIndex);
        return true;
    }

    protected void switchFragmentNoRefresh(int oldMenuIndex, int newMenuIndex) {
        Class<? extends Fragment>[] menuFragmentClasses = getMenuFragmentClasses();
        if (menuFragments[newMenuIndex] == null) {
            try {
                // Created through the class's no-argument constructor by reflection; if that
                // fails, the switch throws a RuntimeException.
                menuFragments[newMenuIndex] = menuFragmentClasses[newMenuIndex].newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        switch2FragmentNoRefresh(menuFragments[newMenuIndex]);
    }

    protected void switch2FragmentNoRefresh(Fragment newFragment) {
        if (newFragment != null) {
            FragmentTransaction ft = fragManager.beginTransaction();
            // Each other tracked fragment has onPause and onStop called directly and is hidden,
            // keeping its views and state for a later switch back.
            for (Fragment oldFragment : addedFragments) {
                if (oldFragment != newFragment) {
                    oldFragment.onPause();
                    oldFragment.onStop();
                    try {
                        ft.hide(oldFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!newFragment.isAdded()) {
                // A fragment not yet added goes in through its own separate transaction and is
                // recorded; an added one instead gets onStart and onResume called directly.
                addFragment(newFragment);
            } else {
                newFragment.onStart();
                newFragment.onResume();
            }
            // The show and all the hides go out together in this one commit.
            ft.show(newFragment);
            ft.commit();
        }
    }

    protected void switchFragmentRefresh(int oldMenuIndex, int newMenuIndex) {
        Class<? extends Fragment>[] menuFragmentClasses = getMenuFragmentClasses();
        if (menuFragments[newMenuIndex] == null) {
            try {
                menuFragments[newMenuIndex] = menuFragmentClasses[newMenuIndex].newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        switch2FragmentRefresh(menuFragments[newMenuIndex]);
    }

    protected void switch2FragmentRefresh(Fragment newFragment) {
        if (newFragment != null) {
            // Replacing drops every earlier tab fragment from the container, so a later no-refresh
            // visit to one of them adds it again.
            replaceFragment(newFragment);
        }
    }

    protected void selectMenu(int index) {
        // onMenuSelected runs even when index equals the current tab, but the highlight changes
        // only for a new index. Example: with tab 0 selected, tapping tab 2 gives tab 0 its normal
        // icon and title colour, gives tab 2 its focus icon and colour, and stores 2.
        if (onMenuSelected(selectedMenu, index)) {
            if (index != selectedMenu) {
                if (selectedMenu >= 0) {
                    menuImageViews[selectedMenu].setImageResource(getMenuImageResources()[selectedMenu]);
                    menuTextViews[selectedMenu].setTextColor(MENU_TITLE_COLOR);
                }
                int[] menuFocusImages = getMenuFocusImageResources();
                menuImageViews[index].setImageResource(menuFocusImages[index]);
                menuTextViews[index].setTextColor(MENU_TITLE_FOCUS_COLOR);
                selectedMenu = index;
            }
        }
    }

    private View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            selectMenu(viewId - 1);
        }
    };

    public int getSelectedMenu() {
        return selectedMenu;
    }

    private void addFragment(Fragment fragment) {
        fragManager.beginTransaction().add(R.id.content_container, fragment).commit();
        addedFragments.add(fragment);
    }

    private void replaceFragment(Fragment fragment) {
        fragManager.beginTransaction().replace(R.id.content_container, fragment).commit();
        // After replace, only the new fragment is in the container, so the list is reset to hold
        // just it.
        addedFragments.clear();
        addedFragments.add(fragment);
    }

    private void createMenu() {
        int[] menuImageResources = getMenuImageResources();
        String[] menuTitles = getMenuTitles();
        // The item count comes from the image array. Titles, focus images and fragment classes are
        // read with the same index, so each needs at least that many entries.
        menuImageViews = new ImageView[menuImageResources.length];
        menuTextViews = new TextView[menuTitles.length];
        menuFragments = new Fragment[menuTitles.length];
        menuViews = new View[menuTitles.length];
        // 2 dp of padding on every side of each item.
        int padding = UnitUtil.dip2px(2);
        for (int i = 0; i < menuImageViews.length; i++) {
            LinearLayout menuBody = new LinearLayout(this);
            menuBody.setOrientation(LinearLayout.VERTICAL);
            menuBody.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the menu bar into equal columns.
            LinearLayout.LayoutParams menuLp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            menuLp.weight = 1;
            menuBody.setLayoutParams(menuLp);
            menuBody.setPadding(padding, padding, padding, padding);

            FrameLayout imageContainer = new FrameLayout(this);
            menuImageViews[i] = new ImageView(this);
            menuImageViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            menuImageViews[i].setImageResource(menuImageResources[i]);
            imageContainer.addView(menuImageViews[i], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            //消息提示
            TextView msgAlertView = new TextView(this);
            msgAlertView.setBackgroundResource(R.drawable.msg_alert_background);
            msgAlertView.setTextColor(Color.WHITE);
            msgAlertView.setTextSize(9);
            msgAlertView.setGravity(Gravity.CENTER);

            msgAlertView.setVisibility(View.GONE);
            // The badge starts hidden and 0 by 0 in the top-right corner of the icon; setMsgAlert
            // gives it a size.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0,0,Gravity.RIGHT|Gravity.TOP);

            imageContainer.addView(msgAlertView, lp);
            msgAlertViews.add(msgAlertView);

            LinearLayout.LayoutParams imageContainerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    0);
            imageContainerLp.weight = 1;
            menuBody.addView(imageContainer, imageContainerLp);

            menuTextViews[i] = new TextView(this);
            menuTextViews[i].setTextColor(MENU_TITLE_COLOR);
            menuTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_menu_text));
            menuTextViews[i].setText(menuTitles[i]);
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            menuBody.addView(menuTextViews[i], textLp);

            // 菜单视图的id为下标加1，点击时据此取回下标
            menuBody.setId(i + 1);
            menuBody.setOnClickListener(onMenuClickListener);

            menuViews[i] = menuBody;
            menuContainer.addView(menuBody);
        }
    }

    /**
     * 设置消息提示
     */
    public void setMsgAlert(int index, CharSequence msg) {
        TextView msgAlertView = msgAlertViews.get(index);
        // The badge side is 30% of the menu bar's measured height, e.g. 160 px gives 48 px. Before
        // the first layout that height is 0, so 20 dp is used instead. Only size and text change
        // here; visibility is set through setMsgAlertVisiable.
        int size = (int) (menuContainer.getMeasuredHeight() * 0.3);
        if (size == 0) {
            size = UnitUtil.dip2px(20);
        }
        msgAlertView.getLayoutParams().width = size;
        msgAlertView.getLayoutParams().height = size;
        msgAlertView.setText(msg);
    }

    public void setMsgAlertVisiable(int index, boolean visiable) {
        // An index outside the tab range throws from the list lookup.
        msgAlertViews.get(index).setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
