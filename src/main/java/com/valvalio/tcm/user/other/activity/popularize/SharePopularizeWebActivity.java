/*
 * Shows the current user's share page in a WebView and sets up a share dialog for it. The dialog
 * starts with a local title, text and launcher icon, which a successful server reply to
 * initShareContent then replaces. isPopularize hides the statistics and desk-card preview buttons
 * unless the user is logged in and has PASS status, checked first against the cache and then
 * against the server. The shake listener is registered in onResume and removed in onStop.
 * onActivityResult hands each result to the SSO handler that matches its requestCode.
 */
package com.valvalio.tcm.user.other.activity.popularize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.UMServiceManager;
import com.valvalio.tcm.entity.vo.PopularizeInfo;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.other.service.PopularizeService;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * @用途：易中医【工具】-分享&推广web页的activity
 */
public class SharePopularizeWebActivity extends Activity {
    /**
     * Shared share-dialog manager, set up in onCreate; clicks, lifecycle callbacks and
     * onActivityResult all use it afterwards.
     */
    private UMServiceManager uMManager = null;
    private Dialog waitDialog;
    private ImageView rightBtn;
    private Button previewButton;
    /**
     * Kept as a field so the async callback in initShareContent can change the same object and
     * push it again with setParam.
     */
    private UMServiceManager.UMParamConfig paramConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.others_popularize_web_share);
        MyApplication.getInstance().onActivityCreate(this);
        String userId = null;
        if (UserCache.getMe() != null) {
            userId = UserCache.getMe().getUserId();
        }

        waitDialog = DialogUtil.createWaitDialog(this);
        // 加载网页
        WebView qrCode = (WebView) findViewById(R.id.qrCode);
        // Receives the same URL that is loaded just below, and runs before that load starts.
        MyApplication.httpUtil.synCookies(SharePopularizeWebActivity.this,
                Constants.BASE_URL + "/system/share/userapp.md?id=" + userId);
        qrCode.loadUrl(Constants.BASE_URL + "/system/share/userapp.md?id=" + userId);
        // 拦截页面内的链接跳转，不做处理
        qrCode.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on this page: any link tapped inside it is
                // swallowed and not followed.
                return true;
            }
        });
        // 设置Web视图
        qrCode.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.btn_return).setOnClickListener(onClickListener);
        findViewById(R.id.shareToFriends).setOnClickListener(onClickListener);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        previewButton = (Button) findViewById(R.id.previewDeskCard);
        rightBtn.setOnClickListener(onClickListener);
        previewButton.setOnClickListener(onClickListener);
        // 初始化分享对话框
        uMManager = UMServiceManager.getInstance();
        // initParam runs before the config is created and set, so the manager is ready when
        // setParam is called below.
        uMManager.initParam(this);
        String msgTitle = "易中医，您的贴身中医专家";
        // 设置分享的各项参数
        paramConfig = uMManager.new UMParamConfig();
        paramConfig.msgLinkUrl = Constants.BASE_URL + "/system/share/userapp.md?id=" + userId;
        paramConfig.msgText = "易中医，您的贴身中医专家";
        // The default icon is the launcher image scaled to 150 by 150. It stays in use only until
        // initShareContent gets a successful reply.
        paramConfig.msgBitmap = BitmapUtil.compressImageByResize(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), 150, 150);
        paramConfig.msgTitle = msgTitle;
        // The title of the share message and the title of the share view both start as the same
        // text.
        paramConfig.viewTitle = msgTitle;
        uMManager.setParam(paramConfig);
        // 判断推广员信息，是否可访问预览页
        isPopularize();
        // 初始化分享的内容
        initShareContent();
        // initShareContent returns before the reply arrives, so a share tapped in the meantime
        // still uses the defaults set above.
        super.onCreate(savedInstanceState);
    }

    /**
     * 点击事件监听器
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_return:// 返回页面
                finish();
                break;
            case R.id.rightBtn:// 进入推广统计界面
                Intent intent = new Intent(SharePopularizeWebActivity.this,
                        PopularizeStatisticActivity.class);
                startActivity(intent);
                break;
            case R.id.previewDeskCard:// 进入桌牌预览界面
                // The analytics event is recorded before the preview screen opens.
                MobclickAgent.onEvent(MyApplication.getInstance(), "event562");
                Intent previewIntent = new Intent(SharePopularizeWebActivity.this,
                        PreviewDeskCardActivity.class);
                startActivity(previewIntent);
                break;
            case R.id.shareToFriends:// 分享给好友
                MobclickAgent.onEvent(MyApplication.getInstance(), "event561");
                // Opens the share dialog with whatever paramConfig was last passed to setParam,
                // either the defaults or the server content.
                uMManager.onStart();
                break;
            default:
                break;
            }
        }
    };

    /**
     * 初始化分享内容
     */
    private void initShareContent() {
        PopularizeService.getShareContent(new OnResponseListener() {
            @SuppressLint("NewApi")
            @Override
            public void onResponse(ResponseObject responseObject) {
                // On a failed reply nothing changes and the local defaults stay in place.
                if (responseObject.isSuccess()) {
                    JSONObject jsonObject = responseObject.getData();
                    String icoUrl = jsonObject.getString("icon");
                    String title = jsonObject.getString("title");
                    String introduction = jsonObject.getString("introduction");
                    // The default bitmap is cleared and the icon is given as a URL instead, built
                    // as BASE_URL plus the server path; a path "/i.png" gives BASE_URL + "/i.png".
                    paramConfig.msgBitmap = null;
                    paramConfig.msgBitmapUrl = Constants.BASE_URL + icoUrl;
                    paramConfig.msgText = introduction;
                    paramConfig.msgTitle = title;
                    uMManager.setParam(paramConfig);

                }

            }

        });
    }

    /**
     * @effect:判断推广员信息，是否可访问预览页
     */
    private void isPopularize() {
        // A logged-out user loses both buttons at once, and no request is made.
        if (!AuthService.getLoginStatus()) {
            rightBtn.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        } else {
            // A cached record with PASS status keeps both buttons visible with no network call. A
            // missing record or any other status shows the wait dialog and asks the server.
            if (UserCache.getPopularizeInfo() == null
                    || UserCache.getPopularizeInfo().getStatus().intValue() != PopularizeInfo.STATUS.PASS
                            .getStatus()) {
                // 本地缓存为空或未审核通过，再跟服务器同步一次
                waitDialog.show();
                PopularizeService.getMyPopulazeInfo(new OnResponseListener() {
                    @Override
                    public void onResponse(ResponseObject response) {
                        // The wait dialog closes before the reply is checked, so it goes away on
                        // success and on failure alike.
                        waitDialog.hide();
                        if (response.isSuccess()) {
                            PopularizeInfo data = response.getData(PopularizeInfo.class);
                            // Only a successful reply with PASS status keeps the buttons visible.
                            // Null data, any other status or a failed reply hides them.
                            if (data == null || data.getStatus().intValue() != PopularizeInfo.STATUS.PASS
                                    .getStatus()) {
                                // 尚未成为推广员
                                rightBtn.setVisibility(View.GONE);
                                // 非推广员 隐藏 预览页面按钮
                                previewButton.setVisibility(View.GONE);
                            }
                        } else {
                            // 非推广员 隐藏右上角按钮
                            rightBtn.setVisibility(View.GONE);
                            // 非推广员 隐藏 预览页面按钮
                            previewButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        MyApplication.getInstance().onActivityResume(this);
        // 注册摇一摇监听
        uMManager.registerShakeToOpen(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MyApplication.getInstance().onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        uMManager.unregisterShakeListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().onActivityDestroy(this);
        // The wait dialog created in onCreate is dismissed here.
        waitDialog.dismiss();
        // 清空分享配置中的监听
        try {
            // Any exception while clearing listeners is ignored, so super.onDestroy below is still
            // reached.
            uMManager.mController.getConfig().cleanListeners();
        } catch (Exception e) {
            // 忽略异常
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 根据requestCode获取对应的SsoHandler */
        UMSsoHandler ssoHandler = uMManager.mController.getConfig()
                .getSsoHandler(requestCode);
        // getSsoHandler returns null when no handler matches requestCode; in that case the result
        // is not forwarded.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
