/*
 * Static helpers that build form parameters for the health-article backend and post them through
 * the shared MyApplication.httpUtil client, handing each reply to the caller's OnResponseListener.
 * No state is kept, and every request method builds a fresh AjaxParams, so the calls are
 * independent and need no particular order. Paging methods send pageSize and pageNum as decimal
 * strings. Optional filters are added only when non-null, so a missing value leaves its key out of
 * the request entirely. The last two methods make no request and only compose URLs from
 * Constants.BASE_URL.
 */
package com.valvalio.tcm.user.regimensheet.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class YangshengService {

	/**
	 * 获取养生文章
	 */
	public static void getRecipeList(int pageSize, int pageNum,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Concatenating with an empty string turns the int into its decimal text, so a pageSize of
		// 20 is sent as "20".
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		// This is the same endpoint that getRecipeListByDate posts to; this variant just never
		// sends the catlog or date filters.
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/health/getRecipeList.md", params, onResponseListener);
	}

	/**
	 * 获取养生文章-分页
	 */
	public static void getRecipeListByDate(int pageSize, int pageNum,
			String catlogId, String lastQueryDate, String oldQueryDate,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// A null catlogId omits the key, while an empty string would still be sent as an empty
		// value; the two date filters below follow the same rule.
		if (catlogId != null)
			params.put("catlogId", catlogId);
		if (lastQueryDate != null)
			params.put("lastQueryDate", lastQueryDate);
		if (oldQueryDate != null)
			params.put("oldQueryDate", oldQueryDate);
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/health/getRecipeList.md", params, onResponseListener);
	}

	/**
	 * 查询养生文章
	 */
	public static void searchArticle(int pageSize, int pageNum, String key,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// When key is null the request carries only the paging fields.
		if (key != null)
			params.put("key", key);
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/health/searchArticle.md", params, onResponseListener);
	}

	/**
	 * 获取首页顶部图标列表
	 */
	public static void getBannerList(String catlogId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		if (catlogId != null)
			params.put("catlogId", catlogId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/health/getBannerList.md", params, onResponseListener);
	}

	/**
	 * 获取我的收藏列表
	 */
	public static void getMyFavorite(int pageSize, int pageNum,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		// Favorites are read from the appraisal endpoints, not the health ones, and only the
		// paging fields are sent.
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/appraisal/findFavorite.md", params,
				onResponseListener);
	}

	/**
	 * 获取评论列表
	 */
	public static void getComments(int pageSize, int pageNum, String messageId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		// messageId names the article whose comments are paged.
		params.put("messageId", messageId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/getArticleComments.md", params, onResponseListener);
	}

	/**
	 * 赞
	 */
	public static void like(String articleId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The article id travels under the key messageId, the same key that unlike, favorite,
		// unfavorite, sendComment and read use.
		params.put("messageId", articleId);
		// articleType "1" is sent by like and favorite, but not by their cancel counterparts,
		// which send only messageId.
		params.put("articleType", "1");
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/appraisal/makeEnjoy.md", params, onResponseListener);
	}

	/**
	 * 取消赞
	 */
	public static void unlike(String articleId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("messageId", articleId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/appraisal/cancelEnjoy.md", params, onResponseListener);
	}

	/**
	 * 收藏
	 */
	public static void favorite(String articleId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("messageId", articleId);
		params.put("articleType", "1");
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/appraisal/makeFavorite.md", params,
				onResponseListener);
	}

	/**
	 * 取消收藏
	 */
	public static void unfavorite(String articleId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("messageId", articleId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/appraisal/cancelFavorite.md", params,
				onResponseListener);
	}

	/**
	 * 发表评论
	 */
	public static void sendComment(String articleId, String message,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// mediaType is fixed at "1" for every comment sent through this method.
		params.put("mediaType", "1");
		params.put("message", message);
		params.put("messageId", articleId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/appraisal/makeComment.md", params, onResponseListener);
	}

	/**
	 * 阅读计数
	 */
	public static void read(String messageId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("messageId", messageId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/health/scanArticle.md", params, onResponseListener);
	}

	/**
	 * 获取养生文章
	 */
	public static void getArticleById(String articleId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Unlike the other per-article calls, this endpoint takes the id under the key articleId.
		params.put("articleId", articleId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/health/getArticleById.md", params, onResponseListener);
	}

	/**
	 * 拼接文章地址
	 */
	public static String getArticleUrl(String tipId) {
		// For a tipId of "42" the result is BASE_URL followed by "/article/42.html".
		return Constants.BASE_URL + "/article/" + tipId + ".html";
	}

	/**
	 * 拼接文章图片地址
	 */
	public static String getTipMainPictureUrl(String path) {
		// A slash is always inserted, so "img/a.jpg" becomes BASE_URL + "/img/a.jpg", and a path
		// that already starts with "/" ends up with two slashes.
		return Constants.BASE_URL + "/" + path;
	}
}
