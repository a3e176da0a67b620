/*
 * Shows the signed-in user's followed doctors as a paged list, where each row can unfollow or
 * re-follow a doctor or open the doctor's hospital. onCreateView finds the views, builds the
 * adapter over followedDoctors and hands both, with followsLoader, to
 * PageListViewBuilder.buildAndRefresh. The loader asks MyService for each page and toggles the
 * empty-state text. Follow changes made on this screen do not remove rows. They are recorded in
 * unfollowedDoctors, which getView reads to pick each button's label, and the button label itself
 * is what the click handler reads to decide which request to send.
 */
package com.valvalio.tcm.user.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class MyFollowDoctorsFragment extends Fragment {
    /**
     * Sent as the page size on every MyService.getMyFollowList request, together with the page
     * number the loader receives.
     */
    private static final int PAGE_SIZE = 20;
    private ListView myFollowsListView;
    private FollowDoctorAdapter followDoctorAdapter;
    private TextView noTextView;
    /**
     * The adapter's item list, passed in at construction.
     */
    private List<DoctorInfo> followedDoctors = new ArrayList<>();
    /**
     * Doctors unfollowed on this screen whose rows are still shown. getView checks this list by
     * DoctorInfo equality to label them "+关注" rather than "取消关注", so a recycled row redrawn later
     * keeps the right label.
     */
    private List<DoctorInfo> unfollowedDoctors = new ArrayList<>();
    private PageListViewBuilder.PageListViewController<DoctorInfo> pc;
    /**
     * Requests one page at a time. On success the page's doctors go to dataStore. On failure an
     * empty list goes to dataStore and the server message is toasted, so every call still delivers
     * a page.
     */
    private PageListViewBuilder.DataLoader<DoctorInfo> followsLoader = new PageListViewBuilder.DataLoader<DoctorInfo>() {

        @Override
        public void load(
                final int page,
                final PageListViewBuilder.DataLoader.DataStore<DoctorInfo> dataStore
        )
                throws Exception {
            super.load(page, dataStore);
            MyService.getMyFollowList(PAGE_SIZE, page, new OnResponseListener() {

                @Override
                public void onResponse(ResponseObject responseObject) {
                    if (responseObject.isSuccess()) {
                        // Only the first page decides the empty state: a null or zero-size first
                        // page shows the "no followed doctors" text, and any non-empty first page
                        // hides it. Later pages never touch it.
                        if (page == 1) {

                            if (responseObject.getArrayData(DoctorInfo.class) == null
                                    || responseObject.getArrayData(DoctorInfo.class).size() == 0) {
                                noTextView.setVisibility(View.VISIBLE);
                                noTextView.setText("您还没有关注过医生哦");
                            } else {
                                noTextView.setVisibility(View.GONE);
                            }
                        }
                        dataStore.addPageData(responseObject.getArrayData(DoctorInfo.class));
                    } else {
                        dataStore.addPageData(new ArrayList<DoctorInfo>());
                        SuperToast superToast = new SuperToast(MyApplication.getInstance());
                        superToast.setContentText(responseObject.getMessage());
                        superToast.show();
                    }
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_fragment_follow_doctors, null);


        myFollowsListView = (ListView) rootView.findViewById(R.id.my_follow_doctor_list);
        // The loader's callback writes to noTextView, so it must be assigned before
        // buildAndRefresh starts loading below.
        noTextView = (TextView) rootView.findViewById(R.id.empty_view);
        followDoctorAdapter = new FollowDoctorAdapter(getActivity(), followedDoctors);

        myFollowsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions outside the adapter's range are ignored, so getItem is only called
                // with a valid index.
                if (position < 0 || position >= followDoctorAdapter.getCount()) {
                    return;
                }
                DoctorInfo doctorInfo = followDoctorAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), RegActivity.class);
                // Opens RegActivity for the tapped doctor, keyed by the "doctorId" extra, and logs
                // an analytics event.
                intent.putExtra("doctorId", doctorInfo.getDoctorId());
                startActivity(intent);
                MobclickAgent.onEvent(MyApplication.getInstance(), "event705");
            }
        });
        // Runs last, after the list, empty view, adapter and click listener exist, because it both
        // wires the list and starts the first load.
        pc = PageListViewBuilder.buildAndRefresh(myFollowsListView, followDoctorAdapter, followsLoader);

        return rootView;
    }

    /**
     * Binds DoctorInfo rows to my_item_follow_doctor, with one shared click listener for the
     * follow button and the hospital icon.
     */
    private class FollowDoctorAdapter extends DWAdapter<DoctorInfo> {
        class ViewHolder {
            ImageView doctorHeadView;
            TextView doctorNameView;
            TextView doctorTitleView;
            TextView hospitalNameView;
            TextView skillView;
            Button followBtn;
            View hospitalView;


            ViewHolder(View v) {
                doctorHeadView = (ImageView) v.findViewById(R.id.doctorImage);
                doctorNameView = (TextView) v.findViewById(R.id.doctorNameText);
                doctorTitleView = (TextView) v.findViewById(R.id.doctorTitleText);
                hospitalView = v.findViewById(R.id.hpIco);
                hospitalNameView = (TextView) v.findViewById(R.id.doctorHospitalText);
                skillView = (TextView) v.findViewById(R.id.doctorSkillText);
                followBtn = (Button) v.findViewById(R.id.btn_follow);

            }
        }

        private Context context;


        /**
         * Shared by every row's head image. Built once in the constructor.
         */
        private BitmapDisplayConfig bitmapDisplayConfig;

        /**
         * The default bitmap is decoded once per adapter and returned for both states. Animation
         * type 0 with a null Animation is what this config supplies for display.
         */
        private void initImageDisplayer() {
            // 构建图片显示器：加载中和加载失败都显示默认图
            final Bitmap defaultImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
            bitmapDisplayConfig = new BitmapDisplayConfig() {
                @Override
                public int getAnimationType() {
                    return 0;
                }

                @Override
                public Animation getAnimation() {
                    return null;
                }

                @Override
                public Bitmap getLoadingBitmap() {
                    return defaultImg;
                }

                @Override
                public Bitmap getLoadfailBitmap() {
                    return defaultImg;
                }
            };

        }

        /**
         * context must be stored before initImageDisplayer runs, because that method reads
         * context.getResources().
         */
        public FollowDoctorAdapter(Context context, List<DoctorInfo> tList) {
            super(context, R.layout.my_item_follow_doctor, tList);
            this.context = context;
            initImageDisplayer();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated and its ViewHolder stored as the tag. A recycled row reuses
            // its holder, so every field below must be reset on each call to avoid showing the
            // previous doctor's data.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.my_item_follow_doctor, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            DoctorInfo doctorInfo = getItem(position);


            // The head image URL is derived from the doctor id by AuthService, not taken from
            // DoctorInfo.
            MyApplication.imageLoader.display(vh.doctorHeadView, AuthService.getUserHeadUrl(doctorInfo.getDoctorId()), bitmapDisplayConfig);
            vh.doctorNameView.setText(doctorInfo.getName());
            vh.doctorTitleView.setText(doctorInfo.getTitle());
            vh.hospitalNameView.setText(doctorInfo.getHospitalName());
            // A missing skill still gets the prefix, e.g. a null skill shows "擅长：无".
            vh.skillView.setText(new StringBuilder("擅长：").append(doctorInfo.getSkill() == null ? "无" : doctorInfo.getSkill()).toString());

            if (unfollowedDoctors.contains(doctorInfo)) {
                vh.followBtn.setText("+关注");
            } else {
                vh.followBtn.setText("取消关注");
            }

            // The tags tell the shared listener which doctor a click belongs to. They are
            // rewritten on every bind, so a recycled button always points at its current doctor.
            vh.followBtn.setTag(doctorInfo);
            vh.followBtn.setOnClickListener(onViewCliclListener);
            vh.hospitalView.setTag(doctorInfo);
            vh.hospitalView.setOnClickListener(onViewCliclListener);
            return convertView;
        }


        /**
         * Handles clicks on both btn_follow and hpIco. Each view's tag holds the DoctorInfo it was
         * last bound to.
         */
        private View.OnClickListener onViewCliclListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DoctorInfo doctor = (DoctorInfo) view.getTag();

                switch (view.getId()) {
                    case R.id.btn_follow: {

                        final Button followBtn = (Button) view;
                        // The current label is the state: "取消关注" means the doctor is followed, so
                        // the click unfollows; any other label re-follows.
                        String btnText = "" + followBtn.getText();

                        if ("取消关注".equals(btnText)) {
                            // Unfollow passes null as the second argument. On success the doctor
                            // joins unfollowedDoctors but stays in the list.
                            DocService.fellow(doctor.getDoctorId(), null, new OnResponseListener() {
                                @Override
                                public void onResponse(ResponseObject responseObject) {
                                    if (responseObject.isSuccess()) {
                                        unfollowedDoctors.add(doctor);

                                        // By the time the response arrives the button may have
                                        // been recycled for another doctor. The label changes only
                                        // if the tag is still this exact object, while
                                        // unfollowedDoctors keeps the state for when the row is
                                        // bound again.
                                        if (followBtn.getTag() == doctor) {
                                            followBtn.setText("+关注");
                                        }
                                        SuperToast superToast = new SuperToast(MyApplication.getInstance());
                                        superToast.setContentText("取消关注成功");
                                        superToast.show();
                                    } else {
                                        SuperToast superToast = new SuperToast(MyApplication.getInstance());
                                        superToast.setContentText(responseObject.getMessage());
                                        superToast.show();
                                    }
                                }
                            });
                            MobclickAgent.onEvent(MyApplication.getInstance(), "event707");
                        } else {
                            // Re-follow passes "0" as the second argument. On success the doctor
                            // leaves unfollowedDoctors and the server message is toasted.
                            DocService.fellow(doctor.getDoctorId(), "0", new OnResponseListener() {
                                @Override
                                public void onResponse(ResponseObject responseObject) {
                                    if (responseObject.isSuccess()) {
                                        unfollowedDoctors.remove(doctor);
                                        if (followBtn.getTag() == doctor) {
                                            followBtn.setText("取消关注");
                                        }
                                        SuperToast superToast = new SuperToast(MyApplication.getInstance());
                                        superToast.setContentText(responseObject.getMessage());
                                        superToast.show();
                                    } else {
                                        SuperToast superToast = new SuperToast(MyApplication.getInstance());
                                        superToast.setContentText(responseObject.getMessage());
                                        superToast.show();
                                    }
                                }
                            });
                            MobclickAgent.onEvent(MyApplication.getInstance(), "event708");
                        }

                    }
                    break;
                    case R.id.hpIco: {
                        // The hospital icon opens HospitalDetailActivity with the doctor's
                        // hospital id as the "hospitalId" extra.
                        Intent hospitalIntent = new Intent(getActivity(), HospitalDetailActivity.class);
                        hospitalIntent.putExtra("hospitalId", doctor.getHospitalId());
                        startActivity(hospitalIntent);
                        MobclickAgent.onEvent(MyApplication.getInstance(), "event706");
                    }
                    break;
                }
            }
        };
    }
}
