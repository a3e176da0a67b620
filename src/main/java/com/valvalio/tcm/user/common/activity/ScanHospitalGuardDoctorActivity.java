/*
 * Shows the doctors on duty today at a scanned hospital and lets the user open one to register or
 * to apply as a patient. onCreate binds views, and initData reads the hospital extras, wires the
 * grid adapter and click handlers, listens on the close URI and asks for an available red packet.
 * loadHospitalDoctorList then fetches today's doctors. A click on an add-doctor view stores its
 * row in position, so that if login is needed first, onActivityResult can resume with the same
 * doctor. onDestroy unregisters the observer and drops pending handler work.
 */
package com.valvalio.tcm.user.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.BaseObserver;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.entity.meta.TcmAcctCoupon;
import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.adapter.ScanHospitalGuardDoctorAdapter;
import com.valvalio.tcm.user.common.animation.ShakeAnimator;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.util.VibratorUtil;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.service.RedPaperService;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;

import java.util.ArrayList;
import java.util.List;

public class ScanHospitalGuardDoctorActivity extends BaseActivity {
    /**
     * Extra keys shared with ScanAddHospitalDoctorActivity, which reads the hospital id under the
     * same key.
     */
    public static final String EXTRA_HOSPITAL_ID = "hospitalId";
    public static final String EXTRA_HOSPITAL_NAME = "hospitalName";
    /**
     * Request code given to the login jump so onActivityResult can recognise a return from login
     * started by an add-doctor click.
     */
    private static final int REQUEST_CODE_LOGIN_FOR_ADD_DOC = 1001;
    
    private String hospitalId;
    private String hospitalName;

    /**
     * Index into doctorInfo of the doctor whose add view was last clicked, parsed from the view
     * tag and read again after a return from login.
     */
    private int position = 0;

    private GridView mGridView;
    private ScanHospitalGuardDoctorAdapter<DoctorInfo> mAdapter = null;
    /**
     * Starts empty for the adapter. loadHospitalDoctorList replaces the field with the fetched
     * list, and click handlers then index that new list.
     */
    private List<DoctorInfo> doctorInfo = new ArrayList<DoctorInfo>();
    private TextView noTextView;

    private SuperToast superToast;

    private TextView tvWelcomesTitle;
    /**
     * Red packet returned by queryUsefulRedPaper. Its promotion id is needed when the packet
     * layout is clicked, and that layout is made visible only after this field is set.
     */
    private TcmAcctCoupon tcmAcctCoupon;
    private BaseObserver closeObserver;
    
    private View redPaperLayout;// 红包布局
    private ImageView redPaperView;// 红包图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.activity_scan_hospital_detail);
        initView();
        initData();
        loadHospitalDoctorList();
    }
    
    private void initView() {
        noTextView = (TextView) findViewById(R.id.noTextView);
        mGridView = (GridView) findViewById(R.id.grid_view);
        tvWelcomesTitle = (TextView) findViewById(R.id.tv_welcomes_title);
        
        redPaperLayout = findViewById(R.id.redPaperLayout);
        redPaperView = (ImageView) findViewById(R.id.redPaper);
    }

    private void initData() {
        superToast = new SuperToast(MyApplication.getInstance());
        hospitalId = getIntent().getStringExtra(EXTRA_HOSPITAL_ID);
        hospitalName = getIntent().getStringExtra(EXTRA_HOSPITAL_NAME);
        mAdapter = new ScanHospitalGuardDoctorAdapter<DoctorInfo>(mContext, doctorInfo, myOnClickListener);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens RegActivity for the tapped doctor with the doctor and hospital ids;
                // nothing happens when the entry or its id is null.
                String doctorId = doctorInfo.get(position)!=null ? doctorInfo.get(position).getDoctorId() : null;
                if(doctorId!=null){
                	Intent intent = new Intent(mContext, RegActivity.class);
                	intent.putExtra("doctorId", doctorId);
                	intent.putExtra("hospitalId", hospitalId);
                	startActivity(intent);
                }
            }
        });
        
        // The scanwelcome string is a format template filled with the hospital name.
        tvWelcomesTitle.setText(String.format(getResources().getString(com.valvalio.tcm.user.R.string.scanwelcome),hospitalName));
        
        /**
         * 注册通知者，收到关闭通知时结束当前页面
         */
		closeObserver = new BaseObserver(null) {
	    	@Override
	    	public void notifyDataSetChanged() {
	    		ScanHospitalGuardDoctorActivity.this.finish();
	    	}
	    };
		// Listens on the URI that ScanAddHospitalDoctorActivity notifies after a successful
		// application, so this list closes too. Because the flag is true, descendant URIs also
		// match.
		mContext.getContentResolver().registerContentObserver(Uri.parse("content://contact.close.view"), true, closeObserver);
		
		// Shows the red packet layout only when the query succeeds with data, then after one
		// second sends message 0 to shake and vibrate. Success with no data hides the layout, and
		// a failed query hides it only if it was visible.
		RedPaperService.queryUsefulRedPaper(hospitalId, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					if(responseObject.getData()!=null){
						tcmAcctCoupon = responseObject.getData(TcmAcctCoupon.class);
						redPaperLayout.setVisibility(View.VISIBLE);
						handler.postDelayed(new Runnable() {
				            @Override
				            public void run() {
				            	handler.sendEmptyMessage(0);
				            }
				        }, 1000L);
					}else{
						redPaperLayout.setVisibility(View.GONE);
					}
				}else if(redPaperLayout.getVisibility()==View.VISIBLE){
					redPaperLayout.setVisibility(View.GONE);
				}
			}
		});
		
		redPaperLayout.setOnClickListener(myOnClickListener);
    }

    // 抖动通知Handler
	private Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            if (Build.VERSION.SDK_INT >= 11) {
                ShakeAnimator.shake(redPaperView, 10f, 1000).start();
            }
            VibratorUtil.Vibrate(ScanHospitalGuardDoctorActivity.this, 1000L);
        }
    };
	
	/**
	 * Swaps the grid for a progress view, requests doctors for today's date formatted yyyy-MM-dd,
	 * and removes the progress after any response. A non-empty list shows the grid. An empty or
	 * failed result shows the empty text, and a failure also toasts the server message.
	 */
	private void loadHospitalDoctorList(){
		DialogUtil.replaceWithProgress(mGridView);
		DocService.getTodayDoctorList(hospitalId, StringUtil.convertDataTimeStr(System.currentTimeMillis(), "yyyy-MM-dd"), null, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					doctorInfo = responseObject.getArrayData(DoctorInfo.class);
					if(doctorInfo!=null && doctorInfo.size()>0){
						noTextView.setVisibility(View.GONE);
						mGridView.setVisibility(View.VISIBLE);
						mAdapter.refreshOrData(doctorInfo);
					}else{
						noTextView.setVisibility(View.VISIBLE);
						mGridView.setVisibility(View.GONE);
					}
				} else {
					noTextView.setVisibility(View.VISIBLE);
					mGridView.setVisibility(View.GONE);
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
				
				DialogUtil.hideProgress(mGridView);
			}
		});
	}

    /**
     * Shared by the red packet layout and the adapter's add-doctor views. For the red packet, when
     * logged in it claims the packet by promotion id. On success it shows amount and description
     * in a dialog and hides the layout; on failure a centred toast shows the server message.
     */
    @SuppressLint("ShowToast")
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.redPaperLayout: // 领取至账户
            	if(AuthService.checkLoginStatusAndJump(ScanHospitalGuardDoctorActivity.this)){
	            	RedPaperService.takeRedPaper(hospitalId, tcmAcctCoupon.getPromotionId() + "",
	        				new OnResponseListener() {
	        					@Override
	        					public void onResponse(ResponseObject responseObject) {
	        						if (responseObject.isSuccess()) {
	        							TcmAcctCoupon details = (responseObject.getData(TcmAcctCoupon.class));
	        							DialogUtil.confirmDialog(mContext, "成功领取到红包", Html.fromHtml("<p>恭喜您，领取到 "+
	        									details.getAmount()+ "元红包！！！</p><p>红包说明： "+details.getDescription()+"</p>"), null);
	        							redPaperLayout.setVisibility(View.GONE);
	        						}else{
	        		                    Toast toast = Toast.makeText(getApplicationContext(), responseObject.getMessage(), Toast.LENGTH_SHORT);
	        		                    toast.setGravity(Gravity.CENTER, 0, 0);
	        		                    toast.show();
	        		                }
	        					}
	        				});
            	}
            	break;
            case R.id.btn_add_doctor:
            case R.id.ll_add_doctor:
                // Add-doctor views carry their row index as a String tag. It is saved before the
                // login check so that the same doctor can be opened after a login round trip.
                position = Integer.parseInt((String) v.getTag());
                // 根据用户登陆跳转
                if(AuthService.checkLoginStatusAndJump(mContext, REQUEST_CODE_LOGIN_FOR_ADD_DOC)){
                    Intent mIntent = new Intent(mContext, ScanAddHospitalDoctorActivity.class);
                    mIntent.putExtra("doctorInfo", doctorInfo.get(position));
                    mIntent.putExtra(ScanHospitalGuardDoctorActivity.EXTRA_HOSPITAL_ID, hospitalId);
                    mContext.startActivity(mIntent);
                }
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE_LOGIN_FOR_ADD_DOC:
            // Opens the apply screen for the remembered doctor only if a user is now cached, so a
            // cancelled login leads nowhere.
            if(UserCache.getMe()!=null){
                Intent mIntent = new Intent(mContext, ScanAddHospitalDoctorActivity.class);
                mIntent.putExtra("doctorInfo", doctorInfo.get(position));
                mIntent.putExtra(ScanHospitalGuardDoctorActivity.EXTRA_HOSPITAL_ID, hospitalId);
                mContext.startActivity(mIntent);
            }
            break;
        default:
            break;
        }
    }    
    
    @Override
    protected void onDestroy() {
        MyApplication.getInstance().onActivityDestroy(this);
        if (closeObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(closeObserver);
        }
        // Removes the pending one-second runnable and its message so the shake and vibration
        // cannot fire after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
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
}
