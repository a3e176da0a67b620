/*
 * Handles sign-in, registration, verification codes, profile and avatar uploads, and login checks
 * against the server. Login, third-party login and status sync wrap the caller's listener, so a
 * successful reply first stores the returned user in UserCache. Login and third-party login then
 * bind the push channel when PushMessageReceiver already has a channel id. The other calls forward
 * replies untouched. getLoginStatus reads that same cache, so the checkLoginStatusAndJump helpers
 * see a user only after one of those replies has stored it.
 */
package com.valvalio.tcm.user.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.log.MyLogger;
import com.valvalio.tcm.entity.meta.TcmRegThirdpartUser;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.my.PushMessageReceiver;
import com.valvalio.tcm.user.my.service.MyService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.tsz.afinal.http.AjaxParams;

public class AuthService {
	private static String Tag = AuthService.class.getSimpleName();

	/**
	 * Type values for getVerificationCode: one for recovering the login password, one for
	 * registration.
	 */
	public  static final String VC_PASSWORD = "password";
	public  static final String VC_REGISTER = "register";

	/**
	 * 登录系统：
	 * 
	 * @param mobile
	 *            手机号码
	 * @param password
	 *            登录密码
	 */
	public static void login(String mobile, String password, final OnResponseListener l) {
		AjaxParams params = new AjaxParams();
		params.put("loginName", mobile);
		params.put("password", password);
		String url = Constants.BASE_URL + "/user/login.md";
		MyLogger.getLogger(Tag).i("----login----" + url);
		MyApplication.httpUtil.post(url, params, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject response) {
				// On failure the cache is left as it was, and the caller is still called below.
				if (response.isSuccess()) {
					// 保存用户信息
					TcmRegUser me = response.getData(TcmRegUser.class);
					// Stored before the caller's listener runs, so code in that listener already
					// sees the user as logged in.
					UserCache.setMe(me);
					//绑定推送通道
					if(PushMessageReceiver.channelId!=null){
						MyService.bindingBaiduUser(PushMessageReceiver.baiduUserId, PushMessageReceiver.channelId, null);
					}
				}
				// The caller's listener is optional and gets the same response for both success
				// and failure.
				if (l != null) {
					l.onResponse(response);
				}
			}
		});
	}
	
	/**
	 * 获取验证码：
	 * 
	 * @param mobile
	 *            手机号
	 * @param type
	 *            获取验证码类型（注册 register  或者 找回登录密码password）
	 */
	public static void getVerificationCode(String type, String mobile, OnResponseListener l) {
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("type", type);
		String url = Constants.BASE_URL + "/user/sendPhoneCheckCode.md";
		MyApplication.httpUtil.post(url, params, l);
	}
	
	/**
	 * 获取推广码
	 * @param Context
	 */
	public static String getPopularCode(Context context) {
		String popular_code = null;
		InputStream tjIs = null;
		try {
			// Opening a missing asset throws IOException, which is swallowed, so the method then
			// returns null.
			tjIs = context.getAssets().open("maosui.info");
			if (tjIs != null) {
				BufferedReader br = new BufferedReader(new InputStreamReader(tjIs));
				String line = null;
				while ((line = br.readLine()) != null) {
					// Lines are joined with newlines, so a file with lines "ab" and "cd" gives
					// "ab", a newline, then "cd"; trimming afterwards strips leading and trailing
					// whitespace.
					popular_code = (popular_code == null ? "" : popular_code + "\n") + line;
				}
				if (popular_code != null) {
					popular_code = popular_code.trim();
				}
			}
		} catch (IOException e) {
		} finally {
			if (tjIs != null) {
				try {
					tjIs.close();
				} catch (IOException e) {
				}
			}
		}
		// Null when the asset cannot be read or has no lines.
		return popular_code;
	}

	/**
	 * 注册：
	 * 
	 * @param phone  电话号码
	 * @param name   用户姓名
	 * @param password 密码
	 * @param checkCode 验证码
	 * @param popularCode 推广码
	 */
	public static void register(String phone, String name, String password, String checkCode, String popularCode, OnResponseListener l) {
		AjaxParams params = new AjaxParams();
		params.put("userName", name);
		params.put("password", password);
		params.put("mobile", phone);
		params.put("checkCode", checkCode);
		// The code is passed on as given, with no check here, so a null from getPopularCode
		// reaches AjaxParams unchanged.
		params.put("popularCode", popularCode);
		String url = Constants.BASE_URL + "/user/registerBaseInfo.md";
		MyApplication.httpUtil.post(url, params, l);
	}
	
	/**
	 * 校验注册的时候的验证码：
	 * 
	 * @param phone 电话号码
	 * @param vertificationCode 验证码
	 */
	public static void checkVertificationCode(String phone, String vertificationCode, OnResponseListener l) {
		AjaxParams params = new AjaxParams();
		params.put("mobile", phone);
		params.put("checkCode", vertificationCode);
		String url = Constants.BASE_URL + "/user/validateCheckCode.md";
		MyApplication.httpUtil.post(url, params, l);
	}

	/**
	 * 完善用户信息：
	 * @param sex 性别
	 * @param birthdayStr 出生日期
	 * @param strBirthplace 出生地址
	 * @param height 身高
	 * @param weight 体重
	 * @param strEmail 邮箱
	 * @param strAllergies 过敏史
	 * @param strAnamnesis 既往病史
	 */
	public static void updateUserExtraInfo(String sex, String birthdayStr, String strBirthplace, String height, String weight,
			String strEmail, String strAllergies, String strAnamnesis, OnResponseListener l) {
		AjaxParams params = new AjaxParams();

		// These two fields are sent with fixed values rather than from arguments.
		params.put("county", "");
		params.put("homeAddress", "");
		
		params.put("sex", sex);
		params.put("birthday", birthdayStr);
		params.put("height", height);
		params.put("weight", weight);
		params.put("email", strEmail);
		params.put("birthplace", strBirthplace);
		params.put("allergies", strAllergies);
		params.put("anamnesis", strAnamnesis);

		String url = Constants.BASE_URL + "/user/auth/saveExtendsInfo.md";
		MyApplication.httpUtil.post(url, params, l);
	}

	
	/**
	 * 找回密码：
	 * 
	 * @param phone  电话号码
	 * @param newPassword 新密码
	 * @param checkCode 验证码
	 */
	public static void recoveryPassword(String phone, String checkCode,String newPassword, OnResponseListener l) {
		AjaxParams params = new AjaxParams();
		params.put("mobile", phone);
		params.put("checkCode", checkCode);
		params.put("newPassword", newPassword);
		String url = Constants.BASE_URL + "/user/retrievePassword.md";
		MyApplication.httpUtil.post(url, params, l);
	}

	/**
	 * 上传头像：
	 * 
	 * @param headImg 以二进制数组传输头像图片
	 */
	public static void uploadHead(byte[] headImg, OnResponseListener l) throws FileNotFoundException {
		AjaxParams params = new AjaxParams();
		if (headImg != null) {
			// The icon part is only added when bytes are given; with null, the request is posted
			// without any file.
			params.put("icon", new ByteArrayInputStream(headImg));
		}
		String url = Constants.BASE_URL + "/user/uploadUserIcon.md";
		MyApplication.httpUtil.post(url, params, l);
	}

	/**
	 * 获取用户头像的绝对路径：
	 * 
	 * @param userId
	 *            用户编码
	 */
	public static String getUserHeadUrl(String userId) {
		// Builds the address without any request; for user id 42 it gives BASE_URL +
		// "/usericon/42.jpg", and a null id appends the text "null".
		return new StringBuilder(Constants.BASE_URL).append("/usericon/").append(userId).append(".jpg").toString();
	}
	
	/**
	 * 获取医院头像的绝对路径：
	 * 
	 * @param hospitalId
	 *            医院编码
	 */
	public static String getHospitalHeadUrl(String hospitalId) {
		return new StringBuilder(Constants.BASE_URL).append("/hospitalicon/").append(hospitalId).append(".jpg").toString();
	}

	/**
	 * 判断登录状态的
	 */
	public static boolean getLoginStatus() {
		// True only while UserCache holds a user, which login, thirdpartLogin and a successful
		// synchronizeLoginStatus set.
		return UserCache.getMe() != null;
	}

	public static boolean checkLoginStatusAndJump(Context context) {
		// Uses request code 100, the same code the Fragment overload uses.
		return checkLoginStatusAndJump(context, 100);
	}

	public static boolean checkLoginStatusAndJump(Context context, int requestCode) {
		// The result is the status before any jump, so false means the login screen has been
		// started and the caller should wait for its result instead of continuing.
		boolean defaultResult = getLoginStatus();
		if (!defaultResult) {// 前往登陆界面
			Intent it = new Intent(context, LoginActivity.class);
			it.putExtra("com.valvalio.tcm.extra.AUTO_FINISH", true);
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(it, requestCode);
			} else {
				// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
				// non-Activity context, and in this branch no result comes back to the caller.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
		}
		return defaultResult;
	}

	public static boolean checkLoginStatusAndJump(Fragment fragment) {
		boolean defaultResult = getLoginStatus();
		if (!defaultResult) {// 前往登陆界面
			Intent it = new Intent(fragment.getActivity(), LoginActivity.class);
			it.putExtra("com.valvalio.tcm.extra.AUTO_FINISH", true);
			// Started through the fragment, so the result is delivered to the fragment's
			// onActivityResult with code 100.
			fragment.startActivityForResult(it, 100);
		}
		return defaultResult;
	}

	/**
	 * 用户注销
	 * 
	 * @param listener
	 */
	public static void logout(final OnResponseListener listener) {
		String url =Constants.BASE_URL + "/user/auth/logout.md";
		// Only tells the server; UserCache is not cleared here, so getLoginStatus stays true until
		// something else clears it.
		MyApplication.httpUtil.post(url,listener);
	}

	/**
	 * 同步登录状态：
	 * 
	 * @param userId
	 *            用户编码
	 */
	public static void synchronizeLoginStatus(String userId) {
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		String url = Constants.BASE_URL + "/user/checkLogin.md";
		MyApplication.httpUtil.post(url, params, new OnResponseListener() {
			public void onResponse(ResponseObject response) {
				// A successful reply may carry no user; storing that null marks the user as logged
				// out, and the popularize info is cleared with it. A failed reply changes nothing,
				// and no caller is told either way.
				if (response.isSuccess()) {
					TcmRegUser me = response.getData(TcmRegUser.class);
					UserCache.setMe(me);
					if (me == null) {
						UserCache.setPopularizeInfo(null);
					}
				}
			}
		});
	}

	/**
	 * 三方登录
	 * @param ttu
	 * @param listener
	 */
	public static void thirdpartLogin(TcmRegThirdpartUser ttu, final OnResponseListener listener) {
		AjaxParams params = new AjaxParams();
		// toString() is called directly, so the origin code must be non-null, or this throws a
		// NullPointerException before any request is made.
		params.put("originCode", ttu.getOriginCode().toString());
		params.put("originUserId", ttu.getOriginUserId());
		params.put("originName", ttu.getOriginName());
		params.put("iconUrl", ttu.getIconUrl());
		params.put("sex", ttu.getSex());
		params.put("popularCode", ttu.getPopularCode());
		String url = Constants.BASE_URL + "/user/thirdpartLogin.md";
		MyApplication.httpUtil.post(url, params, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject response) {
				// Same success handling as login: cache the user, then bind the push channel if
				// one is known.
				if (response.isSuccess()) {
					// 保存用户信息
					TcmRegUser me = response.getData(TcmRegUser.class);
					UserCache.setMe(me);
					//绑定推送通道
					if(PushMessageReceiver.channelId!=null){
						MyService.bindingBaiduUser(PushMessageReceiver.baiduUserId, PushMessageReceiver.channelId, null);
					}
				}
				if (listener != null) {
					listener.onResponse(response);
				}
			}
		});
	}
	
	
}
