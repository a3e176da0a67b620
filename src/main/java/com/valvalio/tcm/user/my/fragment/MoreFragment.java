package com.valvalio.tcm.user.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.entity.vo.PopularizeInfo;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PopularizeQrcodeActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.my.activity.follows.MyFollowsActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsActivity;
import com.valvalio.tcm.user.other.activity.HistoryDiseaseActivity;
import com.valvalio.tcm.user.other.activity.MyFavoriteActivity;
import com.valvalio.tcm.user.other.activity.OthersSettingActivity;
import com.valvalio.tcm.user.other.activity.OthersUserInfoActivity;
import com.valvalio.tcm.user.other.activity.OthersWalletActivity;
import com.valvalio.tcm.user.other.activity.express.ExpressActivity;
import com.valvalio.tcm.user.other.activity.popularize.PopularizeIntroduceActivity;
import com.valvalio.tcm.user.other.activity.popularize.PopularizeWaitCheckActivity;
import com.valvalio.tcm.user.other.activity.popularize.SharePopularizeActivity;
import com.valvalio.tcm.user.other.activity.popularize.SharePopularizeWebActivity;
import com.valvalio.tcm.user.other.service.UserCountService;

/**
 * The fourth tab: the user's own screens. Entries that need a user open the login screen first.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private TextView userName;
	private TextView questionsNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_fragment_more, container, false);
		userName = (TextView) rootView.findViewById(R.id.more_user_info);
		questionsNum = (TextView) rootView.findViewById(R.id.questionsNum);
		for (int id : new int[] { R.id.more_user_info, R.id.collet_wallet, R.id.questionsLayout, R.id.more_follows,
				R.id.collect, R.id.rl_history_of_disease, R.id.more_express, R.id.tv_popularize, R.id.scan,
				R.id.share_app, R.id.setting }) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		userName.setText(UserCache.getMe() == null ? getString(R.string.login) : UserCache.getMyUserName());
		questionsNum.setVisibility(View.GONE);
		if (UserCache.getMe() != null) {
			UserCountService.getNewQuestionNum(new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject response) {
					if (response.isSuccess() && response.getData() != null && getActivity() != null) {
						int count = response.getData().getIntValue("count");
						questionsNum.setText(String.valueOf(count));
						questionsNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (v.getId()) {
		case R.id.scan:
			target = PopularizeQrcodeActivity.class;
			break;
		case R.id.share_app:
			target = SharePopularizeWebActivity.class;
			break;
		case R.id.setting:
			target = OthersSettingActivity.class;
			break;
		default:
			if (!AuthService.checkLoginStatusAndJump(this)) {
				return;
			}
			target = targetForUser(v.getId());
		}
		startActivity(new Intent(getActivity(), target));
	}

	private Class<?> targetForUser(int id) {
		switch (id) {
		case R.id.collet_wallet:
			return OthersWalletActivity.class;
		case R.id.questionsLayout:
			return QuestionsActivity.class;
		case R.id.more_follows:
			return MyFollowsActivity.class;
		case R.id.collect:
			return MyFavoriteActivity.class;
		case R.id.rl_history_of_disease:
			return HistoryDiseaseActivity.class;
		case R.id.more_express:
			return ExpressActivity.class;
		case R.id.tv_popularize:
			PopularizeInfo info = UserCache.getPopularizeInfo();
			if (info == null) {
				return PopularizeIntroduceActivity.class;
			}
			return Integer.valueOf(PopularizeInfo.STATUS.PASS.getStatus()).equals(info.getStatus()) ? SharePopularizeActivity.class
					: PopularizeWaitCheckActivity.class;
		default:
			return OthersUserInfoActivity.class;
		}
	}
}
