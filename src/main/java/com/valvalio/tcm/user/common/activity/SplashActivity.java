/*
 * Runs start-up work before the main screen: it syncs login state for the cached user, loads the
 * default city, then loads static data with callbacks for "updating", success and failure. Both
 * success and failure lead to gotoMainActivity, which holds the splash for at least one second
 * from creation and then opens MainActivity as the root of a new task.
 */
package com.valvalio.tcm.user.common.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;

/**
 * 启动页Activity,实现APP进入主页面之前的数据初始化操作
 * 
 */
public class SplashActivity extends BaseActivity {

	private View updateDataLoadingView;
	
	private Handler handler = new Handler();
	
	/**
	 * Creation time in milliseconds, used by gotoMainActivity to enforce the minimum display time.
	 */
	private long startTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_splash);
		updateDataLoadingView = findViewById(R.id.update_data_loading);
		
		// 启动时间
		startTime = System.currentTimeMillis();
		
		//判断状态
		AuthService.synchronizeLoginStatus(UserCache.getMe() != null ? UserCache.getMe().getUserId() : null );
		
		//加载缺省城市
		StaticDataModel.loadDefaultCity();

		Log.e("---启动推送服务---", "---启动推送服务---");
		
		//获取静态数据
		loadStaticData();
	}
	
	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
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
	
	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}
	
	/**
	 * 开启新线程加载所有静态数据
	 */
	private void loadStaticData() {
		// Three callbacks in order: show the "updating data" view, go on after success, and go on
		// after failure. The first two post to the handler so their UI work runs on the main
		// thread.
		StaticDataModel.loadStaticDatas(this, new Runnable() {
			public void run() {
				// 设置'更新数据'提示文本显示
				handler.post(new Runnable() {
					public void run() {
						updateDataLoadingView.setVisibility(View.VISIBLE);
					}
				});
			}
		}, new Runnable() {
			public void run() {
				// 更新静态数据后，进入主页面
				handler.post(new Runnable() {
					public void run() {
						gotoMainActivity();
					}
				});
			}
		}, new Runnable() {
			public void run() {
				// 更新静态数据失败后处理
				SuperToast superToast = new SuperToast(mContext);
				superToast.setContentText("请检查您的网络");
				superToast.show();
				// Failure still enters the main screen, after telling the user to check the
				// network.
				gotoMainActivity();
			}
		});
	}
	
	/**
	 * 进入主页面
	 */
	private void gotoMainActivity() {
		long endTime = System.currentTimeMillis();
		// Pads the splash to at least 1000ms since creation: a load finishing after 300ms sleeps
		// 700ms, and one taking 1000ms or more does not sleep.
		if (endTime - startTime < 1000) {
			try {
				Thread.sleep(1000 - (endTime - startTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		int versionCode = 0;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		try {
			Integer.parseInt(MyApplication.getPreference("guid_code"));
		} catch (NumberFormatException e) {
		}
		
		Intent i = new Intent(this, MainActivity.class);
		// Clearing the task makes MainActivity the root, so pressing back there does not return to
		// this splash.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // 在新任务中打开主页面，并清除原任务中的所有Activity
		startActivity(i);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
}
