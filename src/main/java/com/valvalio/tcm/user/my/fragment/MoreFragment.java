/*
 * Inflates the "more" layout, binds one click handler to twelve entries, and in onResume refreshes
 * the user name and, for a signed-in user, the count of new questions. onClick routes each tap.
 * Scan, share and settings open without a login check, the bookings entry builds a dialog from two
 * chained requests, and every other entry must first pass AuthService.checkLoginStatusAndJump
 * before opening the activity that targetForUser picks. The async callbacks check getActivity(),
 * so a response that arrives after the fragment is detached does nothing.
 */
package com.valvalio.tcm.user.my.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.entity.meta.TcmBookApply;
import com.valvalio.tcm.entity.vo.PopularizeInfo;
import com.valvalio.tcm.entity.vo.UserBookInfo;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PopularizeQrcodeActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.my.activity.follows.MyFollowsActivity;
import com.valvalio.tcm.user.my.activity.inferring.InferringDetailActivity;
import com.valvalio.tcm.user.my.activity.inferring.InferringHistoryDetailActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsActivity;
import com.valvalio.tcm.user.my.service.MyService;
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

import java.util.ArrayList;
import java.util.List;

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
		for (int id : new int[] { R.id.more_user_info, R.id.collet_wallet, R.id.questionsLayout, R.id.more_books, R.id.more_follows,
				R.id.collect, R.id.rl_history_of_disease, R.id.more_express, R.id.tv_popularize, R.id.scan,
				R.id.share_app, R.id.setting }) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When signed out, the name view shows the login text; this same view is an entry that,
		// once the user is signed in, opens OthersUserInfoActivity through targetForUser's
		// default.
		userName.setText(UserCache.getMe() == null ? getString(R.string.login) : UserCache.getMyUserName());
		// The badge is hidden before the request so a stale count never shows, and it reappears
		// only for a positive count.
		questionsNum.setVisibility(View.GONE);
		if (UserCache.getMe() != null) {
			UserCountService.getNewQuestionNum(new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject response) {
					// A failed response or a missing count leaves the badge hidden.
					Integer count = response.isSuccess() ? response.getData(Integer.class) : null;
					if (count != null && getActivity() != null) {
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
		case R.id.more_books:
			// Only a true result lets the booking requests start; either way the method returns
			// without reaching startActivity.
			if (AuthService.checkLoginStatusAndJump(this)) {
				showBooks();
			}
			return;
		default:
			if (!AuthService.checkLoginStatusAndJump(this)) {
				return;
			}
			// Entries not listed above land here, including more_user_info, which targetForUser
			// maps to its default.
			target = targetForUser(v.getId());
		}
		// Every branch that reaches this point has set target; the books branch has already
		// returned.
		startActivity(new Intent(getActivity(), target));
	}

	/**
	 * 我的预约: my bookings, then my requests for a booking. A tap on a booking opens it: one still
	 * to come (unpaid or not yet visited) in InferringDetailActivity, any other in the history one.
	 */
	private void showBooks() {
		MyService.getBookList(new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject response) {
				if (!response.isSuccess() || getActivity() == null) {
					return;
				}
				// The bookings request must succeed for any dialog to show. The applications
				// request runs only afterwards, nested in this callback.
				final List<UserBookInfo> books = response.getArrayData(UserBookInfo.class);
				MyService.getMyBookApplications(new OnResponseListener() {
					@Override
					public void onResponse(ResponseObject applies) {
						if (getActivity() == null) {
							return;
						}
						// Booking rows come first, so a dialog index below books.size() maps
						// straight into books; application rows follow, and a tap on one of them
						// does nothing.
						List<String> rows = new ArrayList<String>();
						for (UserBookInfo b : books) {
							// An odd dateSegment is labelled 上午 and an even one 下午; for example,
							// segment 3 gives "date 上午 doctor status".
							rows.add(HttpUtil.formatDate(b.getBookDate()) + (b.getDateSegment() % 2 == 1 ? " 上午 " : " 下午 ")
									+ b.getDoctorName() + " " + MyService.getBookStatusText(b.getStatus()));
						}
						// A failed applications request still shows the bookings.
						if (applies.isSuccess()) {
							for (TcmBookApply a : applies.getArrayData(TcmBookApply.class)) {
								rows.add("预约申请：" + a.getPatientName() + " " + a.getMobile());
							}
						}
						new AlertDialog.Builder(getActivity()).setTitle("我的预约").setItems(rows.toArray(new String[rows.size()]),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which < books.size()) {
											UserBookInfo b = books.get(which);
											// The constant strings come first in the comparison,
											// so a null status opens the history screen; the
											// booking goes to the chosen screen as the "data"
											// extra.
											boolean coming = "1".equals(b.getStatus()) || "2".equals(b.getStatus());
											startActivity(new Intent(getActivity(), coming ? InferringDetailActivity.class
													: InferringHistoryDetailActivity.class).putExtra("data", b));
										}
									}
								}).show();
					}
				});
			}
		});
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
			// With no cached popularize info, the introduction opens. A PASS status opens sharing,
			// and any other status, including null because equals returns false for it, opens the
			// waiting-for-check screen.
			PopularizeInfo info = UserCache.getPopularizeInfo();
			if (info == null) {
				return PopularizeIntroduceActivity.class;
			}
			return Integer.valueOf(PopularizeInfo.STATUS.PASS.getStatus()).equals(info.getStatus()) ? SharePopularizeActivity.class
					: PopularizeWaitCheckActivity.class;
		default:
			// Also reached by more_user_info, whose view shows the user name.
			return OthersUserInfoActivity.class;
		}
	}
}
