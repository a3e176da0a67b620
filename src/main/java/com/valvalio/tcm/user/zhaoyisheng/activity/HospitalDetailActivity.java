/*
 * Shows one hospital's details, looked up by the id in the launching intent, and lists its
 * featured doctors in a grid. The user can follow or unfollow the hospital, register, ask a
 * question and open navigation. onCreate binds the views, reads the extras and builds the adapter,
 * then fires two independent network requests: one fills the header, the other fills the doctor
 * grid. Follow state is re-queried on every resume, and the follow button's own label serves as
 * that state when it is tapped. hospitalObject is set only by the detail response, and the ask and
 * address actions depend on it.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmHospital;
import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.LocationActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.LinkSpan;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.asking.PatientInfoActivity;
import com.valvalio.tcm.user.zhaoyisheng.adapter.HospitalFocusDoctorAdapter;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HospitalDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key for the incoming hospital id. The literal "hospitalId" is also used
	 * directly when forwarding the id to other screens.
	 */
	public static final String EXTRA_HOSPITAL_ID = "hospitalId";

	private String hospitalId;
	/**
	 * Read from the incoming intent with a default of false. It is passed on unchanged to
	 * RegActivity and SearchResultActivity.
	 */
	private boolean showCurrentDay;
	/**
	 * Set only after a successful detail response. Until then, registration intents leave out the
	 * hospitalName extra.
	 */
	private String hospitalNameString;

	private LinearLayout llShowMore;
	private TextView tvMoreIcon;
	private ImageView ivShowMore;

	private Dialog waitDialog;
	private SuperToast superToast;

	private GridView mGridView;

	private TextView hospitalName;
	private TextView phone;
	private TextView address;
	private TextView desc;

	/**
	 * True while the description is expanded. It is flipped by taps on tv_desc or ll_show_more.
	 */
	private boolean isShowMore = false;

	private ImageView hospitalImage;
	private Button followBtn;

	private View btRegistration;

	private ScrollView sv_desc;

	private HospitalFocusDoctorAdapter<DoctorInfo> adapter;

	/**
	 * Backs the grid adapter at creation. The doctor response replaces this field with the server
	 * list, and grid item clicks look up doctors by position in this field.
	 */
	private List<DoctorInfo> doctorInfo = new ArrayList<DoctorInfo>();

	/**
	 * Stays null until the detail request succeeds with data. While it is null, ask and address
	 * taps do nothing.
	 */
	private TcmHospital hospitalObject;

	private TextView noTextView;

	/**
	 * Line limit for the collapsed description. It is also the line count at which the expand
	 * control is shown.
	 */
	private int maxLine = 3;

	private View askBtn;
	private View operSepLine;

	private TextView consultTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication.getInstance().onActivityCreate(this);

		setContentView(R.layout.activity_hospital_detail);

		// The order matters: initData attaches the adapter to mGridView, and both loaders write
		// into views, so initView must run first.
		initView();
		initData();
		inflateHospitalInfo();
		loadHospitalFocusDoctorList();
	}

	/**
	 * Looks up all views by id and registers this activity as click listener for seven of them.
	 * onClick then tells them apart by view id.
	 */
	private void initView() {
		mGridView = (GridView) findViewById(R.id.grid_view);
		hospitalImage = (ImageView) findViewById(R.id.hospital_image);
		hospitalName = (TextView) findViewById(R.id.hospital_name);
		phone = (TextView) findViewById(R.id.phone);
		address = (TextView) findViewById(R.id.address);
		followBtn = (Button) findViewById(R.id.bt_fellowImage);
		sv_desc = (ScrollView) findViewById(R.id.sv_desc);
		desc = (TextView) findViewById(R.id.tv_desc);
		tvMoreIcon = (TextView) findViewById(R.id.tv_more_icon);
		btRegistration = findViewById(R.id.bt_registration);
		llShowMore = (LinearLayout) findViewById(R.id.ll_show_more);
		ivShowMore = (ImageView) findViewById(R.id.iv_show_more);

		noTextView = (TextView) findViewById(R.id.noTextView);
		askBtn = findViewById(R.id.btn_ask);

		operSepLine = findViewById(R.id.oper_sep);
		consultTextView = (TextView) findViewById(R.id.consult_text);

		tvMoreIcon.setOnClickListener(this);
		desc.setOnClickListener(this);
		btRegistration.setOnClickListener(this);
		llShowMore.setOnClickListener(this);
		followBtn.setOnClickListener(this);
		address.setOnClickListener(this);
		askBtn.setOnClickListener(this);
	}

	private void initData() {
		// Created once here. It is shown by inflateHospitalInfo, hidden when the detail response
		// arrives, and dismissed in onDestroy.
		waitDialog = DialogUtil.createWaitDialog(HospitalDetailActivity.this);
		superToast = new SuperToast(MyApplication.getInstance());

		hospitalId = getIntent().getStringExtra(EXTRA_HOSPITAL_ID);
		showCurrentDay = getIntent().getBooleanExtra("showCurrentDay", false);

		adapter = new HospitalFocusDoctorAdapter<DoctorInfo>(mContext,
				doctorInfo);
		mGridView.setAdapter(adapter);
		// Tapping a doctor opens RegActivity with the doctor id, this hospital's id and
		// showCurrentDay. Entries that are null or have no doctor id are ignored.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String doctorId = null;
				if (doctorInfo.get(position) != null) {
					doctorId = doctorInfo.get(position).getDoctorId();
				}
				if (doctorId != null) {
					Intent intent = new Intent(mContext, RegActivity.class);
					intent.putExtra("doctorId", doctorId);
					intent.putExtra("hospitalId", hospitalId);
					intent.putExtra("showCurrentDay", showCurrentDay);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The wait dialog stays up until the callback runs. It is hidden after success and failure
	 * alike, including a success that carries no data, in which case no views are filled.
	 */
	private void inflateHospitalInfo() {
		waitDialog.show();
		ZhaoyishengService.getHospitalDetail(hospitalId,
				new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject response) {
						if (response.isSuccess()) {
							hospitalObject = response
									.getData(TcmHospital.class);
							if (hospitalObject != null) {
								// The image URL is built from the hospital id, turned into a
								// string by concatenating it with "".
								MyApplication.imageLoader
										.display(hospitalImage,
												ZhaoyishengService
														.getHospitalImageUrl(""
																+ hospitalObject
																		.getHospitalId()));
								hospitalNameString = hospitalObject.getName();
								hospitalName.setText(hospitalObject.getName());
								phone.setText(hospitalObject.getTelephone() == null ? ""
										: hospitalObject.getTelephone());
								// A single LinkSpan instance is attached to both the phone text
								// and the address text.
								LinkSpan ls = new LinkSpan();
								
								// The phone number is linked only when the view stores its text as
								// a Spannable, which depends on the view's buffer type. Otherwise
								// the number stays plain text.
								if(phone.getText() instanceof Spannable){
									Spannable s = (Spannable)phone.getText();
									s.setSpan(ls, 0, s.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								 
								// An empty or null address leaves whatever text the layout already
								// shows.
								if(!TextUtils.isEmpty(hospitalObject.getAddress())){
									SpannableString ss = new SpannableString(hospitalObject.getAddress());
									ss.setSpan(ls, 0, hospitalObject.getAddress().length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
									address.setText(ss);
								}
								
								if (StringUtil.isEmpty(hospitalObject
										.getDescription())) {
									llShowMore.setVisibility(View.GONE);
								} else {
									// Two full-width spaces are prepended to indent the first line
									// of the description.
									desc.setText("　　"
											+ hospitalObject.getDescription());
									// Posting defers the line count check until after layout,
									// because getLineCount can return 0 before the new text is
									// measured. For example, 5 lines or exactly 3 lines show the
									// expand control, while 2 lines hide it.
									desc.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (desc.getLineCount() >= maxLine) {
                                                llShowMore.setVisibility(View.VISIBLE);
                                            } else {
                                                llShowMore.setVisibility(View.GONE);
                                            }
                                        }
                                    });
								}
								// 问询/留言
								if (hospitalObject.getOnline() != null
										&& hospitalObject.getOnline()) {
									consultTextView.setText("问询");
								} else {
									consultTextView.setText("留言");
								}
							}
						} else {
							superToast.setContentText(response.getMessage());
							superToast.show();
						}
						waitDialog.hide();
					}
				});
	}

	/**
	 * Runs alongside the detail request and uses no wait dialog. A null or empty list on success,
	 * and any failure, both show noTextView in place of the grid.
	 */
	private void loadHospitalFocusDoctorList() {
		ZhaoyishengService.getHospitalFocusDoctor(hospitalId,
				new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject response) {
						if (response.isSuccess()) {
							doctorInfo = response
									.getArrayData(DoctorInfo.class);
							if (doctorInfo != null && doctorInfo.size() > 0) {
								noTextView.setVisibility(View.GONE);
								mGridView.setVisibility(View.VISIBLE);
								adapter.refreshOrData(doctorInfo);
							} else {
								noTextView.setVisibility(View.VISIBLE);
								mGridView.setVisibility(View.GONE);
							}
						} else {
							noTextView.setVisibility(View.VISIBLE);
							mGridView.setVisibility(View.GONE);

							superToast.setContentText(response.getMessage());
							superToast.show();
						}
					}

				});

	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		// Dismiss, not hide, releases the dialog window together with the activity.
		waitDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		// Without a logged-in user, the follow label is shown and no request is made.
		if (UserCache.getMe() != null) {
			ZhaoyishengService.checkInterest(hospitalId,
					new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject response) {
							if (response.isSuccess()) {
								// Comparing with Boolean.TRUE treats null data as not followed. A
								// failed check also shows the follow label.
								boolean isFocus = Boolean.TRUE.equals(response
										.getData(Boolean.class));
								if (isFocus) {
									followBtn.setText("取消关注");
								} else {
									followBtn.setText("+关注");
								}
							} else {
								followBtn.setText("+关注");
							}
						}
					});
		} else {
			followBtn.setText("+关注");
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	/**
	 * Dispatches by view id. The registration and more-icon cases build the same
	 * SearchResultActivity intent and log the same analytics event.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_registration:
			Intent mIntent = new Intent();
			mIntent.setClass(this, SearchResultActivity.class);
			mIntent.putExtra("hospitalId", hospitalId);
			mIntent.putExtra("showCurrentDay", showCurrentDay);
			if (hospitalNameString != null) {
				mIntent.putExtra("hospitalName", hospitalNameString);
			}
			mIntent.putExtra("forward", "searchResult");
			mIntent.putExtra("from", "hospitalInfo");
			startActivity(mIntent);

			MobclickAgent.onEvent(MyApplication.getInstance(), "event364");
			break;
		case R.id.btn_ask:
			if (hospitalObject != null) {
				Intent intent = new Intent(this, PatientInfoActivity.class);
				intent.putExtra("hospitalId", hospitalObject.getHospitalId()
						+ "");
				startActivity(intent);
			}
			break;
		case R.id.bt_fellowImage:
			// Continues only when checkLoginStatusAndJump returns true. The label text then
			// decides between unfollow and follow, and the label changes only after a successful
			// response.
			if (AuthService.checkLoginStatusAndJump(mContext)) {
				// Appending "" turns the CharSequence label into a String for the comparison.
				if ("取消关注".equals(followBtn.getText() + "")) {
					DocService.unfollowHospital(hospitalId,
							new OnResponseListener() {

								@Override
								public void onResponse(ResponseObject response) {
									if (response.isSuccess()) {
										followBtn.setText("+关注");
										superToast.setContentText("取消关注成功");
									} else {
										superToast.setContentText(response
												.getMessage());
									}
									superToast.show();
								}
							});
				} else {
					DocService.followHospital(hospitalId,
							new OnResponseListener() {

								@Override
								public void onResponse(ResponseObject response) {
									if (response.isSuccess()) {
										followBtn.setText("取消关注");
										superToast.setContentText(response
												.getMessage());
									} else {
										superToast.setContentText(response
												.getMessage());
									}
									superToast.show();
								}
							});
				}

			}
			break;
		case R.id.address:
			if (hospitalObject != null) {
				// Both coordinates must be non-null and non-zero. For example, axisx 0 with any
				// axisy shows the no-coordinates toast instead of navigating.
				if ((hospitalObject.getAxisx() != null && hospitalObject
						.getAxisx() != 0)
						&& (hospitalObject.getAxisy() != null && hospitalObject
								.getAxisy() != 0)) {
					LocationActivity.startNavigation(this,
							hospitalObject.getAxisx(),
							hospitalObject.getAxisy(),
							hospitalObject.getName());
				} else {
					ToastUtil.shortToast(getApplicationContext(), "该医院没有设置地理坐标");
				}
			}
			break;
		// Expanding removes the ellipsis and the line limit. Collapsing restores END ellipsis at
		// maxLine lines. The arrow icon is swapped to match the new state.
		case R.id.tv_desc:
		case R.id.ll_show_more:
			if (!isShowMore) {
				isShowMore = true;
				desc.setEllipsize(null);
				desc.setMaxLines(Integer.MAX_VALUE);
				ivShowMore.setImageBitmap(BitmapUtil.readBitMap(mContext,
						R.drawable.arrow_up));
			} else {
				isShowMore = false;
				desc.setEllipsize(TextUtils.TruncateAt.END);
				desc.setMaxLines(maxLine);
				ivShowMore.setImageBitmap(BitmapUtil.readBitMap(mContext,
						R.drawable.arrow_down));
			}
			// Requests a new layout so the changed line limit takes effect right away.
			desc.requestLayout();
			break;
		case R.id.tv_more_icon:
			Intent mmIntent = new Intent();
			mmIntent.setClass(this, SearchResultActivity.class);
			mmIntent.putExtra("hospitalId", hospitalId);
			mmIntent.putExtra("showCurrentDay", showCurrentDay);
			if (hospitalNameString != null) {
				mmIntent.putExtra("hospitalName", hospitalNameString);
			}
			mmIntent.putExtra("forward", "searchResult");
			mmIntent.putExtra("from", "hospitalInfo");
			startActivity(mmIntent);

			MobclickAgent.onEvent(MyApplication.getInstance(), "event364");
			break;
		default:
			break;
		}
	}

}
