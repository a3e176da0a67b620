/*
 * Shows one booked appointment, passed in as a UserBookInfo under the Intent extra "data", and
 * lets the user open a consult, write or change a review, view the doctor and navigate to the
 * hospital. onCreate reads the booking, finds the views and sets up the controls that depend on
 * its status, then initView fills the fields and asks MyService for the saved appraisal. The
 * userBookInfo object is shared state: createConsult stores a new consult id in it,
 * onActivityResult sets its status to "6", and finish returns it to the caller. hospitalObject is
 * fetched on the first address tap and reused after that.
 */
package com.valvalio.tcm.user.my.activity.inferring;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.RoundImage;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmAppraisal;
import com.valvalio.tcm.entity.meta.TcmHospital;
import com.valvalio.tcm.entity.vo.UserBookInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.LocationActivity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.LinkSpan;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.asking.ReviewActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

/**
 * 查看预约详情
 */
public class InferringHistoryDetailActivity extends BaseActivity implements OnClickListener{
	/**
	 * The booking on display. onCreate dereferences it at once, so the launching Intent must
	 * supply it. This activity changes it and hands it back from finish.
	 */
	private UserBookInfo userBookInfo;
	private View doctorInfoRelativeLayout;
	private TextView userName,userDepartment,professionalTitle,adeptTv;
	private ImageView userHead;
	private Dialog loadingMask;
	private EditText themeEditText;
	private TextView status,date,time,type,price,location;
	/**
	 * Hospital detail, null until a fetch from an address tap succeeds. A failed fetch leaves it
	 * null, so the next tap fetches again.
	 */
	private TcmHospital hospitalObject;
	private TextView myReview;
	private View operContainer;
	private View reviewContainer;
	private TextView reportTextView;
	private TextView freeTextView;
	private Button askingBtn;
	/**
	 * onActivityResult reacts only to results carrying this code, which the top bar button uses to
	 * start the review screen.
	 */
	private static final int REQUEST_CODE_REVIEW = 1001;
	private Topbar topbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		loadingMask = DialogUtil.createWaitDialog(this);
		setContentView(R.layout.my_inferringhistroydetail_fragment);
		userBookInfo = (UserBookInfo)getIntent().getSerializableExtra("data");

		topbar = (Topbar)findViewById(R.id.topbar);
		// The top bar's right button opens the review screen, passing the booking id as a string
		// under "referId", the doctor id, and type 1.
		topbar.setRightBtnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到评论界面
				Intent intent = new Intent(InferringHistoryDetailActivity.this,ReviewActivity.class);
				intent.putExtra("referId", userBookInfo.getId().toString());
				intent.putExtra("doctorId", userBookInfo.getDoctorId());
				intent.putExtra("type", 1);
				// The review screen's answer comes back to onActivityResult, where resultCode 1
				// marks the booking reviewed.
				startActivityForResult(intent, REQUEST_CODE_REVIEW);
				
			}
		});
		
		operContainer = findViewById(R.id.evaluationContainer);
		reviewContainer = findViewById(R.id.review_container);
		myReview =  (TextView) findViewById(R.id.my_review);
		askingBtn = (Button)findViewById(R.id.askingBtn);
		reportTextView = (TextView)findViewById(R.id.report);
		reportTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		reportTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		
		freeTextView = (TextView)findViewById(R.id.freeTextView);
		//可评价 待评价 //评价
		if("3".equals(userBookInfo.getStatus()) || "6".equals(userBookInfo.getStatus())){
			// Example: a count of 2 gives "您还有2次免费咨询的机会哦~" with red on index 3 to 4, which is just
			// the digit. For 12 the span runs 3 to 5.
			if(userBookInfo.getConsultCount().intValue() > 0){
				SpannableStringBuilder style=new SpannableStringBuilder("您还有"+userBookInfo.getConsultCount()+"次免费咨询的机会哦~");
				// Start index 3 is the length of the prefix "您还有". The end adds the number of
				// characters in the count.
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),3,3+("" + userBookInfo.getConsultCount()).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
				freeTextView.setText(style);
			}else{
				freeTextView.setText("");
			}
			askingBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no consult yet, createConsult makes one and stores its id in
					// userBookInfo, so a second tap opens that consult directly.
					if(userBookInfo.getConsultId() == null){
						createConsult();
					}else{
						QuestionsDetailActivity.startConsult(InferringHistoryDetailActivity.this, userBookInfo.getConsultId() + "");
					}
					
					MobclickAgent.onEvent(MyApplication.getInstance(), "event283");
				}
			});
			askingBtn.setVisibility(View.VISIBLE);
			freeTextView.setVisibility(View.VISIBLE);
			//评价
			if("6".equals(userBookInfo.getStatus())){
				reviewContainer.setVisibility(View.VISIBLE);
				topbar.setRightBtnText("修改评价");
			}
			
		}else{
			// Any status other than "3" or "6" blanks the top bar button text and hides the whole
			// evaluation area.
			topbar.setRightBtnText("");
			operContainer.setVisibility(View.GONE);
		}

		doctorInfoRelativeLayout = findViewById(R.id.userInfoRelativeLayout);
		doctorInfoRelativeLayout.setOnClickListener(this);
		userBookInfo = (UserBookInfo)getIntent().getSerializableExtra("data");
		loadingMask = DialogUtil.createWaitDialog(this);
		userHead = (ImageView)findViewById(R.id.userHead);
		Bitmap bitmap = RoundImage.readBitMap(this, R.drawable.userhead);
		userHead.setImageBitmap(bitmap);
		userName = (TextView)findViewById(R.id.userName);
		userName.setText(userBookInfo.getDoctorName());
		userDepartment = (TextView)findViewById(R.id.userDepartment);
		// A null hospital or department name becomes empty, so the text never reads "null". A
		// single space always sits between the two parts.
		userDepartment.setText((userBookInfo.getHospitalName() == null?"":userBookInfo.getHospitalName()) + " " +
				(userBookInfo.getDepartmentName() == null ? "" : userBookInfo.getDepartmentName()));
		professionalTitle = (TextView)findViewById(R.id.professionalTitle);
		professionalTitle.setText(userBookInfo.getTitle());
		adeptTv = (TextView)findViewById(R.id.adept);
		
		themeEditText = (EditText)findViewById(R.id.themeEditText);
		// Turning off both focus modes keeps the description read-only while it keeps the EditText
		// look.
		themeEditText.setFocusable(false);
		themeEditText.setFocusableInTouchMode(false);
		
		status = (TextView)findViewById(R.id.inferringStatus);
		date = (TextView)findViewById(R.id.inferringDate);
		time = (TextView)findViewById(R.id.inferringTime);
		type = (TextView)findViewById(R.id.inferringType);
		price = (TextView)findViewById(R.id.inferringPrice);
		location = (TextView)findViewById(R.id.inferringLocation);
		
		// initView uses every view field assigned above, so it has to run after them.
		initView();
	}
	
	
	/**
	 * 创建咨询
	 */
	private void createConsult(){
		loadingMask.show();
		MyService.initTreatmentConsult(userBookInfo.getId() + "", new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				loadingMask.dismiss();
				if (responseObject.isSuccess()) {
					// On success the server's message holds the new consult id. It is parsed and
					// cached so a later tap reuses it and finish returns it to the caller.
					userBookInfo.setConsultId(Long.parseLong(responseObject.getMessage()));
					QuestionsDetailActivity.startConsult(InferringHistoryDetailActivity.this, responseObject.getMessage());
				}else{
					// On failure the server's message text is shown as a toast.
					SuperToast superToast = new SuperToast(getApplicationContext());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//评论回来
		if(requestCode == REQUEST_CODE_REVIEW && resultCode == 1){
			// Mirrors what the status "6" branch of onCreate shows, so the screen matches the
			// updated booking without reloading.
			userBookInfo.setStatus("6");
			reviewContainer.setVisibility(View.VISIBLE);
			topbar.setRightBtnText("修改评价");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 初始化预约属性
	 */
	private void initView(){
		// Replaces the placeholder head bitmap set in onCreate with the doctor's avatar loaded
		// from its URL.
		MyApplication.imageLoader.display(userHead, AuthService.getUserHeadUrl(userBookInfo.getDoctorId()));
		status.setText(MyService.getBookStatusText(userBookInfo.getStatus()));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		date.setText("约诊日期："+sdf.format(userBookInfo.getBookDate()));
		// An odd segment shows 上午 and an even one 下午. Example: 3 % 2 == 1 gives 上午, and 4 gives
		// 下午. A negative odd value yields -1 and shows 下午.
		time.setText("约诊时间："+(userBookInfo.getDateSegment()%2 == 1 ? "上午" : "下午"));
		// A book type other than "1", "2" or "3" leaves the type text as the layout default.
		if(userBookInfo.getBookType().equals("1")){
			type.setText("约诊类型：普通挂号");
		}else if(userBookInfo.getBookType().equals("2")){
			type.setText("约诊类型：加号竞拍");
		}else if(userBookInfo.getBookType().equals("3")){
			type.setText("约诊类型：时段竞拍");
		}
		price.setText("    挂号费："+userBookInfo.getPrice().toString()+"元");
		// The address is styled and made clickable only when it is non-empty. Otherwise location
		// gets no listener, and the inferringLocation case in onClick never runs.
		if(!TextUtils.isEmpty(userBookInfo.getBookAddress())){
			LinkSpan ls = new LinkSpan();
		    SpannableString ss = new SpannableString(userBookInfo.getBookAddress());
		    ss.setSpan(ls, 0, userBookInfo.getBookAddress().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		    location.setText(ss);
		    location.setOnClickListener(this);
		}
		themeEditText.setText(userBookInfo.getDiseaseDescription());
		
		// The saved appraisal loads asynchronously. Its text is set on myReview when the reply
		// arrives, whether or not the review area is visible.
		MyService.getTreatmentAppraisal(userBookInfo.getId()+"", new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if(responseObject.isSuccess()){
					TcmAppraisal tcmAppraisal = responseObject.getData(TcmAppraisal.class);
					myReview.setText(tcmAppraisal.getServiceEvaluation());
				}else{
					SuperToast superToast = new SuperToast(getApplicationContext());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the doctor card opens RegActivity for this doctor and logs an analytics event.
		case R.id.userInfoRelativeLayout:
			Intent intent = new Intent(this,RegActivity.class);
			intent.putExtra("doctorId",userBookInfo.getDoctorId());
			startActivity(intent);
			MobclickAgent.onEvent(MyApplication.getInstance(),"event285");
			break;
		case R.id.inferringLocation:
			if(userBookInfo != null){
				// The hospital is fetched only while none is cached. Later taps go straight to
				// gotoLocation.
				if(hospitalObject == null){
					loadingMask.show();
					ZhaoyishengService.getHospitalDetail(userBookInfo.getHospitalId(), new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							loadingMask.hide();
							if(responseObject.isSuccess()){
								// The hospital is cached before navigating, so later taps skip the
								// network call.
								hospitalObject = responseObject.getData(TcmHospital.class);
								gotoLocation();
							}else{
								ToastUtil.shortToast(getApplicationContext(), "查询地址信息出错");
							}
						}
					});
				}else{
					gotoLocation();
				}
				
				
			}
			break;

		default:
			break;
		}
		
	}

	
	private void gotoLocation(){
		if(hospitalObject != null){
			// Both coordinates must be non-null and non-zero. Example: axisx 116.4 with axisy 0.0
			// counts as unset and shows the toast instead of navigating.
			if(hospitalObject.getAxisx() != null && hospitalObject.getAxisx() != 0.0 &&
					hospitalObject.getAxisy() != null && hospitalObject.getAxisy() != 0.0){
				LocationActivity.startNavigation(this, hospitalObject.getAxisx(), hospitalObject.getAxisy(), hospitalObject.getName());
			}else{
				ToastUtil.shortToast(getApplicationContext(), "该地址没有设置地理坐标");
			}
		}
	}
	
	
	@Override
	public void finish() {
		// Every exit returns RESULT_OK with the booking as it now stands, so the caller sees any
		// new consultId or status "6".
		Intent result = new Intent();
		result.putExtra("data", userBookInfo);
		setResult(BaseActivity.RESULT_OK,result);
		super.finish();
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
		// Closes the wait dialog so it is not left open when the activity is destroyed.
		loadingMask.dismiss();
		super.onDestroy();
	}
}
