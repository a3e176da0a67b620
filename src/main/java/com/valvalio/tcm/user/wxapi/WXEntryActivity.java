package com.valvalio.tcm.user.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 此类不能删除，是用于微信登录分享等功能的回调，不能删除
 * 
 *
 */
public class WXEntryActivity extends WXCallbackActivity {
	
}
