/*
 * Shows the signed-in user's consultations as a paged list and lets them open, pay for, review or
 * delete each one. In onCreate, consultLoader is wired to the ListView, and each page it fetches
 * through MyService.getConsultList is handed to the DataStore. QuestionsAdapter renders
 * consultListItemList, which the long-press delete path and getConsultListItem also read or
 * change. A tap opens QuestionsDetailActivity, or first runs payment when the status is "0".
 * Screens opened with REQUEST_CODE_REFRESH that return result code 1 cause the list to reload in
 * onActivityResult.
 */
package com.valvalio.tcm.user.my.activity.questions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.hffw.utils.PageListViewBuilder.DataLoader;
import com.valvalio.hffw.utils.PageListViewBuilder.DataLoader.DataStore;
import com.valvalio.hffw.utils.PageListViewBuilder.PageListViewController;
import com.valvalio.tcm.entity.meta.TcmOrder;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.common.service.AccountService;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.ShowPopWindow;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.asking.ReviewActivity;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionsActivity extends BaseActivity {

	private Dialog loadingMask;
	private Topbar topbar;
	/**
	 * Number of consultations asked for per page in each getConsultList call.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Request code for the detail and review screens; onActivityResult reloads the list only for
	 * this code.
	 */
	public static final int REQUEST_CODE_REFRESH = 1001;
	private TextView noTextView;
	/**
	 * Backing list handed to the adapter; the delete callback removes rows from it, and
	 * getConsultListItem looks rows up in it by position.
	 */
	private List<ConsultListItem> consultListItemList = new ArrayList<ConsultListItem>();
	private QuestionsAdapter adapter;// 适配器
	/**
	 * A new popup is built on every qualifying long-press; the delete click handler dismisses this
	 * field's current instance.
	 */
	private ShowPopWindow popWindow;
	private ListView questionsListView;
	private PageListViewController<ConsultListItem> pc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// MyApplication is notified before super.onCreate; the other lifecycle methods below
		// follow the same order.
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_questions_fragment);
		loadingMask = DialogUtil.createWaitDialog(this);
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(getResources().getString(R.string.myQuestions));
		noTextView = (TextView) findViewById(R.id.noTextView);
		questionsListView = (ListView) findViewById(R.id.questionsListView);
		// The listener fields are initialised when the instance is constructed, which is before
		// onCreate, so they are non-null when set here.
		questionsListView.setOnItemClickListener(itemClickListener);
		questionsListView.setOnItemLongClickListener(itemLongClickListener);
		// The adapter is built over consultListItemList before the builder is called, so pages
		// loaded by consultLoader render through this adapter.
		adapter = new QuestionsAdapter(this, consultListItemList);
		pc = PageListViewBuilder.buildAndRefresh(questionsListView, adapter,
				consultLoader);
	}

	private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			boolean isPopUpWindowShow = false;
			// Returns null for positions past the end of consultListItemList, which includes any
			// extra footer row.
			final ConsultListItem data = getConsultListItem(position);
			// The loading row at the end of the list has no item.
			if (data == null) {
				return false;
			}
			String status = data != null ? data.getConsultStatus() : "";
			String doctorId = data != null ? data.getDoctorId() : null;
			String hospitalId = data != null ? data.getHospitalId() : null;
			final String consultId = data != null ? data.getConsultId() + ""
					: "";
			// The position is copied to a final so the popup's click listener can check it later.
			final int pos = position;
			// The delete popup is offered only for statuses "0", "4" or "5", or when neither a
			// doctor nor a hospital is set; otherwise the method returns false and the press is
			// not consumed.
			if ("0".equals(status) || "4".equals(status) || "5".equals(status)
					|| (doctorId == null && hospitalId == null)) {
				// The popup is 70% of the screen width plus 50 pixels; for example, a
				// 1080-pixel-wide display gives 1080 * 0.7 + 50 = 806.
				int width = (int) (getWindowManager().getDefaultDisplay()
						.getWidth() * 0.7 + 50);
				popWindow = new ShowPopWindow(QuestionsActivity.this,
						R.layout.show_popup_dialog, width,
						LayoutParams.WRAP_CONTENT);
				// Only the ll_delete view in the popup layout gets this click listener.
				popWindow.setOnClickListener(new int[] { R.id.ll_delete },
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (pos != -1) {
									// The row is removed from the list the adapter shares only
									// when the deletion reply reports success.
									MyService.deleteConsult(consultId,
											new OnResponseListener() {
												@Override
												public void onResponse(
														ResponseObject ro) {
													// On failure the row stays in place and the server's
													// message is shown in a toast.
													if (ro.isSuccess()) {
														// The captured item object is removed, not the
														// position, so the removal still hits the right row
														// if the list was reloaded before the reply arrived.
														consultListItemList.remove(data);
														adapter.notifyDataSetChanged();
													} else {
														SuperToast superToast = new SuperToast(
																getApplicationContext());
														superToast.setContentText(ro.getMessage());
														superToast.show();
													}
												}
											});
								}
								// The popup is dismissed as soon as the delete request is sent,
								// without waiting for the reply.
								popWindow.dismiss();
							}
						});
				// The shade view comes from the activity layout, so the popup can dim the screen
				// behind it.
				popWindow.setShadeView(findViewById(R.id.vw_shade_view));
				popWindow.showPopupWindow(view);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event610");
				isPopUpWindowShow = true;
			}
			// Returning true consumes the long-press, so no normal item click follows it.
			return isPopUpWindowShow;
		}
	};

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The intent is created before the branch so the payment callback can reuse it once
			// payment succeeds.
			final Intent intent = new Intent(QuestionsActivity.this,
					QuestionsDetailActivity.class);
			// The bounds check against the adapter's count skips positions outside the adapter's
			// items, such as a footer row; the analytics event below is still sent.
			if (position >= 0 && position < adapter.getCount()) {
				final ConsultListItem consultListItem = adapter
						.getItem(position);
				String status = consultListItem.getConsultStatus();
				// Status "0" first looks up the order for this consultation id with type "1", then
				// starts payment for that order's amount.
				if ("0".equals(status)) {
					// 跳到支付界面
					AccountService.getOrderIdByBusiId(consultListItem
							.getConsultId() + "", "1", new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject ro) {
							if (ro.isSuccess()) {
								TcmOrder tcmOrder = ro.getData(TcmOrder.class);
								PaymentActivity
										.startPayment(
												QuestionsActivity.this,
												tcmOrder.getOrderAmount(),
												tcmOrder.getOrderId() + "",
												0,
												new PaymentActivity.OnPaymentFinishListener() {
													@Override
													public void onPaymentFinish(
															boolean isSuceess,
															String message) {
														SuperToast superToast = new SuperToast(
																getApplicationContext());
														superToast
																.setContentText(message);
														superToast.show();
														// After a successful payment, the item is changed in
														// place to status "1" so the row redraws at once,
														// and only then is the detail screen opened.
														if (isSuceess) {
															consultListItem
																	.setConsultStatus("1");
															if (adapter != null) {
																adapter.notifyDataSetChanged();
															}
															intent.putExtra(
																	"data",
																	consultListItem);
															startActivityForResult(
																	intent,
																	REQUEST_CODE_REFRESH);
														}
													}
												});
							} else {
								SuperToast superToast = new SuperToast(
										getApplicationContext());
								superToast.setContentText(ro.getMessage());
								superToast.show();
							}
						}
					});
				} else {
					// Any status other than "0" goes straight to the detail screen, and the unread
					// marker for this consultation is cleared.
					intent.putExtra("data", consultListItem);
					startActivityForResult(intent, REQUEST_CODE_REFRESH);
					adapter.clearUnreadStatus(consultListItem.getConsultId()
							+ "");
				}
			}
			MobclickAgent.onEvent(MyApplication.getInstance(), "event288");
		}
	};

	/**
	 * Reuses row views through ViewHolder and caches unread overrides by consultation id.
	 */
	class QuestionsAdapter extends DWAdapter<ConsultListItem> {

		/**
		 * Maps consultation id strings to unread counts; clearUnreadStatus is the only writer and
		 * always stores 0, so an entry here just hides the unread dot.
		 */
		private Map<String, Integer> unreadCountMap = new HashMap<String, Integer>();

		public QuestionsAdapter(Context context, List<ConsultListItem> tList) {
			super(context, 0, tList);
		}

		@Override
		@SuppressLint("SimpleDateFormat")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row view is inflated and its child views looked up only when no recycled view is
			// passed in; recycled views carry their holder in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(QuestionsActivity.this)
						.inflate(R.layout.my_questions_item, null);

				holder.doctorHead = (ImageView) convertView
						.findViewById(R.id.doctorHead);
				holder.doctorNameTv = (TextView) convertView
						.findViewById(R.id.doctorName);
				holder.statusTv = (TextView) convertView
						.findViewById(R.id.status);
				holder.ageView = (TextView) convertView.findViewById(R.id.age);
				holder.sexView = (ImageView) convertView.findViewById(R.id.sex);
				holder.patientName = (TextView) convertView
						.findViewById(R.id.name);
				holder.illDescView = (TextView) convertView
						.findViewById(R.id.ill_desc);
				holder.reviewView = (TextView) convertView
						.findViewById(R.id.review);
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.readStatusView = convertView
						.findViewById(R.id.read_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ConsultListItem consultListItem = getItem(position);
			// The name line depends on which ids are set. With both a doctor and a hospital, the
			// name plus a suffix is parsed as HTML. With only a hospital, the hospital name is
			// shown. With only a doctor, the name is shown with the title in parentheses when
			// there is one. With neither, a fixed placeholder is shown.
			if (consultListItem.getDoctorId() != null
					&& consultListItem.getHospitalId() != null) {
				holder.doctorNameTv.setText(Html
						.fromHtml(consultListItem.getName() + "助手"));
			} else if (consultListItem.getHospitalId() != null) {
				holder.doctorNameTv.setText(consultListItem.getHospitalName());
			} else if (consultListItem.getDoctorId() != null) {
				String doctorName = consultListItem.getName();
				if (!TextUtils.isEmpty(consultListItem.getTitle())) {
					doctorName += "(" + consultListItem.getTitle() + ")";
				}
				holder.doctorNameTv.setText(doctorName);
			} else {
				holder.doctorNameTv.setText("未分配医生");
			}
			// The symptom description and the self-check text are joined by ";\n" only when both
			// are present. For example, "cough" and "fever" give "cough;\nfever", and when both
			// are empty a placeholder is shown.
			String contentText = "";
			if (!TextUtils.isEmpty(consultListItem.getSymptomDesc())) {
				contentText += consultListItem.getSymptomDesc();
			}
			if (!TextUtils.isEmpty(consultListItem.getSelfCheck())) {
				if (!TextUtils.isEmpty(contentText)) {
					contentText += ";\n";
				}
				contentText += consultListItem.getSelfCheck();
			}
			if (TextUtils.isEmpty(contentText)) {
				contentText += "未填写";
			}
			holder.illDescView.setText(contentText);
			holder.timeView.setText(consultListItem.getShowCreateTime());
			// The birthday field is shown directly with an age suffix, so it is used as an age,
			// not as a date.
			holder.ageView.setText(consultListItem.getUserBirthday() + "岁");
			// Only gender "1" shows the male icon; any other value, including null, shows the
			// female icon.
			if ("1".equals(consultListItem.getGender())) {
				holder.sexView.setImageResource(R.drawable.icon_male);
			} else {
				holder.sexView.setImageResource(R.drawable.icon_female);
			}
			holder.patientName.setText(consultListItem.getUserName());
			// The doctor's avatar takes precedence over the hospital's; with neither id set, no
			// image is requested, so a recycled row keeps its previous picture.
			if (consultListItem.getDoctorId() != null) {
				MyApplication.imageLoader.display(holder.doctorHead,
						AuthService.getUserHeadUrl(consultListItem
								.getDoctorId()));
			} else if (consultListItem.getHospitalId() != null) {
				MyApplication.imageLoader.display(holder.doctorHead,
						AuthService.getHospitalHeadUrl(consultListItem
								.getHospitalId()));
			}

			int unreadCount = 0;
			// A cached override wins; otherwise the local message store is asked for this
			// consultation's unread count each time the row is drawn.
			if (unreadCountMap.get("" + consultListItem.getConsultId()) == null) {
				unreadCount = LocalMessageOperater.getUnreadCount(""
						+ consultListItem.getConsultId());
			} else {
				unreadCount = unreadCountMap.get(""
						+ consultListItem.getConsultId());
			}
			if (unreadCount > 0) {
				holder.readStatusView.setVisibility(View.VISIBLE);
			} else {
				holder.readStatusView.setVisibility(View.GONE);
			}

			// The row's item is stored in the review view's tag so the shared click listener can
			// recover it without a position.
			holder.reviewView.setTag(consultListItem);
			holder.reviewView.setOnClickListener(onTypeOperClick);
			return convertView;
		}

		/**
		 * One listener is shared by every row, and the switch on the clicked view's id chooses the
		 * action.
		 */
		private OnClickListener onTypeOperClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				final ConsultListItem consultListItem = (ConsultListItem) v
						.getTag();
				switch (v.getId()) {
				case R.id.review: {
					// Both branches open ReviewActivity with the consultation id as referId, type
					// 2, and the hospital id in preference to the doctor id as doctorId; only
					// statuses other than "3" also send the analytics event.
					if (!consultListItem.getConsultStatus().equals("3")) {
						Intent intent = new Intent(QuestionsActivity.this,
								ReviewActivity.class);
						intent.putExtra("referId", consultListItem
								.getConsultId() + "");
						if (consultListItem.getHospitalId() != null) {
							intent.putExtra("doctorId",
									consultListItem.getHospitalId());
						} else {
							intent.putExtra("doctorId",
									consultListItem.getDoctorId());
						}
						intent.putExtra("type", 2);
						startActivityForResult(intent, REQUEST_CODE_REFRESH);
						MobclickAgent.onEvent(MyApplication.getInstance(),
								"event290");
					} else {
						Intent intent = new Intent(QuestionsActivity.this,
								ReviewActivity.class);
						intent.putExtra("referId", consultListItem
								.getConsultId() + "");
						if (consultListItem.getHospitalId() != null) {
							intent.putExtra("doctorId",
									consultListItem.getHospitalId());
						} else {
							intent.putExtra("doctorId",
									consultListItem.getDoctorId());
						}
						intent.putExtra("type", 2);
						startActivityForResult(intent, REQUEST_CODE_REFRESH);
					}
				}
					break;
				// Opens the doctor's registration screen when a doctor id exists, otherwise the
				// hospital detail screen when a hospital id exists.
				case R.id.userInfo: {
					if (consultListItem != null) {
						if (consultListItem.getDoctorId() != null) {
							Intent intent = new Intent(QuestionsActivity.this,
									RegActivity.class);
							intent.putExtra("doctorId",
									consultListItem.getDoctorId());
							startActivity(intent);
						} else if (consultListItem.getHospitalId() != null) {
							Intent intent = new Intent(QuestionsActivity.this,
									HospitalDetailActivity.class);
							intent.putExtra("hospitalId",
									consultListItem.getHospitalId());
							startActivity(intent);
						}
						MobclickAgent.onEvent(MyApplication.getInstance(),
								"event289");
					}
				}
					break;
				default:
					break;
				}
			}
		};

		class ViewHolder {
			private TextView statusTv;
			private TextView timeView;
			private TextView doctorNameTv;
			private TextView ageView;
			private ImageView sexView;
			private TextView illDescView;
			private TextView reviewView;
			private TextView patientName;
			private ImageView doctorHead;
			private View readStatusView;
		}

		/**
		 * Stores a zero override for the consultation and redraws, so getView hides the unread dot
		 * without asking the local message store.
		 */
		void clearUnreadStatus(String sessionId) {
			unreadCountMap.put(sessionId, 0);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches one page per call and always hands the DataStore a list, either the server's page or
	 * an empty one on failure.
	 */
	private DataLoader<ConsultListItem> consultLoader = new DataLoader<ConsultListItem>() {
		@Override
		public void load(final int page,
				final DataStore<ConsultListItem> dataStore) throws Exception {
			// The superclass load runs before the network request is sent.
			super.load(page, dataStore);
			MyService.getConsultList(PAGE_SIZE, page, new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject ro) {
					// 加载用户咨询列表API
					if (ro.isSuccess()) {
						// The empty-state text is updated only for page 1: it is shown when the
						// first page is empty and hidden when the first page has rows; later pages
						// leave it unchanged.
						if (page == 1
								&& ro.getArrayData(ConsultListItem.class)
										.size() == 0) {
							noTextView.setVisibility(View.VISIBLE);
							noTextView.setText("您没有问询记录哦");
						} else if (page == 1) {
							noTextView.setVisibility(View.GONE);
						}
						dataStore.addPageData(ro
								.getArrayData(ConsultListItem.class));
					} else {
						// On failure an empty page is stored and the server's message is shown as
						// a toast.
						dataStore.addPageData(new ArrayList<ConsultListItem>(0));
						SuperToast superToast = new SuperToast(
								getApplicationContext());
						superToast.setContentText(ro.getMessage());
						superToast.show();
					}
				}
			});
		}
	};

	/**
	 * Returns null when the list is empty or the position is the loading row.
	 */
	private ConsultListItem getConsultListItem(final int position) {
		// The size check and the per-index null check mean an empty list, an out-of-range position
		// or a null entry all return null.
		ConsultListItem consultListItem = null;
		if (consultListItemList != null && consultListItemList.size() > 0) {
			if (position < consultListItemList.size() && consultListItemList.get(position) != null) {
				consultListItem = (ConsultListItem) consultListItemList
						.get(position);
			}
		}
		return consultListItem;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 on REQUEST_CODE_REFRESH triggers refresh; every result is still
		// passed to super afterwards.
		if (requestCode == REQUEST_CODE_REFRESH && resultCode == 1) {
			pc.refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing unless the item has a doctor id. It creates an order for that doctor at the
	 * item's price, linked to this consultation id, then runs payment and, on success, opens the
	 * detail screen for the consultation returned by the server.
	 */
	private void zhuiwen(final ConsultListItem consultListItem) {
		if (consultListItem.getDoctorId() != null) {
			// The wait dialog is shown before the request and dismissed first thing in the
			// callback, whatever the outcome.
			loadingMask.show();
			MyService.createConsultOrder(consultListItem.getDoctorId(),
					"" + consultListItem.getPrice(),
					consultListItem.getConsultId(), new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject ro) {
							loadingMask.dismiss();
							if (ro.isSuccess()) {
								// The "consult" field in the reply is parsed as a separate
								// ConsultListItem, so the detail screen gets the server's record,
								// not the tapped row.
								final JSONObject data = ro.getData();
								final ConsultListItem consult = JSON
										.parseObject(data.getString("consult"),
												ConsultListItem.class);
								// Payment uses the price of the original item and the orderId from
								// the reply's data, turned into a string.
								PaymentActivity
										.startPayment(
												QuestionsActivity.this,
												consultListItem.getPrice(),
												data.get("orderId") + "",
												0,
												new PaymentActivity.OnPaymentFinishListener() {
													@Override
													public void onPaymentFinish(
															boolean isSuceess,
															String message) {
														SuperToast superToast = new SuperToast(
																getApplicationContext());
														superToast
																.setContentText(message);
														superToast.show();
														if (isSuceess) {
															// Only the parsed copy is marked "1"; the list row
															// is not changed, and the detail screen is started
															// without a request code, so it never triggers a
															// reload.
															consult.setConsultStatus("1");
															Intent intent = new Intent(
																	QuestionsActivity.this,
																	QuestionsDetailActivity.class);
															intent.putExtra(
																	"data",
																	consult);
															startActivity(intent);
														}
													}
												});
							} else {
								SuperToast superToast = new SuperToast(
										getApplicationContext());
								superToast.setContentText(ro.getMessage());
								superToast.show();
							}
						}
					});
		}
	}

	@Override
	protected void onResume() {
		// The application is told about resume, pause and destroy before the matching superclass
		// call, just as in onCreate.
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
