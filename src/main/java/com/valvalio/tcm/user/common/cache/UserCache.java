/*
 * Keeps the signed-in user and that user's popularize info in static fields, filled lazily from
 * application preferences as JSON and written back there on every set. Popularize info is stored
 * under a key that ends with the user id, and it is only read from or saved to preferences while a
 * user is present.
 */
package com.valvalio.tcm.user.common.cache;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.entity.vo.PopularizeInfo;
import com.valvalio.tcm.user.MyApplication;
import com.alibaba.fastjson.JSON;

public class UserCache {
	
	private static TcmRegUser me;
	
	private static final String PREFRENCE_ME = "PREFRENCE_ME";
	
	private static final String PREFRENCE_POPULARIZE_INFO = "PREFRENCE_POPULARIZE_INFO";
	
	private static PopularizeInfo popularizeInfo;

	public static TcmRegUser getMe() {
		if(me == null){
			String jsonMe = MyApplication.getPreference(PREFRENCE_ME);
			// An empty string is what setMe(null) stores, so it reads as no user; a parse failure
			// is printed and also leaves me null.
			if(jsonMe != null && !"".equals(jsonMe)){
				try {
					me = JSON.parseObject(jsonMe, TcmRegUser.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return me;
	}

	public static void setMe(TcmRegUser me) {
		UserCache.me = me;
		if(me != null){
			MyApplication.setPreference(PREFRENCE_ME, JSON.toJSONString(me));
		}else{
			MyApplication.setPreference(PREFRENCE_ME, "");
		}
	}
	
	public static String getAnonymousUserId(){
		return HttpUtil.getAnonymousUserId();
	}
	
	public static String getMyUserId(){
		// Falls back to the anonymous id when no user is cached or stored.
		return getMe() != null ? getMe().getUserId() : getAnonymousUserId();
	}
	
	public static String getMyUserName(){
		return getMe() != null ? getMe().getName() : "匿名用户";
	}

	public static PopularizeInfo getPopularizeInfo() {
		if(getMe() == null){//未登录
			return null;
		}
		if(popularizeInfo == null){
			// Example: for user id u1 the key read is PREFRENCE_POPULARIZE_INFOu1.
			String jsonPopularizeInfo = MyApplication.getPreference(PREFRENCE_POPULARIZE_INFO+getMe().getUserId());
			if(jsonPopularizeInfo != null && !"".equals(jsonPopularizeInfo)){
				try {
					popularizeInfo = JSON.parseObject(jsonPopularizeInfo, PopularizeInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return popularizeInfo;
	}

	public static void setPopularizeInfo(PopularizeInfo popularizeInfo) {
		UserCache.popularizeInfo = popularizeInfo;
		// With no user, only the in-memory field changes and nothing is persisted.
		if(getMe() != null){
			if(popularizeInfo != null){
				MyApplication.setPreference(PREFRENCE_POPULARIZE_INFO+getMe().getUserId(), JSON.toJSONString(popularizeInfo));
			}else{
				MyApplication.setPreference(PREFRENCE_POPULARIZE_INFO+getMe().getUserId(), "");
			}
		}
	}
	
	
}
