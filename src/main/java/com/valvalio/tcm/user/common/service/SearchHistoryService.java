/*
 * Keeps search history per search type in the local database through MyApplication.dbUtil.
 * Reading, saving and clearing all filter on the type and, when UserCache has a user id, on that
 * user. With no logged-in user the user filter is left out, so these methods then see every row of
 * the type.
 */
package com.valvalio.tcm.user.common.service;

import android.text.TextUtils;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.cache.SearchHistory;
import com.valvalio.tcm.user.common.cache.UserCache;

import java.util.Date;
import java.util.List;

public class SearchHistoryService {

	/**
	 * 获取搜索记录，降序按建立时间排序
	 * @param searchType
	 * @param searchText 为null表示提取所有的
	 * @return
	 */
	public static List<SearchHistory> getSearchHistory(String searchType, String searchText) {
		String whereStatement = "searchType='" + searchType + "'";
		if (searchText != null) {
			// The first placeholder gets the pattern and the second the exact text, so for "hea",
			// rows like "heart" match but the row "hea" itself is left out.
			whereStatement += " AND searchText like ? AND searchText<>?";
		}
		if (UserCache.getMyUserId() != null) {
			whereStatement += " AND userId='" + UserCache.getMyUserId() + "'";
		}
		List<SearchHistory> list;
		if (searchText != null) {
			list = MyApplication.dbUtil.findAllByWhere(SearchHistory.class, whereStatement, "searchTime DESC", new String[]{"%" + searchText + "%", searchText});
		} else {
			list = MyApplication.dbUtil.findAllByWhere(SearchHistory.class, whereStatement, "searchTime DESC");
		}
		return list;
	}

	/**
	 * 保存搜索记录
	 * @param searchType
	 * @param searchText
	 */
	public static void saveHistory(String searchType, String searchText) {
		if (!TextUtils.isEmpty(searchText)) {
			String whereStatement = "searchType='" + searchType + "'";
			whereStatement += " AND searchText=?";
			if (UserCache.getMyUserId() != null) {
				whereStatement += " AND userId='" + UserCache.getMyUserId() + "'";
			}
			List<SearchHistory> existsDatas = MyApplication.dbUtil.findAllByWhere(SearchHistory.class, whereStatement, new String[]{searchText});
			// No row with this exact text exists, so a new one is inserted, stamped with the
			// current time.
			if (existsDatas==null||existsDatas.isEmpty()) {
				SearchHistory sh = new SearchHistory();
				sh.setSearchText(searchText);
				sh.setSearchTime(new Date());
				sh.setSearchType(searchType);
				if (UserCache.getMyUserId() != null) {
					sh.setUserId(UserCache.getMyUserId());
				}
				MyApplication.dbUtil.save(sh);
			} else {
				// An existing row only gets a new time; the update reuses the same where clause,
				// so every matching row gets it.
				SearchHistory sh = existsDatas.get(0);
				sh.setSearchTime(new Date());
				MyApplication.dbUtil.update(sh, whereStatement, new Object[]{searchText});
			}
		}
	}

	/**
	 * 清除搜索记录
	 * @param searchType
	 */
	public static void deleteHistory(String searchType) {
		String whereStatement = "searchType='" + searchType + "'";
		if (UserCache.getMyUserId() != null) {
			whereStatement += " AND userId='" + UserCache.getMyUserId() + "'";
		}
		MyApplication.dbUtil.deleteByWhere(SearchHistory.class, whereStatement);
	}

}
