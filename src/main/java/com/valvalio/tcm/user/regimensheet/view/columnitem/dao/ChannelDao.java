/*
 * Saves and clears TcmHealthClassify rows through the application's FinalDb instance, captured at
 * construction. Both operations catch every exception and only log it, so callers get no sign that
 * a write failed.
 */
package com.valvalio.tcm.user.regimensheet.view.columnitem.dao;

import com.valvalio.hffw.utils.log.MyLogger;
import com.valvalio.tcm.entity.meta.TcmHealthClassify;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.FinalDb;

/**
 * 频道数据库
 * 
 *
 */
public class ChannelDao implements ChannelDaoInface {
	
	private FinalDb helper = null;
	
	public ChannelDao() {
		helper = MyApplication.dbUtil;
	}
	
	@Override
	public void addCache(final TcmHealthClassify echannel) {
		try {
			helper.save(echannel);
		} catch (Exception e) {
			MyLogger.getInstance().e(e);
		}
	}

	@Override
	public void clearFeedTable() {
		try {
			helper.deleteAll(TcmHealthClassify.class);
		} catch (Exception e) {
			MyLogger.getInstance().e(e);
		}
	}
}
