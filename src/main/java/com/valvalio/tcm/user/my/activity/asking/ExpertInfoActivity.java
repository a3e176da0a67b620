/*
 * Lets the user pick a consult price tier, browse the doctors offered at that price and then start
 * either a paid consult with the highlighted doctor or a free one. Price tiers come from cached
 * static codes or, failing that, from the server, and at most five become radio buttons whose ids
 * are their list indexes. Checking a tier fetches its doctors, which fill a single-row avatar grid
 * and the detail fields. A grid tap only moves the selection within that list. The fields
 * doctorInfoList, selectedItem, doctorId and consultPrice are written by those replies and taps,
 * and read by the buttons and the adapter. Both consult requests are multipart bodies built from
 * patient and symptom data the caller put in the launching intent.
 */
package com.valvalio.tcm.user.my.activity.asking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.tcm.entity.meta.TcmStaticCode;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.other.activity.OthersWebViewActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;

/**
 * 专家信息页
 */
public class ExpertInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView userNameTextView;
	private GridView expertGridView;// 专家头像
	private View infoTv;// 专家信息看更多的图标
	private TextView professionalTextView;// 职称
	private TextView departmentTextView;// 医院
	private RatingBar reviewRB;// 评分
	private TextView adeptTextView;// 擅长
	private TextView briefingTextView;// 简介
	private RadioGroup priceRadioGroup;
	private TextView unfindTextView;// 查无专家
	private CheckBox agreeCheckBox;// 同意复选框
	private Button agreeBtn;// 同意并下一步
	private Button btn_more_doctor;// 查看更多专家
	private TextView agreementTextView;// 协议
	private TextView explainTextView;// 说明
	private RelativeLayout doctorInfoView;
	private Button askBtn;// 提问按钮
	/**
	 * Index into doctorInfoList of the highlighted doctor; the adapter draws the check marker only
	 * at this position.
	 */
	private int selectedItem = 0;// 已选择项
	private Dialog loadingMask;
	private List<DoctorInfo> doctorInfoList;
	/**
	 * Null means no doctor is chosen: the ask button then refuses and the info icon opens nothing.
	 */
	private String doctorId;// 医生Id
	/**
	 * Consult price of the highlighted doctor as text; sendRquestInfo parses it back into the
	 * payment amount.
	 */
	private String consultPrice;// 价钱
	/**
	 * Value of the checked price tier; a doctor reply is kept only if its request used this same
	 * value.
	 */
	private String selectedDocMoneytype = "";
	private GridViewAdapter gridViewAdapter;
	/**
	 * Tiers behind the radio buttons; a button's id is its index here, which changeListener relies
	 * on.
	 */
	private List<Option> optionlList;
	/**
	 * Pixels per dp, used to size the avatar grid in pixels.
	 */
	private float density;// 屏幕密度
	/**
	 * Caps the tier buttons; any tiers beyond it are reached only through the more-doctors button.
	 */
	private static final int MAX_OPTIONL_LIST_SIZE=5;
	// 性别
	private String sex;
	private String age;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_ask_expert_fragment);

		// Read from the extras of the launching intent.
		age = getIntent().getStringExtra("age");
		sex = getIntent().getStringExtra("sex");
		name = getIntent().getStringExtra("name");
		// 医生信息区域
		doctorInfoView = (RelativeLayout) findViewById(R.id.doctorInfo);

		// One wait dialog is shared by the doctor, free-consult and paid-consult requests.
		loadingMask = DialogUtil.createWaitDialog(this);
		// 提问按钮
		askBtn = (Button) findViewById(R.id.askBtn);
		askBtn.setOnClickListener(this);

		infoTv = findViewById(R.id.infoTv);
		infoTv.setOnClickListener(this);

		userNameTextView = (TextView) findViewById(R.id.userName);// 专家名字
		professionalTextView = (TextView) findViewById(R.id.professional);// 职称
		departmentTextView = (TextView) findViewById(R.id.department);// 医院
		reviewRB = (RatingBar) findViewById(R.id.reviewTv);

		adeptTextView = (TextView) findViewById(R.id.adept);// 擅长
		briefingTextView = (TextView) findViewById(R.id.expert_briefing);// 简介

		expertGridView = (GridView) findViewById(R.id.expertGridView);// 专家列表

		explainTextView = (TextView) findViewById(R.id.explain);
		explainTextView.setOnClickListener(this);

		unfindTextView = (TextView) findViewById(R.id.expert_unfind_TextView);
		// 复选框
		agreeCheckBox = (CheckBox) findViewById(R.id.agree);

		agreeBtn = (Button) findViewById(R.id.agreeBtn);
		agreeBtn.setOnClickListener(this);

		btn_more_doctor = (Button) findViewById(R.id.btn_more_doctor);
		btn_more_doctor.setOnClickListener(this);

		agreementTextView = (TextView) findViewById(R.id.agreement);
		agreementTextView.setOnClickListener(this);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		density = outMetrics.density;

		// 点击专家头像切换选中项
		expertGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the selection moves here; the doctor list itself is not reloaded.
				selectedItem = position;
				// Forces every cell to rebind so the marker moves from the old cell to the tapped
				// one.
				gridViewAdapter.notifyDataSetInvalidated();

				userNameTextView.setText(doctorInfoList.get(position).getName());
				// A missing score shows as zero stars rather than failing.
				reviewRB.setRating(doctorInfoList.get(position).getScore() == null ? 0 : doctorInfoList.get(position).getScore()
						.floatValue());

				doctorId = doctorInfoList.get(position).getDoctorId();
				infoTv.setVisibility(View.VISIBLE);
				consultPrice = doctorInfoList.get(position).getConsultPrice().toString();

				professionalTextView.setText(doctorInfoList.get(position).getTitle());
				adeptTextView.setText(doctorInfoList.get(position).getSkill());
				departmentTextView.setText(doctorInfoList.get(position).getHospitalName());
				briefingTextView.setText(doctorInfoList.get(position).getDescription());
			}
		});
		priceRadioGroup = (RadioGroup) findViewById(R.id.priceRadioGroup);
		priceRadioGroup.setOnCheckedChangeListener(changeListener);
		// Runs after the group's listener is attached, so checking the first tier in initView
		// triggers the first doctor load.
		initView();
	}

	private void initView() {
		// Tries the cached price codes first and falls back to the server list only when they are
		// null or empty.
		StaticDataModel.getConsultPricesFromSL(new SimpleTaskUtil.ForeTask<List<TcmStaticCode>>() {
			@Override
			public void run(final List<TcmStaticCode> result, Exception e) {
				if (result != null && result.size() != 0) {
					optionlList=new ArrayList<Option>();
					// Six or more tiers show the more-doctors button, since only the first five
					// get buttons.
					if(result.size()>MAX_OPTIONL_LIST_SIZE){
						btn_more_doctor.setVisibility(View.VISIBLE);
					}else{
						btn_more_doctor.setVisibility(View.GONE);
					}
					for (int i = 0; i < MAX_OPTIONL_LIST_SIZE && i < result.size(); i++) {
						TcmStaticCode tsc=result.get(i);
						Option option = new Option();
						option.setText(tsc.getValueMeans());
						option.setValue(tsc.getColumnValue());
						optionlList.add(option);
					}

					// Clears buttons from any earlier load so ids keep matching the new list
					// indexes.
					priceRadioGroup.removeAllViews();

					for (int i = 0; i < optionlList.size(); i++) {

						RadioButton rdbtn = (RadioButton) LayoutInflater.from(ExpertInfoActivity.this).inflate(
								R.layout.my_ask_expertinfo_radiobutton, null);
						rdbtn.setText(optionlList.get(i).getText());
	   					 // The dimension is read in pixels and converted to dp before being passed
	   					 // as the text size.
	   					 rdbtn.setTextSize(UnitUtil.px2dip(getResources().getDimensionPixelOffset(R.dimen.font_s)));
						// The id doubles as the option's index, so check(0) below and
						// changeListener can index optionlList directly.
						rdbtn.setId(i);
						// First button gets the left-rounded background, the last the right one,
						// the rest the middle one; a single tier only ever takes the left
						// background because index 0 is tested first.
						if (i == 0) {
							rdbtn.setBackgroundResource(R.drawable.expert_leftbtn_bg);
						} else if (i == optionlList.size() - 1) {
							rdbtn.setBackgroundResource(R.drawable.expert_rightbtn_bg);
						} else {
							rdbtn.setBackgroundResource(R.drawable.expert_middlebtn_bg);
						}
						priceRadioGroup.addView(rdbtn, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
					}
					// Checking id 0 fires changeListener, which loads the doctors for the first
					// tier.
					priceRadioGroup.check(0);
				} else {
					MyService.getStaticCodeList(new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							if (responseObject.isSuccess()) {
								// Server options replace the list whole, so it may hold more than
								// five entries while only five buttons are built.
								optionlList = responseObject.getArrayData(Option.class);
								int optionlListSize = optionlList.size();
								if(optionlListSize>MAX_OPTIONL_LIST_SIZE){
									optionlListSize=MAX_OPTIONL_LIST_SIZE;
									btn_more_doctor.setVisibility(View.VISIBLE);
								}else{
									btn_more_doctor.setVisibility(View.GONE);
								}

								priceRadioGroup.removeAllViews();

								for (int i = 0; i < optionlListSize; i++) {

									RadioButton rdbtn = (RadioButton) LayoutInflater.from(ExpertInfoActivity.this)
											.inflate(R.layout.my_ask_expertinfo_radiobutton, null);
									rdbtn.setText(optionlList.get(i).getText());
									rdbtn.setId(i);
									if (i == 0) {
										rdbtn.setBackgroundResource(R.drawable.expert_leftbtn_bg);
										// The first button is marked checked before it is added,
										// so the group takes it as the current selection.
										rdbtn.setChecked(true);
									} else if (i == optionlListSize - 1) {
										rdbtn.setBackgroundResource(R.drawable.expert_rightbtn_bg);
									} else {
										rdbtn.setBackgroundResource(R.drawable.expert_middlebtn_bg);
									}
									priceRadioGroup.addView(rdbtn, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
								}
							}
						}
					});
				}
			}
		});
	}

	private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// checkedId is a list index because initView set each button's id to its position.
			selectedDocMoneytype = optionlList.get(checkedId).getValue();

			getDoctorsByConsultPrice(selectedDocMoneytype);
		}

	};

	/**
	 * 通过价格获得对应的医生
	 */
	private void getDoctorsByConsultPrice(final String doctorPrice) {
		// The mask stays up until the reply arrives.
		loadingMask.show();
		MyService.getDoctorsByConsultPrice(doctorPrice, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				// Dismissed before the staleness check so that a dropped reply still closes the
				// mask.
				loadingMask.dismiss();
				// A late answer for a tier no longer selected would show and order its doctor
				// under the selected price, so it is dropped.
				if (!doctorPrice.equals(selectedDocMoneytype)) {
					return;
				}
				if (responseObject.isSuccess()) {
					doctorInfoList = responseObject.getArrayData(DoctorInfo.class);
					// An empty list hides the whole doctor detail area.
					if(doctorInfoList.isEmpty())doctorInfoView.setVisibility(View.GONE);
					else doctorInfoView.setVisibility(View.VISIBLE);

					// A fresh adapter per reply; it reads doctorInfoList live rather than keeping
					// a copy.
					gridViewAdapter = new GridViewAdapter();
					if (doctorInfoList.size() > 0) {
						unfindTextView.setVisibility(View.GONE);
						expertGridView.setVisibility(View.VISIBLE);
						infoTv.setVisibility(View.VISIBLE);

						// 按医生数量计算GridView宽度,使头像单行排列
						ViewGroup.LayoutParams params = expertGridView.getLayoutParams();
						// Each avatar is 70 dp and each gap 5 dp; with density 2, three doctors
						// give 3*140 + 2*10 = 440 px.
						int itemWidth = (int) (70 * density);
						int spacingWidth = (int) (5 * density);

						// n columns need n-1 gaps, so the grid is exactly as wide as its cells and
						// lays them out in one row.
						params.width = doctorInfoList.size() * itemWidth + (doctorInfoList.size() - 1) * spacingWidth;

						expertGridView.setStretchMode(GridView.NO_STRETCH);
						// One column per doctor keeps every avatar in that single row.
						expertGridView.setNumColumns(doctorInfoList.size());
						expertGridView.setHorizontalSpacing(spacingWidth);
						expertGridView.setColumnWidth(itemWidth);
						expertGridView.setLayoutParams(params);

						// A new list always starts with its first doctor highlighted and fills the
						// detail fields from it.
						selectedItem = 0;
						userNameTextView.setText(doctorInfoList.get(0).getName());
						reviewRB.setRating(doctorInfoList.get(0).getScore() == null ? 0 : doctorInfoList.get(0)
								.getScore().floatValue());
						doctorId = doctorInfoList.get(0).getDoctorId();
						consultPrice = doctorInfoList.get(0).getConsultPrice().toString();
						adeptTextView.setText(doctorInfoList.get(0).getSkill());
						professionalTextView.setText(doctorInfoList.get(0).getTitle());
						departmentTextView.setText(doctorInfoList.get(0).getHospitalName());
						briefingTextView.setText(doctorInfoList.get(0).getDescription());
					} else {
						unfindTextView.setVisibility(View.VISIBLE);
						unfindTextView.setMaxLines(3);
						unfindTextView.setSingleLine(false);
						expertGridView.setVisibility(View.GONE);
						// doctorId is cleared here, so the info icon is hidden as well.
						doctorId = null;
						infoTv.setVisibility(View.GONE);
						userNameTextView.setText("");
						reviewRB.setRating(0);
						// With no doctors the price shown resets to "0.00". doctorId is
						// cleared above.
						consultPrice = "0.00";

						adeptTextView.setText("");
						professionalTextView.setText("");
						departmentTextView.setText("");
						briefingTextView.setText("");
					}
					// Set in both branches, so an empty reply also clears the old avatars.
					expertGridView.setAdapter(gridViewAdapter);
				} else {
					// On failure the previous doctors and selection stay on screen.
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement:
			Intent intentAgreement = new Intent();
			intentAgreement.setClass(ExpertInfoActivity.this, OthersWebViewActivity.class);
			Bundle bundleAgreement = new Bundle();
			// Opens the bundled terms page inside the in-app web view activity.
			bundleAgreement.putSerializable("url", "file:///android_asset/html/doctor_ask_agreement.html");
			bundleAgreement.putSerializable("title", "医生问询服务条款");
			intentAgreement.putExtras(bundleAgreement);
			startActivity(intentAgreement);
			MobclickAgent.onEvent(MyApplication.getInstance(), "event264");
			break;
		case R.id.agreeBtn:
			// The free consult is blocked until the terms checkbox is ticked.
			if (!agreeCheckBox.isChecked()) {
				SuperToast superToast = new SuperToast(mContext);
				superToast.setContentText("您未同意医生问询服务条款");
				superToast.show();
				return;
			}
			loadingMask.show();
			// 请求接口
			MultipartEntityBuilder multipartEntity = ExpertInfoActivity.generateConsultHttpEntity(getIntent());
			// 经纬度
			try {
				// Latitude is sent under axisx and longitude under axisy, each formatted by
				// StringUtil first.
				BDLocation bdLocation = LocationUtil.getLocation();
				String longitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLongitude());
				String latitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLatitude());
				multipartEntity.addPart("axisx", new StringBody(latitude, Charset.forName(HTTP.UTF_8)));
				multipartEntity.addPart("axisy", new StringBody(longitude, Charset.forName(HTTP.UTF_8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpEntity freeHttpEntity = multipartEntity.build();
			MyService.initConsultFree(freeHttpEntity, new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject responseObject) {
					loadingMask.dismiss();
					if (responseObject.isSuccess()) {
						SuperToast superToast = new SuperToast(mContext);
						superToast.setContentText("免费咨询医生，我们的医师团队会尽快为您服务");
						superToast.show();
						ConsultListItem consult = responseObject.getData(ConsultListItem.class);

						// Activities above MainActivity are closed before the consult detail
						// opens, then this one finishes too.
						MyApplication.getInstance().finishActivityTo(MainActivity.class.getName());
						QuestionsDetailActivity.startConsult(ExpertInfoActivity.this, consult);
						finish();
					} else {
						SuperToast superToast = new SuperToast(mContext);
						superToast.setContentText(responseObject.getMessage());
						superToast.show();
					}
				}
			});
			// Logged as soon as the request is sent, whatever its outcome.
			MobclickAgent.onEvent(MyApplication.getInstance(), "event263");
			break;
		// 查看更多专家
		case R.id.btn_more_doctor:
			Intent intent = new Intent();
			intent.setClass(this, SearchDoctorActivity.class);
			// Passes the checked tier so the search screen can list more doctors at that price.
			intent.putExtra("docMoneytype", selectedDocMoneytype);
			intent.putExtra("isMoreDoc", true);
			// Incoming extras are copied last, so a caller key of the same name would replace the
			// two just set.
			intent.putExtras(getIntent());
			startActivity(intent);
			MobclickAgent.onEvent(MyApplication.getInstance(), "event401");
			break;
		case R.id.infoTv:
			// The icon is hidden whenever doctorId is cleared, so this guard covers a tap that
			// arrives in between.
			if (doctorId != null) {
				Intent intent6 = new Intent(this, RegActivity.class);
				intent6.putExtra("doctorId", doctorId);
				startActivity(intent6);
			}
			MobclickAgent.onEvent(MyApplication.getInstance(), "event260");
			break;

		case R.id.explain:
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			// Shown before its content is replaced, because AlertDialog installs its own layout
			// when first shown and would overwrite an earlier setContentView.
			dlg.show();
			Window window = dlg.getWindow();

			window.setContentView(R.layout.my_patientinfo_provision_dialog);
			TextView titleTextView = (TextView) window.findViewById(R.id.titleTv);
			titleTextView.setText("专家服务说明");
			WebView provisionWebView = (WebView) window.findViewById(R.id.provisionWebView);
			provisionWebView.loadUrl("file:///android_asset/ssss.html");
			TextView ok = (TextView) window.findViewById(R.id.ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
			MobclickAgent.onEvent(MyApplication.getInstance(), "event262");
			break;
		case R.id.askBtn:
			// Proceeds only when the login check returns true.
			if (AuthService.checkLoginStatusAndJump(this)) {
				if (doctorId == null) {
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText("请先选择要问询的医师");
					superToast.show();
					return;
				}
				// Passes this activity as both context and payment host; the doctor and price come
				// from the current selection.
				sendRquestInfo(loadingMask, this, this.getIntent(), doctorId, consultPrice);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event261");
			}
			break;
		case R.id.backBtn:
			finish();
			break;
		}
	}

	/**
	 * Builds the shared multipart body for both consult requests from the extras of the given
	 * intent. The intent must carry pathList, and symptomIds with a symptomNames array at least as
	 * long, since names are read at the ids' indexes.
	 */
	public static MultipartEntityBuilder generateConsultHttpEntity(Intent intent) {
		@SuppressWarnings("unchecked")
		Map<String, String> pathList = (Map<String, String>) intent.getSerializableExtra("pathList");
		String diseaseDescription = intent.getStringExtra("diseaseDescription");
		String nameEditText = intent.getStringExtra("nameEditText");
		String ageTextView = intent.getStringExtra("ageTextView");
		String sexStr = intent.getStringExtra("sexStr");
		String[] symptomIds = intent.getStringArrayExtra("symptomIds");
		String[] symptomNames = intent.getStringArrayExtra("symptomNames");

		MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
		// Deleted images leave gaps in the keys image1..image5, so each slot is looked up by name;
		// every image part shares the name "image".
		for (int i = 1; i <= 5; i++) {
			// Only keys image1 to image5 are read, so at most five files are attached and any
			// other keys in the map are ignored.
			if (pathList.get("image" + i) != null) {
				multipartEntity.addPart("image", new FileBody(new File(pathList.get("image" + i))));
			}
		}
		try {
			// The text fields are sent as UTF-8 parts; mobile always goes as an empty string.
			multipartEntity.addTextBody("method", "post").addTextBody("enctype", "multipart/form-data")
					.addPart("patientName", new StringBody(nameEditText, Charset.forName(HTTP.UTF_8)))
					.addPart("birthday", new StringBody(ageTextView, Charset.forName(HTTP.UTF_8)))
					.addPart("sex", new StringBody(sexStr, Charset.forName(HTTP.UTF_8)))
					.addPart("mobile", new StringBody("", Charset.forName(HTTP.UTF_8)))
					.addPart("diseaseDescription", new StringBody(diseaseDescription, Charset.forName(HTTP.UTF_8)))
					.addPart("cityId", new StringBody(StaticDataModel.getMyCity().getRegionCode(), Charset.forName(HTTP.UTF_8)));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			// Ids and names are added in pairs, so the server receives the two repeated fields in
			// matching order.
			for (int i = 0; i < symptomIds.length; i++) {
				multipartEntity.addPart("symptomIds", new StringBody(symptomIds[i], Charset.forName(HTTP.UTF_8)));
				multipartEntity.addPart("symptomNames", new StringBody(symptomNames[i], Charset.forName(HTTP.UTF_8)));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return multipartEntity;
	}

	/**
	 * Static and fed through arguments so it needs no instance state; context must be an Activity,
	 * because the reply casts it to start payment and finish.
	 */
	public static void sendRquestInfo(final Dialog loadingMask, final Context context, Intent intent, String doctorId,
			final String consultPrice) {
		MultipartEntityBuilder multipartEntity = ExpertInfoActivity.generateConsultHttpEntity(intent);
		try {
			// Doctor and price are appended after the shared parts from generateConsultHttpEntity.
			multipartEntity.addPart("doctorId", new StringBody(doctorId, Charset.forName(HTTP.UTF_8)));
			multipartEntity.addPart("price", new StringBody(consultPrice, Charset.forName(HTTP.UTF_8)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Shown only after the body is built, just before the request goes out.
		loadingMask.show();
		HttpEntity httpEntity = multipartEntity.build();
		MyService.createConsultOrder(httpEntity, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				loadingMask.dismiss();
				if (responseObject.isSuccess()) {
					JSONObject map = responseObject.getData();
					// The consult arrives as a JSON string inside the data object and is parsed on
					// its own.
					final ConsultListItem consult = JSON.parseObject(map.getString("consult"), ConsultListItem.class);
					// The price text becomes the amount, so "30.00" pays 30.0. The string
					// concatenation turns any orderId value into text, a missing one into "null".
					PaymentActivity.startPayment((Activity) context, Double.parseDouble(consultPrice), map.get("orderId")
							+ "", 0, new PaymentActivity.OnPaymentFinishListener() {
						@Override
						public void onPaymentFinish(boolean success, String msg) {
							// The payment message is shown whether payment succeeded or not.
							SuperToast superToast = new SuperToast(context);
							superToast.setContentText(msg);
							superToast.show();
							if (success) {
								// Changed locally before it is handed to the detail screen.
								consult.setConsultStatus("1");// 将状态库设置为正在进行中
								// Clears the stack down to MainActivity, then opens the consult
								// detail for the new order.
								MyApplication.getInstance().finishActivityTo(MainActivity.class.getName());
								QuestionsDetailActivity.startConsult(context, consult);
								try {
									((Activity) context).finish();
								} catch (Exception e) {
									// 直接忽略这个异常
								}
							}

						}
					});
				} else {
					SuperToast superToast = new SuperToast(context);
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}

	/**
	 * Walks the application's live activities and finishes every one that is not a MainActivity. A
	 * failure to finish one is printed and the loop goes on to the next.
	 */
	private void finishAllActivityExeptMain() {
		Iterator<Activity> aliveActivities = MyApplication.getInstance().getAliveActivities();
		while (aliveActivities.hasNext()) {
			Activity a = aliveActivities.next();
			if (!(a instanceof MainActivity)) {
				try {
					a.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Draws one circular avatar per entry of doctorInfoList and marks the one at selectedItem as
	 * chosen.
	 */
	class GridViewAdapter extends BaseAdapter {
		/**
		 * Caches a cell's two views on its tag so recycled cells skip findViewById.
		 */
		class ViewHolder {
			private CircleImageView userHead;
			private ImageView selected;
		}

		private BitmapDisplayConfig bitmapDisplayConfig;
		/**
		 * The default image is decoded once per adapter and serves both while loading and on
		 * failure; no animation is used.
		 */
		private void initImageDisplayer() {
			final Bitmap defaultImg = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);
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
		public GridViewAdapter() {
			initImageDisplayer();
		}

		@Override
		public int getCount() {
			// Counts the activity's live list, so a reply that replaces the list without a new
			// adapter would change the count.
			return doctorInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return doctorInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions act as ids; nothing here needs ids that stay stable across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ExpertInfoActivity.this).inflate(R.layout.my_ask_expert_galleryitem,
						null);
				holder.userHead = (CircleImageView) convertView.findViewById(R.id.userHead);
				holder.selected = (ImageView) convertView.findViewById(R.id.selected);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled cells are reset on every bind, so only one cell shows the marker.
			if (selectedItem == position) {
				holder.selected.setVisibility(View.VISIBLE);
			} else {
				holder.selected.setVisibility(View.GONE);
			}
			// The avatar address is derived from the doctor id, not taken from the doctor record.
			MyApplication.imageLoader.display(holder.userHead, AuthService.getUserHeadUrl(doctorInfoList.get(position).getDoctorId()),
					bitmapDisplayConfig);
			return convertView;
		}
	}

	@Override
	protected void onResume() {
		// The application is told before the superclass handles the event; onPause and onDestroy
		// keep the same order.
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
