/*
 * Shows the user's notification sessions from the local message store in a pull-to-refresh list
 * and opens the detail screen for a tapped session. Pages of rows are read by
 * LocalMessageOperater.getNotificationSessions, turned into LocalMsgList objects by
 * convertDbByMsgList, and fed to the list either through the paging loader or through the
 * pull-to-refresh task that replaces page one. After a child screen returns, onActivityResult
 * posts a change on a content URI. The registered observer hands that change to mHandler, which
 * puts the list back into its refreshing state.
 */
package com.valvalio.tcm.user.my.activity.messages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.BaseObserver;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.common.cache.message.LocalMsgList;
import com.valvalio.tcm.user.my.adapter.MessageAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

public class MessageActivity extends BaseActivity {
	private PullToRefreshListView messageListView;
	private MessageAdapter adapter;
	private LinearLayout noDataView;
	/**
	 * Built in onCreate from the ListView, the adapter and msgLoader; onResume calls its refresh
	 * so the list is reloaded through msgLoader each time the screen comes back.
	 */
	private PageListViewBuilder.PageListViewController<LocalMsgList> pListViewController;

	/**
	 * The same list object is given to MessageAdapter, so setViewClick can index it by the clicked
	 * position to get the session behind a row.
	 */
	private List<LocalMsgList> messageList = new ArrayList<LocalMsgList>();
	private PageListViewBuilder.DataLoader<LocalMsgList> msgLoader = new PageListViewBuilder.DataLoader<LocalMsgList>() {
		@Override
		public void load(int pageIndex, PageListViewBuilder.DataLoader.DataStore<LocalMsgList> d) {
			List<DbModel> locList = null;
			try {
				super.load(pageIndex, d);
				locList = LocalMessageOperater.getNotificationSessions(PAGE_SIZE, pageIndex);
				List<LocalMsgList> temp_lists_By_load = convertDbByMsgList(locList);
				d.addPageData(temp_lists_By_load);
			} catch (Exception e) {
			}
			// Only the first page decides the empty state; for example, if page 3 comes back empty
			// the empty view stays hidden because pages 1 and 2 already filled the list.
			if (pageIndex <= 1) {
				if (locList == null || locList.size() <= 0) {
					noDataView.setVisibility(View.VISIBLE);
				} else {
					noDataView.setVisibility(View.GONE);
				}
			} else {
				noDataView.setVisibility(View.GONE);
			}
		}
	};
	private View itemView;
	public static final int S_MESSAGE_SUC = 1;

	/**
	 * Runs on the main thread, so the observer's callback, whatever thread it comes from, touches
	 * the list view only here.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case S_MESSAGE_SUC:
				messageListView.onRefreshComplete();
				// Closes any running refresh first and then starts a new one; in the
				// pull-to-refresh library this calls the OnRefreshListener set in onCreate, which
				// reloads page one.
				messageListView.setRefreshing(true);
				break;
			}
		};
	};
	/**
	 * Both detail screens are started with this code, so returning from either one makes
	 * onActivityResult post the change notification.
	 */
	private static final int REQUESTCODE = 0x1234;
	private static final int PAGE_SIZE = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		(MyApplication.getInstance()).onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_fragment);
		
		noDataView = (LinearLayout) findViewById(R.id.ll_no_data);
		messageListView = (PullToRefreshListView) findViewById(R.id.messageListView);
		// Only a pull down from the top starts a refresh; this view has no pull-up gesture for
		// loading more.
		messageListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new MessageAdapter(mContext, messageList);
		
		pListViewController = PageListViewBuilder.build(messageListView.getRefreshableView(), adapter, msgLoader);
		messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list puts its own header row before the data, so the click
				// position is one higher than the index in messageList.
				setViewClick(view, position - 1);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event286");
			}
			
		});
		messageListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The database read runs in the background task and its result goes to the
				// foreground task, which touches the views; a failed read returns null and shows
				// the empty view.
				SimpleTaskUtil.postTask(new SimpleTaskUtil.BackTask<List<DbModel>>() {
					@Override
					public List<DbModel> run() {
						List<DbModel> list = null;
						try {
							list = LocalMessageOperater.getNotificationSessions(PAGE_SIZE, 1);
						} catch (Exception e) {
						}
						return list;
					}
				}, new SimpleTaskUtil.ForeTask<List<DbModel>>() {
					@Override
					public void run(List<DbModel> list, Exception e) {
						// The refresh indicator is closed before the result is checked, so it also
						// stops when nothing was loaded.
						messageListView.onRefreshComplete();
						if (list != null && list.size() > 0) {
							List<LocalMsgList> temp_lists_by_refresh = convertDbByMsgList(list);
							// Clearing before adding makes the result replace the whole list with
							// page one instead of adding duplicate rows.
							adapter.getDataList().clear();
							adapter.getDataList().addAll(0, temp_lists_by_refresh);
							adapter.notifyDataSetChanged();
							noDataView.setVisibility(View.GONE);
						} else {
							noDataView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});

		// Registered with notifyForDescendants true on the same URI that onActivityResult
		// notifies; onDestroy unregisters it.
		mContext.getContentResolver().registerContentObserver(Uri.parse("content://contact.change.database"), true, myObserver);
	}

	private void setViewClick(View view, int i) {
		LocalMsgList locMsgList = messageList.get(i);
		if (locMsgList != null) {
			//系统消息
			if (locMsgList.getOppositeId().startsWith("SYSTEM")) {
				Intent intent = new Intent(this, SysMessageActivity.class);
				intent.putExtra("sessionId", String.valueOf(locMsgList.getSessionId()));
				startActivityForResult(intent, REQUESTCODE);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event606");
			} else {
				Intent intent = new Intent(this, NotifyMessageActivity.class);
				intent.putExtra("sessionId", String.valueOf(locMsgList.getSessionId()));
				intent.putExtra("sender", locMsgList.getOppositeName());
				startActivityForResult(intent, REQUESTCODE);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event605");
			}
		}
	}

	/**
	 * Copies each DbModel row into a LocalMsgList and a nested Message, skipping null rows; text
	 * columns go through StringUtil to become numbers or dates.
	 */
	public List<LocalMsgList> convertDbByMsgList(List<DbModel> dModels) {
		List<LocalMsgList> locMsgLists = new ArrayList<LocalMsgList>();
		for (DbModel dbModel : dModels) {
			if (null != dbModel) {
				LocalMsgList localMsgList = new LocalMsgList();
				// The session's own id comes from the column named a.sessionId, while the plain
				// sessionId column further down fills the nested message.
				localMsgList.setSessionId(StringUtil.formatLongByStr(dbModel.getString("a.sessionId")));
				localMsgList.setOppositeName(dbModel.getString("oppositeName"));
				localMsgList.setOppositeId(dbModel.getString("oppositeId"));
				localMsgList.setOppositeAge(dbModel.getInt("oppositeAge"));
				localMsgList.setOppositeGender(dbModel.getInt("oppositeGender"));
				localMsgList.setSelfName(dbModel.getString("selfName"));
				localMsgList.setSelfId(dbModel.getString("selfId"));
				localMsgList.setStatus(StringUtil.formatIntByStr(dbModel.getString("status")));
				localMsgList.setPrincipalId(dbModel.getString("principalId"));
				localMsgList.setPrincipalName(dbModel.getString("principalName"));
				localMsgList.setCreateTime(StringUtil.convertStrByDate(dbModel.getString("createTime")));
				localMsgList.setLastModifyTime(StringUtil.convertStrByDate(dbModel.getString("lastModifyTime")));
				localMsgList.setLastReferSessionId(dbModel.getString("lastReferSessionId"));
				localMsgList.setLastReceiveMsgId(StringUtil.formatLongByStr(dbModel.getString("lastReceiveMsgId")));
				localMsgList.setLastSendMsgId(StringUtil.formatLongByStr(dbModel.getString("lastSendMsgId")));
				//localMessagelist
				com.valvalio.tcm.entity.vo.Message localMessage = new com.valvalio.tcm.entity.vo.Message();
				localMessage.setId(StringUtil.formatLongByStr(dbModel.getString("id")));
				localMessage.setLocalSessionId(StringUtil.formatLongByStr(dbModel.getString("localSessionId")));
				// A null readed column counts as unread instead of being read as a boolean.
				localMessage.setReaded(dbModel.getString("readed") != null ? dbModel.getBoolean("readed") : false);
				localMessage.setLocalStatus(StringUtil.formatIntByStr(dbModel.getString("localStatus")));
				localMessage.setMessageId(StringUtil.formatLongByStr(dbModel.getString("messageId")));
				localMessage.setSessionId(dbModel.getString("sessionId"));
				localMessage.setMessageType(dbModel.getString("messageType"));
				localMessage.setSender(dbModel.getString("sender"));
				localMessage.setSenderId(dbModel.getString("senderId"));
				localMessage.setSendTime(StringUtil.convertStrByDate(dbModel.getString("sendTime")));
				localMessage.setMessage(dbModel.getString("message"));
				localMessage.setMediaType(dbModel.getString("mediaType"));
				localMessage.setReceiverId(dbModel.getString("receiverId"));
				localMessage.setReceiverName(dbModel.getString("receiverName"));

				localMsgList.setLocalMessage(localMessage);
				locMsgLists.add(localMsgList);
			}
		}
		return locMsgLists;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE) {
			// Any result from a screen started with REQUESTCODE posts a change on the observed
			// URI, which leads myObserver and mHandler to refresh the list.
			mContext.getContentResolver().notifyChange(Uri.parse("content://contact.change.database"), null);
		}
	}

	@Override
	protected void onResume() {
		(MyApplication.getInstance()).onActivityResume(this);
		try {
			// A failed refresh is ignored, so resuming the screen still goes on to super.onResume.
			pListViewController.refresh();
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		(MyApplication.getInstance()).onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		(MyApplication.getInstance()).onActivityDestroy(this);
		mContext.getContentResolver().unregisterContentObserver(myObserver);
		super.onDestroy();
	}

	/**
	 * BaseObserver forwards changes to notifyDataSetChanged; this override only posts
	 * S_MESSAGE_SUC so that mHandler does the view work.
	 */
	BaseObserver myObserver = new BaseObserver(null) {
		public void notifyDataSetChanged() {
			mHandler.sendEmptyMessage(S_MESSAGE_SUC);
		};
	};

}
