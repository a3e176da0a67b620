/*
 * Shows a rating-and-comment screen for either a treatment (type 1) or a consultation (type 2),
 * chosen by the "type" intent extra, with "referId" and "doctorId" as the targets. onCreate loads
 * any existing appraisal for referId through the matching MyService getter and fills in the rating
 * bar and text. It also turns the phrase "我要投诉" in the complain label into a link that opens
 * ComplainActivity. Tapping ok posts the rating through treatmentAppraisal or appraisal, using the
 * same type switch, and on success sets result code 1 and finishes. Tapping the background just
 * finishes. One wait dialog serves both the load and the submit requests.
 */
package com.valvalio.tcm.user.my.activity.asking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmAppraisal;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.my.view.ClickSpan;
import com.umeng.analytics.MobclickAgent;

/**
 * 评论页
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values of the "type" extra; 0 means the extra was missing.
	 */
	public static final int TYPE_ZHENLIAO = 1;//诊疗
	public static final int TYPE_WENXUN = 2;//问讯
	private TextView causeEditText;
	private TextView okTextView;
	private TextView complainTextView;
	private String referId;
	private String doctorId;
	private RatingBar evaluationRate;
	private Dialog loadingMask;
	/**
	 * Read once in onCreate, defaulting to 0 when the extra is absent.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_onlineadvice_review_popu);
		loadingMask = DialogUtil.createWaitDialog(this);

		referId = getIntent().getStringExtra("referId");
		doctorId = getIntent().getStringExtra("doctorId");
		type = getIntent().getIntExtra("type", 0);
		// With type 0 only the toast is shown: no views are looked up and no listeners are set, so
		// taps on ok or the background never reach onClick.
		if (type==0) {
			SuperToast superToast = new SuperToast(getApplicationContext());
			superToast.setContentText("评价类型不对");
			superToast.show();
		}
		else {
			okTextView = (TextView) findViewById(R.id.ok);
			okTextView.setOnClickListener(this);

			complainTextView = (TextView) findViewById(R.id.complainTv);
			evaluationRate = (RatingBar) findViewById(R.id.evaluation_rate1);
			causeEditText = (TextView) findViewById(R.id.causeEditText);
			// Any nonzero type other than 1 takes the consultation branch below.
			if (type==TYPE_ZHENLIAO) {
				loadingMask.show();
				MyService.getTreatmentAppraisal(referId, new OnResponseListener() {
					
					@Override
					public void onResponse(ResponseObject responseObject) {
						// hide keeps the dialog object so the submit request can show it again;
						// onDestroy dismisses it.
						loadingMask.hide();
						if (responseObject.isSuccess()) {
							TcmAppraisal tcmAppraisal=responseObject.getData(TcmAppraisal.class);
							if (tcmAppraisal!=null) {
								causeEditText.setText(tcmAppraisal.getServiceEvaluation());
								// If the fetch fails or returns no data, the text and rating keep
								// their layout defaults.
								evaluationRate.setRating(tcmAppraisal.getServiceEvaluationResult());
							}
						}
						else {
							SuperToast superToast = new SuperToast(mContext);
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
			}
			else {
				loadingMask.show();
				MyService.getConsultAppraisal(referId, new OnResponseListener() {
					@Override
					public void onResponse(ResponseObject responseObject) {
						loadingMask.hide();
						if (responseObject.isSuccess()) {
							TcmAppraisal tcmAppraisal=responseObject.getData(TcmAppraisal.class);
							if (tcmAppraisal!=null) {
								causeEditText.setText(tcmAppraisal.getServiceEvaluation());
								evaluationRate.setRating(tcmAppraisal.getServiceEvaluationResult());
							}
						}
						else {
							SuperToast superToast = new SuperToast(getApplicationContext());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
			}
			// Built from the label's current text, so the keyword must already be in that text for
			// the span to be placed.
			SpannableString ss = new SpannableString(complainTextView.getText());// 创建一个SpannableString对象
			setkeyworkClickable(complainTextView, "我要投诉", ss, new ClickSpan(new OnTextViewClickListener() {
				@Override
				public void setStyle(TextPaint ds) {
					ds.setColor(getResources().getColor(R.color.mybg));// 设置文字颜色
					ds.setUnderlineText(true); // 设置下划线
				}

				@Override
				public void clickTextView() {
					Intent intent = new Intent(ReviewActivity.this,ComplainActivity.class);
					// The review's referId is sent under the "consultId" key that ComplainActivity
					// reads.
					intent.putExtra("consultId", referId);
					startActivity(intent);
				}
			}));
			findViewById(R.id.background).setOnClickListener(this);
		}
	}

	/**
	 * 文字点击回调接口
	 */
	public interface OnTextViewClickListener {
		void clickTextView();

		void setStyle(TextPaint ds);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 提交点击事件
			case R.id.ok:
				if (type == TYPE_ZHENLIAO) {
					loadingMask.show();
					// The cast truncates the float rating, so 3.5 stars is sent as 3.
					MyService.treatmentAppraisal(doctorId, referId, (int) (evaluationRate.getRating()),
							causeEditText.getText().toString(), new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject responseObject) {
									loadingMask.hide();
									if (responseObject.isSuccess()) {
										SuperToast superToast = new SuperToast(getApplicationContext());
										superToast.setContentText("评价成功");
										superToast.show();
										// Result code 1 marks a saved appraisal; leaving through
										// the background sets no result.
										setResult(1);
										finish();
									}
									else {
										SuperToast superToast = new SuperToast(mContext);
										superToast.setContentText(responseObject.getMessage());
										superToast.show();
									}
								}
							});
				}
				else {
					loadingMask.show();
					MyService.appraisal(doctorId, referId, (int) (evaluationRate.getRating()),
							causeEditText.getText().toString(), new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							loadingMask.hide();
							if (responseObject.isSuccess()) {
								SuperToast superToast = new SuperToast(getApplicationContext());
								superToast.setContentText("评价成功");
								superToast.show();
								setResult(1);
								finish();
							}
							else {
								SuperToast superToast = new SuperToast(mContext);
								superToast.setContentText(responseObject.getMessage());
								superToast.show();
							}
						}
					});
				}
				// Recorded on every ok tap, before the request completes.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event268");
				break;
			case R.id.background:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * keyword设置点击事件
	 * @param textView
	 * @param keyWord
	 * @param ss
	 */
	private void setkeyworkClickable(TextView textView, String keyWord, SpannableString ss,
			ClickableSpan cs) {
		// An empty keyword leaves the TextView unchanged.
		if (!"".equals(keyWord)) {
			// Only the first match is used; for example, a 4-character keyword found at index 5
			// gets a span from 5 to 9.
			int start = ss.toString().indexOf(keyWord);
			int end = start + keyWord.length();
			setClickTextView(textView, ss, start, end, cs);
		}
	}

	/**
	 * 设置点击事件
	 * @param textView
	 * @param ss
	 * @param start
	 * @param end
	 */
	private void setClickTextView(TextView textView, SpannableString ss, int start, int end,
			ClickableSpan cs) {
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
		ss.setSpan(cs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
		// Without LinkMovementMethod the ClickableSpan is drawn but does not react to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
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
		// Dismisses the shared wait dialog so it does not stay attached to the window being
		// destroyed.
		loadingMask.dismiss();
		super.onDestroy();
	}
}
