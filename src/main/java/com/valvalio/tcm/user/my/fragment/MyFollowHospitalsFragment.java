/*
 * Shows the signed-in user's followed hospitals as a paged list whose rows can unfollow or
 * re-follow a hospital, and tapping a row opens its details. onCreateView wires the views and
 * adapter, then calls PageListViewBuilder.buildAndRefresh with followsLoader. The loader fetches
 * pages from MyService and drives the empty-state text. Follow changes on this screen keep the row
 * and are recorded in unfollowedHospitals. getView reads that list to choose each button's label,
 * and the click handler reads the label to choose between DocService.unfollowHospital and
 * followHospital.
 */
package com.valvalio.tcm.user.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.tcm.entity.vo.InterestHospital;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;

import java.util.ArrayList;
import java.util.List;

public class MyFollowHospitalsFragment extends Fragment {
    /**
     * Page size sent with every MyService.getMyFollowHospitals request.
     */
    private static final int PAGE_SIZE = 20;
    private ListView myFollowsListView;
    private FollowHospitalAdapter followDoctorAdapter;
    private TextView noTextView;
    private List<InterestHospital> followedHospitals = new ArrayList<>();
    /**
     * Hospitals unfollowed on this screen whose rows are still shown. getView uses this list, by
     * InterestHospital equality, to label them "+关注" after recycling.
     */
    private List<InterestHospital> unfollowedHospitals = new ArrayList<>();
    private PageListViewBuilder.PageListViewController<InterestHospital> pc;
    /**
     * Fetches one page per call. Failure still delivers an empty list to dataStore and toasts the
     * server message.
     */
    private PageListViewBuilder.DataLoader<InterestHospital> followsLoader = new PageListViewBuilder.DataLoader<InterestHospital>() {

        @Override
        public void load(
                final int page,
                final PageListViewBuilder.DataLoader.DataStore<InterestHospital> dataStore
        )
                throws Exception {
            super.load(page, dataStore);
            MyService.getMyFollowHospitals(PAGE_SIZE, page, new OnResponseListener() {

                @Override
                public void onResponse(ResponseObject responseObject) {
                    if (responseObject.isSuccess()) {
                        // Only page 1 controls the empty view: a null or empty first page shows
                        // the "no followed hospitals" text, and anything else hides it.
                        if (page == 1) {

                            if (responseObject.getArrayData(InterestHospital.class) == null
                                    || responseObject.getArrayData(InterestHospital.class).size() == 0) {
                                noTextView.setVisibility(View.VISIBLE);
                                noTextView.setText("您还没有关注过医院哦");
                            } else {
                                noTextView.setVisibility(View.GONE);
                            }
                        }
                        dataStore.addPageData(responseObject.getArrayData(InterestHospital.class));
                    } else {
                        dataStore.addPageData(new ArrayList<InterestHospital>());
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
        View rootView = inflater.inflate(R.layout.my_fragment_follow_hospitals, null);


        myFollowsListView = (ListView) rootView.findViewById(R.id.my_follow_hospital_list);
        noTextView = (TextView) rootView.findViewById(R.id.empty_view);
        // Adapter and noTextView must exist before buildAndRefresh, because the loader callback
        // uses noTextView.
        followDoctorAdapter = new FollowHospitalAdapter(getActivity(), followedHospitals);

        myFollowsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Out-of-range positions are ignored before getItem is called.
                if (position < 0 || position >= followDoctorAdapter.getCount()) {
                    return;
                }
                InterestHospital interestHospital = followDoctorAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), HospitalDetailActivity.class);
                // The hospital id is turned into a String for the extra, e.g. id 42 becomes "42".
                intent.putExtra("hospitalId",""+interestHospital.getHospitalId());
                startActivity(intent);
            }
        });
        pc = PageListViewBuilder.buildAndRefresh(myFollowsListView, followDoctorAdapter, followsLoader);

        return rootView;
    }


    /**
     * Binds InterestHospital rows to my_item_follow_hospital. Only the follow button gets a click
     * listener; row taps are handled by the list's item listener.
     */
    private class FollowHospitalAdapter extends DWAdapter<InterestHospital> {
        class ViewHolder {
            public  TextView hospitalZoneText;
            public  ImageView hospitalImage;
            public  ImageView mapIconImage;
            public  TextView hospitalPhoneText;
            public  TextView hospitalAddressText;
            public  TextView hospitalNameText;
            public  TextView ItemTitle;
            public  LinearLayout hospitalLBSButton;
            private Button followBtn;

            ViewHolder(View v) {
                hospitalImage = (ImageView) v.findViewById(R.id.hospitalImage);
                mapIconImage = (ImageView) v.findViewById(R.id.mapIconImage);
                hospitalPhoneText = (TextView) v.findViewById(R.id.hospitalPhoneText);
                hospitalAddressText = (TextView) v.findViewById(R.id.hospitalAddressText);
                hospitalNameText = (TextView) v.findViewById(R.id.hospitalNameText);
                ItemTitle = (TextView) v.findViewById(R.id.ItemTitle);
                hospitalLBSButton = (LinearLayout) v.findViewById(R.id.hospitalLBSButton);
                followBtn = (Button) v.findViewById(R.id.btn_follow);
            }
        }

        private Context context;

        public FollowHospitalAdapter(Context context, List<InterestHospital> tList) {
            super(context, R.layout.my_item_follow_hospital, tList);
            this.context = context;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Standard holder reuse. Every bound field is set again below so recycled rows do not
            // keep another hospital's data.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.my_item_follow_hospital, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            InterestHospital interestHospital = getItem(position);


            // The image URL comes from AuthService using the hospital id as a String, with the
            // loader's default display settings.
            MyApplication.imageLoader.display(vh.hospitalImage, AuthService.getHospitalHeadUrl("" + interestHospital.getHospitalId()));
            vh.mapIconImage.setBackgroundResource(R.drawable.map_icon);
            vh.ItemTitle.setText("查看地图");
            String tel;
            // A null phone number shows as "电话：无" instead of "电话：null".
            if(interestHospital.getTelephone()==null){
                tel = "无";
            }else{
                tel = interestHospital.getTelephone();
            }
            vh.hospitalNameText.setText(interestHospital.getName());
            vh.hospitalPhoneText.setText("电话："+tel);
            vh.hospitalAddressText.setText("地址："+interestHospital.getAddress());

            // The label reflects this screen's changes, since the backing list is never edited.
            if (unfollowedHospitals.contains(interestHospital)) {
                vh.followBtn.setText("+关注");
            } else {
                vh.followBtn.setText("取消关注");
            }

            // The tag links the shared listener to this row's current hospital and is checked
            // again when a response arrives.
            vh.followBtn.setTag(interestHospital);
            vh.followBtn.setOnClickListener(onViewCliclListener);
            return convertView;
        }


        private View.OnClickListener onViewCliclListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final InterestHospital hospital = (InterestHospital) view.getTag();
                switch (view.getId()) {
                    case R.id.btn_follow: {

                        final Button followBtn = (Button) view;
                        String btnText = "" + followBtn.getText();

                        // The button text is the only follow state read here: "取消关注" triggers an
                        // unfollow and any other text triggers a follow.
                        if ("取消关注".equals(btnText)) {
                            DocService.unfollowHospital(""+ hospital.getHospitalId() , new OnResponseListener() {
                                @Override
                                public void onResponse(ResponseObject responseObject) {
                                    if (responseObject.isSuccess()) {
                                        unfollowedHospitals.add(hospital);

                                        // Updates the label only if the button still belongs to
                                        // this hospital (same object), since it may have been
                                        // recycled while the request was pending.
                                        if (followBtn.getTag() == hospital) {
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
                        } else {
                            DocService.followHospital(""+hospital.getHospitalId(), new OnResponseListener() {
                                @Override
                                public void onResponse(ResponseObject responseObject) {
                                    if (responseObject.isSuccess()) {
                                        // After a successful re-follow the hospital leaves
                                        // unfollowedHospitals, so later binds show "取消关注" again,
                                        // and the server's message is toasted.
                                        unfollowedHospitals.remove(hospital);
                                        if (followBtn.getTag() == hospital) {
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
                        }

                    }
                    break;
                }
            }
        };
    }
}
