/*
 * Shows the current user's stored messages for one local session as a list, newest first. onCreate
 * reads the session id from the launching intent and attaches an empty adapter, then initMsgList
 * queries the local database in a two-step task whose result becomes messageList. Both the adapter
 * and the click handler index into messageList by the same position. getDrawableID turns each
 * message type into a title, icon and clickable flag for getView. A click greys the row and, for
 * the two clickable types, opens a screen built from the message's JSON body.
 */
package com.valvalio.tcm.user.my.activity.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.entity.vo.RichMessage;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.my.entity.MessageTypeEnum;
import com.valvalio.tcm.user.zhaoyisheng.activity.AuctionListActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysMessageActivity extends BaseActivity {

	/**
	 * The list, the adapter and the empty-state text are looked up once in onCreate and reused by
	 * the load callback.
	 */
	private ListView messageListView;
	/**
	 * Row view touched by the previous click. itemBackChanged reads and then replaces it on each
	 * click.
	 */
	private View itemView;
	private MessageAdapter adapter;
	/**
	 * Stays null until a non-empty query result arrives, so the adapter reports zero rows until
	 * then.
	 */
	private List<Message> messageList;
	/**
	 * Taken from the "sessionId" intent extra. It filters the query and is parsed as a long to
	 * mark the session read.
	 */
	private String sessionId;
	private TextView noTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_fragment);
		// Must be read before initMsgList, because the query string is built from it.
		sessionId = getIntent().getStringExtra("sessionId");
		noTextView = (TextView) findViewById(R.id.noTextView);
		messageListView = (ListView) findViewById(R.id.messageListView);
		adapter = new MessageAdapter();
		messageListView.setAdapter(adapter);
		messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 消息列表项的点击事件

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Guards the cast and the later messageList lookup against a position
						// outside the adapter's current rows.
						if (position >= 0
								&& position < parent.getAdapter().getCount()) {
							Message msg = (Message) parent.getAdapter().getItem(
									position);
							// Only flips the in-memory flag, so the next getView for this row
							// draws it in the read colour.
							setReaded(msg);// 设置已读
							itemBackChanged(view, false);// 更换背景
							setViewClick(view, position);

						}
						// Logged for every click, including ones that fail the position check.
						MobclickAgent.onEvent(MyApplication.getInstance(),
								"event607");
					}
				});
		// Runs last, so the adapter and views are ready when the result callback calls
		// notifyDataSetChanged and setVisibility.
		initMsgList();
	}

	private void setReaded(Message msg) {
		if (!msg.isReaded()) {
			msg.setReaded(true);
		}
	}

	private void setViewClick(View view, int position) {
		Message msg = messageList.get(position);
		// Type "13" messages never navigate. Only the two clickable types carry a RichMessage JSON
		// body; for every other type nothing is started.
		if (msg != null && !"13".equals(msg.getMessageType())) {
			MessageTypeEnum typeEnum = MessageTypeEnum.getTypeEnum(msg
					.getMessageType());
			// Only these two types are parsed as RichMessage JSON. For any other type richMsg
			// stays null and no intent is built.
			RichMessage richMsg = (typeEnum == MessageTypeEnum.OUT_CALL_INFO
					|| typeEnum == MessageTypeEnum.SALE_BY_AUCTION_INFO) ? JSON
					.parseObject(msg.getMessage(), RichMessage.class) : null;
			if (richMsg != null) {
				// For OUT_CALL_INFO this placeholder is replaced by an explicit intent. For
				// SALE_BY_AUCTION_INFO it gets its target through setClass.
				Intent intent = new Intent();
				if (typeEnum.equals(MessageTypeEnum.OUT_CALL_INFO)) {
					/* 预约 */
					intent = new Intent(mContext, RegActivity.class);
					intent.putExtra("doctorId", richMsg.getUserId());
					MobclickAgent.onEvent(MyApplication.getInstance(),
							"event608");
				}
				if (typeEnum.equals(MessageTypeEnum.SALE_BY_AUCTION_INFO)) {
					/* 竞拍 */
					intent.setClass(mContext, AuctionListActivity.class);
					intent.putExtra("doctorId", richMsg.getUserId());
					intent.putExtra("doctorName", richMsg.getUserName());
					MobclickAgent.onEvent(MyApplication.getInstance(),
							"event609");
				}
				// Other types have no screen to open.
				if (intent.getComponent() != null) {
					startActivity(intent);
				}
			}

		}
	}

	/**
	 * 转义 SQL 字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside the quoted literal, e.g. O'Neil
		// becomes O''Neil. A null value passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	private void initMsgList() {

		SimpleTaskUtil.postTask(new SimpleTaskUtil.BackTask<List<Message>>() {
			@Override
			public List<Message> run() {
				// Matches rows by receiver and local session. Rows are sorted newest sendTime
				// first, and ties are ordered by readed ascending.
				return MyApplication.dbUtil.findAllByWhere(Message.class,
						"receiverId='" + escapeSql(String.valueOf(UserCache.getMyUserId()))
								+ "' and localSessionId='" + escapeSql(sessionId) + "'",
						"sendTime desc,readed asc");
			}
		}, new SimpleTaskUtil.ForeTask<List<Message>>() {

			@Override
			public void run(List<Message> result, Exception ex) {
				// On an empty or null result, messageList stays null, the "no messages" text is
				// shown and the session is not marked read.
				if (result == null || result.isEmpty()) {
					noTextView.setVisibility(View.VISIBLE);
				} else {
					messageList = result;
					adapter.notifyDataSetChanged();
					// Throws NumberFormatException unless sessionId is a numeric string. It is
					// reached only when at least one message was found.
					LocalMessageOperater.setMessageReaded(Long
							.parseLong(sessionId));
				}

			}
		});
	}

	/**
	 * 获取消息类型图标标识，和内容
	 * 
	 * @param messagetype
	 * @return 根据设置的规则动态获取
	 */
	private Map getDrawableID(String messagetype) {

		// Keys are "title", "imageID" and "isclick". getView reads all three back, so any new case
		// must set each of them.
		Map<String, Object> map = new HashMap<String, Object>();

		MessageTypeEnum typeEnum = MessageTypeEnum.getTypeEnum(messagetype);
		// Unknown type codes return null, and getView then falls back to a generic label with no
		// icon.
		if (typeEnum == null) {
			return null;
		}
		switch (typeEnum) {
		case ADVISORY_QUESTION_REPLY:
			map.put("title", MessageTypeEnum.ADVISORY_QUESTION_REPLY
					.getContent());
			map.put("imageID", R.drawable.icon_1_advisory_question_reply);
			map.put("isclick", false);
			break;

		case DOCTOR_PATIENT_INTERACT:
			map.put("title", MessageTypeEnum.DOCTOR_PATIENT_INTERACT
					.getContent());
			map.put("imageID", R.drawable.icon_2_doctor_patient_interact);
			map.put("isclick", false);
			break;
		case CONTACT_INFO:
			map.put("title", MessageTypeEnum.CONTACT_INFO.getContent());
			map.put("imageID", R.drawable.icon_3_contact_info);
			map.put("isclick", false);
			break;
		case TOPIC_NEW_INFO:
			map.put("title", MessageTypeEnum.TOPIC_NEW_INFO.getContent());
			map.put("imageID", R.drawable.icon_4_topic_new_info);
			map.put("isclick", false);
			break;

		case OUT_CALL_INFO:
			map.put("title", MessageTypeEnum.OUT_CALL_INFO.getContent());
			map.put("imageID", R.drawable.icon_5_out_call_info);
			// OUT_CALL_INFO and SALE_BY_AUCTION_INFO are the only clickable types. They match the
			// types setViewClick parses, and getView shows their JSON msg field instead of the raw
			// body.
			map.put("isclick", true);
			break;
		case SALE_BY_AUCTION_INFO:
			map.put("title", MessageTypeEnum.SALE_BY_AUCTION_INFO.getContent());
			map.put("imageID", R.drawable.icon_6_sale_by_auction_info);
			map.put("isclick", true);
			break;
		case CATHEDRA_INFO:
			map.put("title", MessageTypeEnum.CATHEDRA_INFO.getContent());
			map.put("imageID", R.drawable.icon_7_cathedra_info);
			map.put("isclick", false);
			break;
		case NEW_BOOK_INFO:
			map.put("title", MessageTypeEnum.NEW_BOOK_INFO.getContent());
			map.put("imageID", R.drawable.icon_8_new_book_info);
			map.put("isclick", false);
			break;
		case NEW_VIEWPOINT:
			map.put("title", MessageTypeEnum.NEW_VIEWPOINT.getContent());
			map.put("imageID", R.drawable.icon_9_new_viewpoint);
			map.put("isclick", false);
			break;
		case DOCTOR_NEW_TOPIC:
			map.put("title", MessageTypeEnum.DOCTOR_NEW_TOPIC.getContent());
			map.put("imageID", R.drawable.icon_10_doctor_new_topic);
			map.put("isclick", false);
			break;
		case SEE_DOCTOR_REMIND:
			map.put("title", MessageTypeEnum.SEE_DOCTOR_REMIND.getContent());
			map.put("imageID", R.drawable.icon_11_see_doctor_remind);
			map.put("isclick", false);
			break;
		case SUBSCRIBE_UPDATE_DATE:
			map.put("title", MessageTypeEnum.SUBSCRIBE_UPDATE_DATE.getContent());
			map.put("imageID", R.drawable.icon_12_subscribe_update_date);
			map.put("isclick", false);
			break;
		case SYSTEM_INFO:
			map.put("title", MessageTypeEnum.SYSTEM_INFO.getContent());
			// An imageID of 0 makes getView hide the icon instead of loading a drawable.
			map.put("imageID", 0);
			map.put("isclick", false);
			break;

		default:
			map = null;
			break;
		}
		return map;
	}

	/**
	 * 
	 * @param view
	 * @param singleTag
	 *            为 true 时恢复上一个选中项的文字颜色
	 */
	private void itemBackChanged(View view, boolean singleTag) {

		TextView conetentTextView = (TextView) view
				.findViewById(R.id.content);
		TextView timeTextView = (TextView) view.findViewById(R.id.time);
		// Greys the clicked row's text at once, without waiting for the adapter to redraw.
		conetentTextView
				.setTextColor(getResources().getColor(R.color.light_gray));
		timeTextView
				.setTextColor(getResources().getColor(R.color.light_gray));
		// On the first click there is no previous row, so the clicked view stands in as the
		// previous one.
		if (itemView == null) {
			itemView = view;
		}

		// Restores the previous row's unread colours only when singleTag is true. The click
		// handler passes false, so this branch is skipped there.
		if (itemView != view && singleTag) {
			TextView conetentTextView1 = (TextView) itemView
					.findViewById(R.id.content);
			TextView timeTextView1 = (TextView) itemView.findViewById(R.id.time);
			conetentTextView1.setTextColor(getResources().getColor(
					R.color.item_text_color));
			timeTextView1
					.setTextColor(getResources().getColor(R.color.item_text_color));
		}
		// Clears the background of the previously stored row, or of this row on the first click,
		// before remembering the new one.
		itemView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		itemView = view;
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list means nothing is loaded yet, so the ListView asks for no rows.
			return messageList == null ? 0 : messageList.size();
		}

		@Override
		public Object getItem(int position) {
			return messageList == null ? null : messageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return messageList == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			if (messageList != null) {
				ViewHolder holder = null;
				// Inflates and caches the four child views only for new rows. Recycled rows reuse
				// the holder stored in their tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(SysMessageActivity.this)
							.inflate(R.layout.system_message_listviewitem,
									null);
					holder.timeTextView = (TextView) convertView
							.findViewById(R.id.time);
					holder.contentTextView = (TextView) convertView
							.findViewById(R.id.content);
					holder.ivTypeIcon = (ImageView) convertView
							.findViewById(R.id.iv_type_icon);
					holder.messageTypeName = (TextView) convertView
							.findViewById(R.id.txt_message_type_name);

					convertView.setTag(holder);// 设置标签存放
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				Message message = messageList.get(position);
				// Formats send time to minute precision. A new formatter is created on every call.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

				// Read state picks the colour for all three text views, so recycled rows never
				// keep an earlier row's colours.
				if (message.isReaded()) {
					holder.timeTextView.setTextColor(getResources().getColor(
							R.color.light_gray));
					holder.contentTextView.setTextColor(getResources()
							.getColor(R.color.light_gray));
					holder.messageTypeName.setTextColor(getResources()
							.getColor(R.color.light_gray));
				} else {
					holder.timeTextView.setTextColor(getResources().getColor(
							R.color.item_text_color));
					holder.contentTextView.setTextColor(getResources()
							.getColor(R.color.item_text_color));
					holder.messageTypeName.setTextColor(getResources()
							.getColor(R.color.item_text_color));
				}
				Map<String, Object> map = getDrawableID(message.getMessageType());// 根据消息类型动态加载icon图标和值
				if (map != null) {

					// The icon id is stored as an Object and read back through toString, so only
					// an integer value can be stored under "imageID".
					int tempid = Integer.parseInt(map.get("imageID").toString());
					if (tempid > 0) {
						holder.ivTypeIcon.setBackgroundDrawable(mContext
								.getResources().getDrawable(tempid));
						holder.ivTypeIcon.setVisibility(View.VISIBLE);
					} else {
						holder.ivTypeIcon.setVisibility(View.GONE);
					}
					// Concatenating with "" turns the stored Boolean into "true" or "false" before
					// parsing.
					if (Boolean.parseBoolean(map.get("isclick") + "")) {
						RichMessage richMsg = JSON.parseObject(
								message.getMessage(), RichMessage.class);
						if (richMsg != null) {
							// Clickable types show the msg field of the parsed JSON. If parsing
							// yields null, the row shows empty text.
							holder.contentTextView.setText(StringUtil.isEmptyByStr(richMsg.getMsg()));
						} else {
							holder.contentTextView.setText("");
						}
					} else {
						holder.contentTextView.setText(message.getMessage());
					}
					holder.messageTypeName.setText((String) map.get("title"));
				} else {
					holder.messageTypeName.setText("系统消息");
					holder.contentTextView.setText(message.getMessage());
					holder.ivTypeIcon.setVisibility(View.GONE);
				}
				// getSendTime must return a value SimpleDateFormat.format accepts, or formatting
				// throws.
				holder.timeTextView.setText(sdf
						.format(message.getSendTime()));
				view = convertView;
			}
			return view;
		}

		/**
		 * Holds the row's child views so getView skips findViewById on recycled rows.
		 */
		class ViewHolder {

			public TextView timeTextView;
			public TextView contentTextView;
			public ImageView ivTypeIcon;
			public TextView messageTypeName;
		}
	}

	@Override
	protected void onResume() {
		// Each lifecycle hook reports to MyApplication before calling through to the superclass.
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
