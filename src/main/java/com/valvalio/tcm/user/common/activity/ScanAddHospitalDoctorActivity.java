/*
 * Lets a signed-in user apply to become a patient of one doctor at a scanned hospital. onCreate
 * builds the image config and binds the views. It then reads the hospital id and the doctor from
 * the launching intent, takes the cached user, fills the doctor card and prefills the form from
 * that user. The confirm button runs submit, which checks the form and posts an
 * ApplyForPatientEntity through DocService. On success it signals a change on a content URI and
 * finishes.
 */
package com.valvalio.tcm.user.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.entity.ApplyForPatientEntity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;

import java.util.Date;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class ScanAddHospitalDoctorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hospital id read from the intent under ScanHospitalGuardDoctorActivity.EXTRA_HOSPITAL_ID and
     * sent unchanged in the application.
     */
    private String hospitalId;
    private TextView doctorNameText;
    private TextView doctorTitleText;
    private TextView doctorSpecializetText;

    private CircleImageView ivIconImage;//头像
    private EditText userName;//用户名
    private EditText ageView; //年龄
    private RadioGroup radioGroupSex; //性别
    private EditText contact; //电话
    private Button confirmBtn; //确认

    private SuperToast superToast;
    /**
     * Built by initImageDisplayer before inflateDataInfo uses it to load the avatar.
     */
    private BitmapDisplayConfig bitmapDisplayConfig;
    
    /**
     * Doctor passed in the serializable "doctorInfo" extra. inflateDataInfo reads it with no null
     * check, so callers must supply it, while submit sends a null doctor id when it is null.
     */
    private DoctorInfo doctorInfo;
    /**
     * Cached current user, or null; used only to prefill the form.
     */
    private TcmRegUser regUser;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.activity_scan_affirm_user);

        // Order matters: the display config and views must exist, and initData must have read the
        // extras, before inflateDataInfo fills them in.
        initImageDisplayer(mContext);
        initView();
        initData();
        inflateDataInfo();
    }

    /**
     * Fills the doctor card, loading the avatar by doctor id with the default image as
     * placeholder, and prefills name, sex, age and mobile when a cached user exists. Skill text is
     * set only when non-empty, so the layout's own text stays otherwise.
     */
    private void inflateDataInfo(){
    	// 根据id展示医生头像信息
        MyApplication.imageLoader.display(ivIconImage, AuthService.getUserHeadUrl(doctorInfo.getDoctorId()), bitmapDisplayConfig);
        doctorNameText.setText(doctorInfo.getName());
        doctorTitleText.setText(doctorInfo.getTitle());
        if(!StringUtil.isEmpty(doctorInfo.getSkill())){
        	doctorSpecializetText.setText(doctorInfo.getSkill());
        }
        
        // 默认显示患者信息
        if(regUser!=null){
        	userName.setText(StringUtil.isEmptyByStr(regUser.getName()));
        	if(!StringUtil.isEmpty(regUser.getSex())){
        		// Sex code "1" checks male and any other non-empty code checks female, matching
        		// submit, which sends 1 for male and 0 otherwise.
        		radioGroupSex.check("1".equals(regUser.getSex()) ? R.id.male : R.id.female);
        	}
        	Date myBirthday = regUser.getBirthday();
	        if(myBirthday!=null){
	        	// Age is the plain difference of Date.getYear values, which count years since
	        	// 1900, and month and day are ignored: 124 now minus 90 at birth gives "34" even
	        	// before this year's birthday.
	        	ageView.setText((new Date().getYear() - myBirthday.getYear())+"");
	        }
        	contact.setText(StringUtil.isEmptyByStr(regUser.getMobile()));
        }
    }
    
    private void initData(){
    	superToast = new SuperToast(MyApplication.getInstance());
    	hospitalId = getIntent().getStringExtra(ScanHospitalGuardDoctorActivity.EXTRA_HOSPITAL_ID);
    	doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("doctorInfo");
    	regUser = UserCache.getMe();
    }
    
    private void initView(){
        ivIconImage = (CircleImageView) findViewById(R.id.iv_iconImage);
        doctorNameText = (TextView) findViewById(R.id.doctorNameText);
        doctorTitleText = (TextView) findViewById(R.id.doctorTitleText);
        doctorSpecializetText = (TextView) findViewById(R.id.doctorSpecializetText);
        
        userName = (EditText) findViewById(R.id.user_name);
        radioGroupSex = (RadioGroup) findViewById(R.id.sex);
        ageView = (EditText) findViewById(R.id.ageView);
        contact = (EditText) findViewById(R.id.contact);
        confirmBtn = (Button) findViewById(R.id.bt_confirm);
        confirmBtn.setOnClickListener(this);
    }

    /**
     * Reads the form and stops at the first empty field, checking name, then age, then mobile,
     * with a toast naming it. Otherwise it sends the application. Sex becomes 0 when female or
     * nothing is checked. Text is taken as typed with no trimming, so spaces count as filled.
     */
    private void submit() {
        int patientSex = radioGroupSex.getCheckedRadioButtonId() == R.id.male ? 1 : 0;
        String patientName = userName.getText() + "";
        String patientAge = ageView.getText() + "";
        String sContact = contact.getText() + "";

        if (TextUtils.isEmpty(patientName)) {
            superToast.setContentText("必须填写姓名");
            superToast.show();
        } else if (TextUtils.isEmpty(patientAge)) {
            superToast.setContentText("必须填写年龄");
            superToast.show();
        } else if (TextUtils.isEmpty(sContact)) {
            superToast.setContentText("必须填写手机号码");
            superToast.show();
        } else {
            ApplyForPatientEntity entity = new ApplyForPatientEntity();
            entity.setHospitalId(hospitalId);
            entity.setDoctorId(doctorInfo != null ? doctorInfo.getDoctorId() : null);
            entity.setPatientName(patientName);
            entity.setPatientAge(patientAge);
            entity.setPatientSex(patientSex+"");
            entity.setMobile(sContact);
            DocService.applyForPatient(entity, new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject responseObject) {
					if (responseObject.isSuccess()) {
						superToast.setContentText("操作成功！");
						superToast.show();
						// The list screen registers an observer on this same URI whose callback
						// finishes it, so both screens close after a successful application.
						mContext.getContentResolver().notifyChange(Uri.parse("content://contact.close.view"), null);
                        ScanAddHospitalDoctorActivity.this.finish();
					} else {
						superToast.setContentText(responseObject.getMessage());
						superToast.show();
					}
				}
			});
        }
    }

    /**
     * Uses one decoded default_img bitmap for both the loading and the failed state, with
     * animation type 0 and no animation.
     */
    private void initImageDisplayer(Context context) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // On a result for request code 100, submits only when a user is now cached; otherwise it
        // reports a login failure.
        case 100:
            if(UserCache.getMe()==null){
                superToast.setContentText("登陆失败！");
                superToast.show();
            }else{
                submit();
            }
            break;
        default:
            break;
        }
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm: // 确定
			submit();
			break;
		}
		
	}

}
