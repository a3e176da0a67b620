/*
 * Binds a list of doctor rows for a ListView. Display text comes from one map per row in dataList,
 * while docList supplies Doctor objects for online state, consult price and the doctor stored for
 * the next screen. Tapping a row picks the Doctor whose id matches and opens RegActivity. Lifting
 * a finger off the rating bar opens the reviews screen. The ask button either passes the request
 * to ExpertInfoActivity (when the hosting activity's intent has isMoreDoc true) or checks for an
 * existing consult, creates an order and starts payment. The context is cast to Activity, so it
 * must be one.
 */
package com.valvalio.tcm.user.my.activity.asking.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.user.zhaoyisheng.util.ClickUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.asking.ExpertInfoActivity;
import com.valvalio.tcm.user.my.activity.asking.view.SearchMoreDocViewHolder;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.ReviewsActivity;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 更多专家列表适配器
 */
public class SearchMoreDocListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Holds one map per row, and getCount returns its size. Most values are cast to String, but
	 * the image id and the score are turned into strings by concatenation, so a missing key gives
	 * the text "null".
	 */
	private List<Map<String, Object>> dataList = null;

	private Context context;

	/**
	 * With the first constructor this stays empty. Rows are matched to it by position for online
	 * state and price, and by doctorId for the row tap.
	 */
	private List<Doctor> docList = new ArrayList<Doctor>();

	/**
	 * Because docList stays empty, the check in getView fails for every row, so each ask button is
	 * shown disabled as offline.
	 */
	public SearchMoreDocListAdapter(Context context, List<Map<String, Object>> dataList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		initImageDisplayer();
	}

	public SearchMoreDocListAdapter(Context context, List<Map<String, Object>> dataList, List<Doctor> docList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.docList = docList;
		initImageDisplayer();
	}

	private BitmapDisplayConfig bitmapDisplayConfig;
	/**
	 * The default image is decoded once here and used as both the loading and the failure
	 * placeholder. The animation type is 0 and the animation is null. Context must already be set,
	 * and both constructors assign it before calling this.
	 */
	private void initImageDisplayer(){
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

	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * getView reads rows straight from dataList, so getItem and getItemId are not used by it.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchMoreDocViewHolder holder;
		// Only a newly inflated view gets a holder, which is stored as the view's tag. Recycled
		// views reuse their tag, so all text, button state and listeners below are set again on
		// every call.
		if (convertView == null) {
			holder = new SearchMoreDocViewHolder();
			convertView = mInflater.inflate(R.layout.my_search_more_doctor_item, null);
			holder.doctorImage = (ImageView) convertView.findViewById(R.id.doctorImage);
			holder.doctorNameText = (TextView) convertView.findViewById(R.id.doctorNameText);
			holder.doctorHospitalText = (TextView) convertView.findViewById(R.id.doctorHospitalText);
			holder.doctorSkillText = (TextView) convertView.findViewById(R.id.doctorSkillText);
			holder.doctorConsultPriceText = (TextView) convertView.findViewById(R.id.doctorConsultPriceText);
			holder.doctorTitleext = (TextView) convertView.findViewById(R.id.doctorTitleext);
			holder.doctorAnswerAmountText = (TextView) convertView.findViewById(R.id.doctorAnswerAmountText);
			holder.evaluationBar = (RatingBar) convertView.findViewById(R.id.evaluationBar);
			holder.docAskButton = (Button) convertView.findViewById(R.id.docAskButton);
			convertView.setTag(holder);
		} else {
			holder = (SearchMoreDocViewHolder) convertView.getTag();
		}

		// The head image URL is built from the row's id turned into a string.
		MyApplication.imageLoader.display(holder.doctorImage, AuthService.getUserHeadUrl(dataList.get(position).get("id")+""), bitmapDisplayConfig);
		
		RelativeLayout docItemLayout=(RelativeLayout)convertView.findViewById(R.id.docItem);
		// 星星等级
		holder.evaluationBar.setRating(StringUtil.formatStrByFloat(dataList.get(position).get("score") + ""));
		holder.doctorAnswerAmountText.setText((String) dataList.get(position).get("consultCount"));
		holder.doctorTitleext.setText((String) dataList.get(position).get("doctorTitleext"));
		holder.doctorNameText.setText((String) dataList.get(position).get("doctorNameText"));
		holder.doctorHospitalText.setText((String) dataList.get(position).get("doctorHospitalText"));
		holder.doctorSkillText.setText((String) dataList.get(position).get("doctorSkillText"));
		holder.doctorConsultPriceText.setText((String) dataList.get(position).get("doctorConsultPriceText"));
		// Captured as final so the three listeners below can use this row's id after getView
		// returns.
		final String id = (String) dataList.get(position).get("id");
		String online = (String) dataList.get(position).get("online");
		docItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The double-click guard keeps a quick second tap from opening the screen twice.
				if (!ClickUtil.isFastDoubleClick()) {
					MyApplication myApp = (MyApplication) context.getApplicationContext();
					// This is a linear search for the first Doctor with a matching id. If none
					// matches, setDoctor is not called.
					for(int i=0;i<docList.size();i++){
						if(docList.get(i).getDoctorId().equals(id)){
							ZhaoyishengService.setDoctor(docList.get(i));
							break;
						}
					}
					
					Intent intent = new Intent();
					intent.setClass(context, RegActivity.class);
					intent.putExtra("doctorId", id);
					context.startActivity(intent);
					
					//友盟统计
					MobclickAgent.onEvent(MyApplication.getInstance(), "event385");
				}
			}
		});
		// Returning true consumes every touch, so the user never changes the rating here. onTouch
		// runs for each event of a gesture (down, move, up); only the up event opens the
		// reviews screen.
		holder.evaluationBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && !ClickUtil.isFastDoubleClick()) {
					Intent intent = new Intent(context, ReviewsActivity.class);
					intent.putExtra("doctorId", id);
					// Extras from the hosting activity's intent are copied after doctorId, so any
					// key of the same name replaces it.
					intent.putExtras(((Activity) context).getIntent());
					context.startActivity(intent);
					//友盟统计
					MobclickAgent.onEvent(MyApplication.getInstance(), "event368");
				}
				return true;
			}
		});
		// The position check covers a docList that is shorter than dataList or empty. isOnline
		// above 0 counts as online. In any other case the button is disabled.
		if(position < docList.size() && docList.get(position).isOnline()>0){
			holder.docAskButton.setEnabled(true);
			holder.docAskButton.setBackgroundResource(R.drawable.green_stroke_btn_bg);
			holder.docAskButton.setText("立即问询");
		}else{
			holder.docAskButton.setBackgroundResource(R.drawable.gray_button_bg);
			holder.docAskButton.setText("暂不在线");
			holder.docAskButton.setTextColor(Color.parseColor("#ffffff"));
			holder.docAskButton.setTextSize(12.7f);
			holder.docAskButton.setEnabled(false);
		}
		// 下一步
		holder.docAskButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is enabled only when position is inside docList, so the
				// docList.get(position) call in this handler stays in range.
				if (!ClickUtil.isFastDoubleClick()) {
					final Dialog waitDialog = DialogUtil.createForceWaitDialog(context);
					final String consultPrice = docList.get(position).getConsultPrice();
					Intent intent = ((Activity)context).getIntent();
					// The flag is read from the hosting activity's intent, not from this row.
					boolean isMoreDoc = intent.getBooleanExtra("isMoreDoc",false);
					if(isMoreDoc){//指定推荐问询
						// The wait dialog is handed over unshown; this branch does not show or
						// dismiss it here.
						ExpertInfoActivity.sendRquestInfo(waitDialog, context, intent, id, consultPrice);
					}else{//未指定推荐问询
						// Shown before the network check. Every path of both callbacks below
						// dismisses it.
						waitDialog.show();
						DocService.checkConsultExist(id, new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject response) {
								if (response.isSuccess()) {
									final ConsultListItem consultItem = response.getData(ConsultListItem.class);
									// 确认专家不存在进行中的问诊，则可以创建订单
									if (consultItem == null || "0".equals(consultItem.getConsultStatus())) {
										MyService.createConsultOrder(id, consultPrice, null, new OnResponseListener() {
											@Override
											public void onResponse(ResponseObject response) {
												waitDialog.dismiss();
												if (response.isSuccess()) {
													JSONObject obj = response.getData();
													// 将订单Id传入支付方法中
													final ConsultListItem consult =JSON.parseObject(obj.getString("consult"), ConsultListItem.class);
													// consultPrice is parsed as a double, so text that
													// is not numeric throws NumberFormatException. The
													// orderId is turned into a string by concatenation.
													PaymentActivity.startPayment((Activity) context, Double.parseDouble(consultPrice), obj
															.get("orderId") + "", 0, new PaymentActivity.OnPaymentFinishListener() {
														@Override
														public void onPaymentFinish(boolean paymentSuccess, String message) {
															SuperToast toast = new SuperToast(context);
															toast.setContentText(message);
															toast.show();
															if (paymentSuccess) {
																// 支付成功，进到问诊详情
																consult.setConsultStatus("1");
																Intent intent=new Intent (context,QuestionsDetailActivity.class);
																intent.putExtra("data", consult);
																context.startActivity(intent);
															}
														}
													});
												} else {
													SuperToast toast = new SuperToast(context);
													toast.setContentText(response.getMessage());
													toast.show();
												}
											}
										});
									} else {
										waitDialog.dismiss();
										// 进到问诊详情
										Intent intent = new Intent(context, QuestionsDetailActivity.class);
										intent.putExtra("data", consultItem);
										context.startActivity(intent);
									}
								} else {
									waitDialog.dismiss();
									// A failure with a null message closes the dialog without
									// showing a toast.
									if (response.getMessage() != null) {
										SuperToast toast = new SuperToast(context);
										toast.setContentText(response.getMessage());
										toast.show();
									}
								}
							}
						});
					}
					//友盟统计
					MobclickAgent.onEvent(MyApplication.getInstance(), "event387");
				}
			}
		});
		return convertView;
	}

	/**
	 * Shows a notice dialog with a single confirm button. Its click handler does nothing, and the
	 * dialog closes when the button is pressed.
	 */
	public void showInfo(String infoMsg) {
		new AlertDialog.Builder(context).setTitle("通知").setMessage(infoMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
}
