/*
 * Stores and loads channel (TcmHealthClassify) rows in the local database through one lazily
 * created shared instance. initMsgList runs a background query for rows whose common value equals
 * whereArg, ordered by seq, and reports the result to an ExecuteListener from the foreground task.
 * saveUserChannel and saveOtherChannel write lists back with common 1 or 0 and seq set to list
 * index. The user save also updates the shared TipListMainView.dataChenge tab status.
 */
package com.valvalio.tcm.user.regimensheet.view.columnitem.bean;

import android.database.SQLException;

import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.tcm.entity.meta.TcmHealthClassify;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.regimensheet.TipListMainView;
import com.valvalio.tcm.user.regimensheet.view.columnitem.dao.ChannelDao;

import java.util.List;

/**
 * 频道管理类
 * 
 */
public class ChannelManage {
	
	private ChannelDao channelDao;
	
	/*默认的用户选择频道列表*/
	public static List<TcmHealthClassify> defaultUserChannels;
	/*默认的其他频道列表*/
	public static List<TcmHealthClassify> defaultOtherChannels;
	
	/**
	 * Created on the first getManage call and returned on every later call.
	 */
	public static ChannelManage channelManage;
	
	/**
	 * 单列控制
	 * @throws SQLException
	 */
	private ChannelManage() throws SQLException {
		// ChannelDao captures MyApplication.dbUtil when constructed, so that must be set before
		// the first getManage.
		if (channelDao == null) {
			channelDao = new ChannelDao();
		}
	}
	
	/**
	 * 单列模式
	 * 
	 *
	 */
	public static ChannelManage getManage() throws SQLException {
		if (channelManage == null) {
			channelManage = new ChannelManage();
		}
		
		return channelManage;
	}
	
	/**
	 * 清空所有的频道数据
	 */
	public void deleteAllChannel() {
		//删除频道
		channelDao.clearFeedTable();
	}
	
	/**
	 * 初始化数据
	 */
	public void initMsgList(final ExecuteListener listener, final String whereArg) {
		SimpleTaskUtil.postTask(new SimpleTaskUtil.BackTask<List<TcmHealthClassify>>() {

			@Override
			public List<TcmHealthClassify> run() {
				// whereArg is placed directly into the where clause, so "1" reads the rows saved
				// as user channels and "0" the others.
				List<TcmHealthClassify> mList = MyApplication.dbUtil.findAllByWhere(TcmHealthClassify.class, "common="+whereArg, "seq asc");
				return mList;
			}
			
		}, new SimpleTaskUtil.ForeTask<List<TcmHealthClassify>>() {

			@Override
			public void run(List<TcmHealthClassify> result, Exception e) {
				// An empty list counts as failure, like a null one; the exception argument is not
				// examined.
				if (result != null && !result.isEmpty()) {
					listener.executeSuccessfully(result);
				} else {
					listener.executeFailure();
				}
				
			}
			
		});
	}

	/**
	 * 保存用户频道
	 * @param catlogList
	 */
	public void saveUserChannel(List<TcmHealthClassify> catlogList, int selectPager) {
		for(int i = 0; i < catlogList.size(); i++){
			TcmHealthClassify channel = catlogList.get(i);
			channel.setCommon(1);
			// seq follows list order, so saving [A, B, C] stores seq 0, 1, 2 and a later load
			// returns them in that order.
			channel.setSeq(i);
			channelDao.addCache(channel);
			
			RecordTabStatus dataChange = TipListMainView.dataChenge;
			// A non-negative selectPager makes that index the current tab and records its title.
			// Otherwise the recorded title is kept and its position is re-found: if "B" moves from
			// index 2 to 0, curPosition becomes 0.
			if (selectPager >= 0) {
				if (i == selectPager) {
					TipListMainView.dataChenge.setCurPosition(i);
					TipListMainView.dataChenge.setPageTitle(channel.getCatlogName());
				}
			} else {
				if (dataChange == null || dataChange.getPageTitle() == null) {
					continue;
				}
				
				if (dataChange.getPageTitle().equals(channel.getCatlogName())) {
					TipListMainView.dataChenge.setCurPosition(i);
				}
			}
		}
	}
	
	/**
	 * 保存其他频道
	 * @param catlogList
	 */
	public void saveOtherChannel(List<TcmHealthClassify> catlogList) {
		for(int i = 0; i < catlogList.size(); i++){
			TcmHealthClassify channel = catlogList.get(i);
			channel.setCommon(0);
			channel.setSeq(i);
			channelDao.addCache(channel);
		}
	}
	
	/**
	 * 回调接口
	 * 
	 *
	 */
	public interface ExecuteListener {
		public void executeSuccessfully(List<TcmHealthClassify> list);
		public void executeFailure();
	}
}
