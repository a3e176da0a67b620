/*
 * Shows the settings screen, where each of five rows opens feedback, a customer-service dialog,
 * the bundled help or announcement page in the web view screen, or an update check, and logs an
 * analytics event per tap. onCreate fills in the installed version name and attaches one shared
 * click listener to all rows. It also hooks a tap counter onto the top bar title that opens a
 * small form for the host, port and prefix preferences. Each lifecycle callback reports to the
 * application object before calling the superclass.
 */
package com.valvalio.tcm.user.other.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.model.VersionModel;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.umeng.analytics.MobclickAgent;

/**
 *
 * 我的-设置
 */

public class OthersSettingActivity extends BaseActivity {
	//帮助、声明、意见反馈、客服、检查更新
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Each case opens its target first and then
            // records the analytics event, and any other id is ignored.
            switch (v.getId()) {
                case R.id.others_setting_feedback: {
                    // 意见反馈
                    Intent intentFeedBack = new Intent(OthersSettingActivity.this, OthersFeedBackActivity.class);
                    startActivity(intentFeedBack);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event311");
                    break;
                }
                case R.id.others_setting_customservice: {
                    // 客服
                    openCustomServiceWin(v);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event312");
                    break;
                }
                case R.id.others_setting_help: {
                    // 帮助
                    Intent intentHelp = new Intent();
                    intentHelp.setClass(OthersSettingActivity.this, OthersWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // Help and announcement pass the same two extra keys, "url" and "title", and
                    // differ only in the asset page and title, so both rows reuse one web view
                    // screen.
                    bundle.putSerializable("url", "file:///android_asset/html/help.html");
                    bundle.putSerializable("title", "帮助");
                    intentHelp.putExtras(bundle);
                    startActivity(intentHelp);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event313");
                    break;
                }
                case R.id.others_setting_announce: {
                    // 声明
                    Intent intentAnnounce = new Intent();
                    intentAnnounce.setClass(OthersSettingActivity.this, OthersWebViewActivity.class);
                    Bundle bundleAnnounce = new Bundle();
                    bundleAnnounce.putSerializable("url", "file:///android_asset/html/announce.html");
                    bundleAnnounce.putSerializable("title", "声明");
                    intentAnnounce.putExtras(bundleAnnounce);
                    startActivity(intentAnnounce);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event314");
                    break;
                }
                case R.id.others_setting_checkUp: {
                    // 检查更新
                    VersionModel.checkUpdate(OthersSettingActivity.this, false);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event315");
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity with the application before anything else; onResume, onPause and
		// onDestroy mirror this with their own application calls.
		MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.others_fragment_setting_tips_list);
        RelativeLayout feedBack = (RelativeLayout)findViewById(R.id.others_setting_feedback);
        RelativeLayout customServer = (RelativeLayout)findViewById(R.id.others_setting_customservice);
        RelativeLayout help = (RelativeLayout)findViewById(R.id.others_setting_help);
        RelativeLayout announce = (RelativeLayout)findViewById(R.id.others_setting_announce);
        RelativeLayout checkUp = (RelativeLayout)findViewById(R.id.others_setting_checkUp);
        TextView currVersion = (TextView)findViewById(R.id.curr_version);        
	        //当前版本
        try {
            // Flag 0 requests basic package data, which includes versionName. If the lookup fails,
            // the exception is swallowed and the label keeps whatever the layout gave it.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currVersion.setText("当前版本：" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // All five rows share one listener, which tells them apart by view id.
        feedBack.setOnClickListener(onClickListener);
        customServer.setOnClickListener(onClickListener);
        help.setOnClickListener(onClickListener);
        announce.setOnClickListener(onClickListener);
        checkUp.setOnClickListener(onClickListener);

        //弹出服务控制窗口（5秒内连续点击标题6次）
        ((Topbar)findViewById(R.id.topbar)).getTitleView().setOnClickListener(new View.OnClickListener() {
            // A startTime of 0 means no tap sequence is in progress; count holds the taps left
            // before the timing check.
            private long startTime = 0;
            private int count = 5;

            @Override
            public void onClick(View v) {
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                }
                // The post-decrement compares before lowering: taps one to five see 5 down to 1
                // and the sixth sees 0, so the check runs on the sixth tap. Example: six taps
                // within 4.2 s open the form, while six taps spread over 6 s only reset the
                // counter.
                if (count-- == 0) {
                    if (System.currentTimeMillis() - startTime < 5000l) {
                        // Builds the form in code: text fields for host, port (numeric input) and
                        // prefix plus an OK button, stacked vertically at full width (-1) and
                        // wrap-content height (-2).
                        final Dialog d = new Dialog(OthersSettingActivity.this);
                        final EditText host = new EditText(OthersSettingActivity.this);
                        final EditText port = new EditText(OthersSettingActivity.this);
                        final EditText prefix = new EditText(OthersSettingActivity.this);
                        port.setInputType(InputType.TYPE_CLASS_NUMBER);

                        Button okBtn = new Button(OthersSettingActivity.this);
                        okBtn.setText(android.R.string.ok);
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each field is saved exactly as typed, empty or not, with no
                                // validation; appending "" turns the Editable into a String.
                                MyApplication.setPreference("diaobao_host", host.getText() + "");
                                MyApplication.setPreference("diaobao_port", port.getText() + "");
                                MyApplication.setPreference("diaobao_prefix", prefix.getText() + "");
                                d.dismiss();
                            }
                        });

                        LinearLayout root = new LinearLayout(OthersSettingActivity.this);
                        root.setOrientation(LinearLayout.VERTICAL);
                        root.addView(host, -1, -2);
                        root.addView(port, -1, -2);
                        root.addView(prefix, -1, -2);
                        root.addView(okBtn, -1, -2);
                        d.setContentView(root);
                        d.show();
                    }
                    // The reset happens after every sixth tap whether or not the form was shown,
                    // so a slow sequence starts over from the next tap.
                    startTime = 0;
                    count = 5;
                }
            }
        });
        // The superclass onCreate runs last, after the layout and all listeners are in place.
        super.onCreate(savedInstanceState);
	}
				
	/**
	 * 弹出客服帮助窗口
	 * @param view
	 */
	@SuppressWarnings("deprecation")
	public void openCustomServiceWin(View view){				
		// Builds a one-button message dialog whose text is parsed from HTML. The OK handler is
		// empty because an AlertDialog button already closes the dialog by default.
		AlertDialog dlg = new AlertDialog.Builder(this).
		setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setMessage(Html.fromHtml("<p>QQ服务号：100000001</p>服务微信号：example_service")).create();
		dlg.show();
	}
	@Override
	protected void onResume() {
		// Notifies the application first and then defers to the superclass, as onPause and
		// onDestroy do below.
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
