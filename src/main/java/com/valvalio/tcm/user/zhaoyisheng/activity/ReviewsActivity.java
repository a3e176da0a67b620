/*
 * Shows one doctor's profile and patient reviews, and offers follow, hospital and consult actions.
 * onCreate reads doctorId from the launching intent, shows a wait dialog and requests the doctor's
 * details. On success initDocInfoView fills the header, stores the price and id, sets the ask
 * button state and then calls getDocReviews, which binds the reviews to a DocReviewAdapter and
 * hides the wait dialog. The doctor, consultPrice and id fields stay null until that detail
 * response succeeds, and the click handlers that read them depend on it. One shared click listener
 * routes taps by view id to the follow dialog, the hospital detail screen or the consult flow.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmAppraisal;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.asking.ExpertInfoActivity;
import com.valvalio.tcm.user.my.activity.asking.PatientInfoActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 评价activity
 * 
 */
public class ReviewsActivity extends BaseActivity {
	private TextView submitBtn;
	private ListView reviewListView;
	/**
	 * False means the skill and description lines are collapsed to one line each; the expand
	 * button flips it.
	 */
	private boolean showMoreInfo = false;
	private Doctor doctor;
	private String doctorId;
	private Context mContext;
	/**
	 * Stays visible across the whole detail-then-reviews chain; it is hidden on detail failure or
	 * after the reviews response, and dismissed in onDestroy.
	 */
	private DialogUtil.WaitDialog waitDialog;
	private TextView hospInfo;
	/**
	 * Set only in initDocInfoView from the loaded doctor; the ask flow passes it to
	 * ExpertInfoActivity.sendRquestInfo.
	 */
	private String consultPrice;
	/**
	 * The loaded doctor's id, also set in initDocInfoView; the consult check and the expert
	 * request use it rather than doctorId.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.zhaoyisheng_doc_reviews);
		mContext = this;
		submitBtn = (TextView) findViewById(R.id.askRightNowBtn);
		submitBtn.setOnClickListener(onClickListener);
		waitDialog = DialogUtil.createForceWaitDialog(this);
		hospInfo = (TextView) findViewById(R.id.hospInfo);
		// Underline and green text present the hospital line as a link to the hospital detail
		// screen.
		hospInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		hospInfo.setTextColor(getResources().getColor(
				R.color.green));
		hospInfo.setOnClickListener(onClickListener);
		doctorId = getIntent().getStringExtra("doctorId");
		// On success the dialog is not hidden here, because initDocInfoView goes on to load
		// reviews and that response hides it.
		waitDialog.show();
		DocService.getDocDetail(doctorId, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {

				if (responseObject.isSuccess()) {
					doctor = responseObject.getData(Doctor.class);
					initDocInfoView();
				} else {
					SuperToast toast = new SuperToast(
							MyApplication.getInstance());
					toast.setContentText(responseObject.getMessage());
					toast.show();
					waitDialog.hide();
				}
			}
		});
		// These are the same views initDocInfoView fills, so the toggle works whether or not
		// details have arrived.
		final TextView goodAt = (TextView) findViewById(R.id.goodAt);
		final TextView briefInfo = (TextView) findViewById(R.id.briefInfo);
		final ImageView gonInView = (ImageView) findViewById(R.id.go_in);
		final Button showMoreInfoView = (Button) findViewById(R.id.showMoreBtn);
		showMoreInfoView.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap switches between full multi-line text with an up arrow and single-line
				// text with a down arrow.
				if (showMoreInfo == false) {
					goodAt.setSingleLine(false);
					briefInfo.setSingleLine(false);
					gonInView.setImageResource(R.drawable.arrow_up);
					showMoreInfo = true;

				} else {
					goodAt.setSingleLine(true);
					briefInfo.setSingleLine(true);
					gonInView.setImageResource(R.drawable.arrow_down);
					showMoreInfo = false;
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event374");
			}
		});
		TextView fellowImage = (TextView) findViewById(R.id.fellowImage);
		fellowImage.setOnClickListener(onClickListener);
		super.onCreate(savedInstanceState);

	}

	private void initDocInfoView() {
		CircleImageView imageView = (CircleImageView) findViewById(R.id.iconImage);
		TextView doctorNameText = (TextView) findViewById(R.id.doctorNameText);
		TextView doctorTitleText = (TextView) findViewById(R.id.doctorTitleText);
		TextView doctorHospitalText = (TextView) findViewById(R.id.doctorHospitalText);
		final TextView goodAt = (TextView) findViewById(R.id.goodAt);
		final TextView briefInfo = (TextView) findViewById(R.id.briefInfo);
		TextView consultPrice = (TextView) findViewById(R.id.consultPrice);
		MyApplication.imageLoader.display(imageView,
				AuthService.getUserHeadUrl(doctor.getDoctorId()));
		doctorNameText.setText(doctor.getName());
		doctorTitleText.setText(doctor.getTitle());
		doctorHospitalText.setText(doctor.getHospitalName());
		// A null skill or description leaves only the label, so "null" is never shown.
		goodAt.setText("擅长："
				+ (doctor.getSkill() == null ? "" : doctor.getSkill()));
		briefInfo.setText("简介："
				+ (doctor.getDescription() == null ? "" : doctor
						.getDescription()));
		// The amount is coloured through HTML; a price of "20" shows as 问询收费：20元/次 with 20元 in
		// orange.
		consultPrice.setText(Html.fromHtml("问询收费：<font color='#ffa94d'>"
				+ doctor.getConsultPrice() + "元</font>/次"));
		this.consultPrice = doctor.getConsultPrice();
		this.id = doctor.getDoctorId();

		// With no hospital id the link is hidden, so the hospital click cannot open a screen with
		// an empty id.
		if (TextUtils.isEmpty(doctor.getHospitalId()))
			hospInfo.setVisibility(View.GONE);
		// Any positive online value enables the button with the ask text; zero or less greys it
		// out and disables it.
		if (doctor.isOnline() > 0) {
			submitBtn.setBackgroundResource(R.drawable.ask_rightnow_btn_bg);
			submitBtn.setEnabled(true);
			submitBtn.setText("立即问询");
		} else {
			submitBtn.setBackgroundResource(R.drawable.gray_button_bg);
			submitBtn.setEnabled(false);
			submitBtn.setText("暂不在线");
		}
		// Reviews load only after details succeed, so a failed detail request shows no reviews.
		getDocReviews();
	}

	private void getDocReviews() {
		DocService.getDocReviews(doctorId, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					List<TcmAppraisal> tcmAppraisals = responseObject
							.getArrayData(TcmAppraisal.class);

					DocReviewAdapter docReviewAdapter = new DocReviewAdapter(
							ReviewsActivity.this, tcmAppraisals);
					reviewListView = (ListView) findViewById(R.id.review_list_view);
					reviewListView.setAdapter(docReviewAdapter);
				} else {
					SuperToast toast = new SuperToast(
							MyApplication.getInstance());
					toast.setContentText(responseObject.getMessage());
					toast.show();
				}
				// Runs on success and failure, closing the wait dialog opened in onCreate.
				waitDialog.hide();
			}
		});
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fellowImage:
				// Selected follow categories, stored as 1-based position strings
				final Set<String> fellowList = new HashSet<String>();
				// The order fixes the codes sent: checking 出书关注 at index 2 adds "3" to fellowList.
				CharSequence[] items = { "诊疗关注", "竞拍关注", "出书关注",
						"观点关注", "话题关注", "讲座关注", "综合关注" };
				// fellowList is new for each dialog, so earlier choices are not kept; confirming
				// with nothing checked sends an empty set.
				new AlertDialog.Builder(ReviewsActivity.this)
						.setTitle("关注内容")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The server's message is toasted whatever the outcome.
										DocService.fellows(doctorId, fellowList,
												new OnResponseListener() {
													@Override
													public void onResponse(
															ResponseObject responseObject) {
														SuperToast toast = new SuperToast(
																MyApplication
																		.getInstance());
														toast.setContentText(responseObject
																.getMessage());
														toast.show();
													}
												});
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setMultiChoiceItems(items, null,
								new DialogInterface.OnMultiChoiceClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int position, boolean isChecked) {
										// The set ignores a repeated add, and unchecking removes
										// that position's code.
										if (isChecked) {
											fellowList.add(String
													.valueOf(position + 1));
										} else {
											fellowList.remove(String
													.valueOf(position + 1));
										}
									}
								}).show();
				MobclickAgent.onEvent(MyApplication.getInstance(), "event376");
				break;
			case R.id.hospInfo:
				// Taps before the doctor details arrive do nothing.
				if (doctor == null)
					break;
				Intent intent = new Intent(ReviewsActivity.this,
						HospitalDetailActivity.class);
				intent.putExtra("hospitalId", doctor.getHospitalId());
				startActivity(intent);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event375");
				break;
			case R.id.askRightNowBtn:
				// A separate dialog from the waitDialog field, created fresh for this request.
				final Dialog waitDialog = DialogUtil
						.createForceWaitDialog(ReviewsActivity.this);
				// mContext is this activity, so this is the intent that launched it; an isMoreDoc
				// extra of true hands the request to ExpertInfoActivity.sendRquestInfo.
				Intent temp_intent = ((Activity)mContext).getIntent();
				boolean isMoreDoc = temp_intent
						.getBooleanExtra("isMoreDoc", false);
				if (isMoreDoc) {
					ExpertInfoActivity.sendRquestInfo(waitDialog, mContext,
							temp_intent, id, consultPrice);
				} else {
					waitDialog.show();
					// No existing consult, or one with status "0", opens PatientInfoActivity with
					// the doctor to start a new one; any other status opens
					// QuestionsDetailActivity with the existing consult.
					DocService.checkConsultExist(id, new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							// Dismissed first so the dialog closes on every response path.
							waitDialog.dismiss();
							if (responseObject.isSuccess()) {
								ConsultListItem consultListItem = responseObject
										.getData(ConsultListItem.class);
								if (consultListItem == null
										|| "0".equals(consultListItem
												.getConsultStatus())) {
									Intent intent = new Intent(
											ReviewsActivity.this,
											PatientInfoActivity.class);
									intent.putExtra("doctor", doctor);
									startActivity(intent);
								} else {
									Intent intent = new Intent(
											ReviewsActivity.this,
											QuestionsDetailActivity.class);
									intent.putExtra("data", consultListItem);
									startActivity(intent);
								}
							} else {
								// A failure without a message shows nothing.
								if(responseObject.getMessage() != null){
									SuperToast toast = new SuperToast(
											MyApplication.getInstance());
									toast.setContentText(responseObject.getMessage());
									toast.show();
								}
							}
						}
					});
					
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event377");
				break;
            default:
            	break;
			}
		}
	};

	/**
	 * Binds each TcmAppraisal to one review row and caches its views in an ItemHolder.
	 */
	class DocReviewAdapter extends BaseAdapter {
		private Context context;
		private List<TcmAppraisal> tcmAppraisals = new ArrayList<TcmAppraisal>();

		public DocReviewAdapter(Context context, List<TcmAppraisal> tcmAppraisals) {
			this.context = context;
			// The elements are copied into the adapter's own list, so later changes to the
			// caller's list do not change the rows; the list passed in must not be null.
			this.tcmAppraisals.addAll(tcmAppraisals);
		}

		@Override
		public int getCount() {
			return tcmAppraisals.size();
		}

		@Override
		public TcmAppraisal getItem(int position) {
			return tcmAppraisals.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TcmAppraisal tcmAppraisal = tcmAppraisals.get(position);

			// A row is inflated only when no recycled view is given; the holder stored as its tag
			// lets recycled rows skip the view lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.zhaoyisheng_doc_review_item, null);
				convertView.setTag(new ItemHolder(convertView));
			}

			String diseaseDescription = null;
			if (tcmAppraisal.getDiseaseDescription() == null) {
				diseaseDescription = "咨询问题：无";
			} else {
				diseaseDescription = "咨询问题："
						+ tcmAppraisal.getDiseaseDescription();
			}
			// Gender "男" and age 30 give "(男,30)"; both missing give "(,)".
			String patientInfo = "("
					+ (tcmAppraisal.getPatientGender() == null ? "" : tcmAppraisal
							.getPatientGender())
					+ ","
					+ (tcmAppraisal.getPatientAge() == null ? "" : tcmAppraisal
							.getPatientAge()) + ")";
			ItemHolder holder = (ItemHolder) convertView.getTag();
			holder.patientView.setText(tcmAppraisal.getPatientName() == null ? ""
					: tcmAppraisal.getPatientName());
			// The rating is the whole-number value of the score, and a null score shows zero
			// stars.
			holder.reviewScoreView
					.setRating(tcmAppraisal.getServiceEvaluationResult() == null ? 0f
							: tcmAppraisal.getServiceEvaluationResult().intValue());
			holder.reviewContentView
					.setText(tcmAppraisal.getServiceEvaluation() == null ? ""
							: tcmAppraisal.getServiceEvaluation());

			// The question text and the patient details share one line, e.g. 咨询问题：无(男,30).
			holder.patientSymptomView.setText(diseaseDescription + patientInfo);
			return convertView;
		}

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
		// Dismisses the activity's wait dialog so it is not left open after the activity is
		// destroyed.
		waitDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Holds the four views of one review row, looked up once when the row is inflated.
	 */
	class ItemHolder {
		TextView patientView;
		RatingBar reviewScoreView;
		TextView reviewContentView;
		TextView patientSymptomView;

		public ItemHolder(View v) {
			patientView = (TextView) v.findViewById(R.id.patient);
			reviewScoreView = (RatingBar) v.findViewById(R.id.reviewScore);
			reviewContentView = (TextView) v.findViewById(R.id.reviewContent);
			patientSymptomView = (TextView) v.findViewById(R.id.patientSymptom);
		}

	}

}
