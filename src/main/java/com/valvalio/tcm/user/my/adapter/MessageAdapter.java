package com.valvalio.tcm.user.my.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.entity.vo.RichMessage;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.common.cache.message.LocalMsgList;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.my.entity.MessageTypeEnum;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends DWAdapter<LocalMsgList> {
	private LayoutInflater mInflater;
	private List<LocalMsgList> messageList;
	private MoreBtnClickListener moreBtnClickListener;

	public MessageAdapter(Context context, List<LocalMsgList> tList) {
		super(context, 0, tList);
		this.messageList = tList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (messageList == null) ? 0 : messageList.size();
	}

	@Override
	public LocalMsgList getItem(int position) {
		return (messageList == null) ? null : messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (messageList == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (messageList == null) {
			return null;
		}
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_message_listviewitem,
					null);
			holder.ivTypeIcon = (ImageView) convertView
					.findViewById(R.id.iv_type_icon);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.time);
			holder.contentTextView = (TextView) convertView
					.findViewById(R.id.content);
			holder.topAppactivityCount = (TextView) convertView
					.findViewById(R.id.top_appactivity_count);
			holder.messageTypeName = (TextView) convertView
					.findViewById(R.id.txt_message_type_name);
			holder.rlTypeIcon = (RelativeLayout) convertView
					.findViewById(R.id.rl_type_icon);
			holder.principalContainer = convertView.findViewById(R.id.principal_container);
			holder.principal = (TextView) convertView.findViewById(R.id.principal);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.principalContainer.setVisibility(View.GONE);
		holder.rlTypeIcon.setVisibility(View.VISIBLE);
		LocalMsgList localMsgList = messageList.get(position);
		Message message = localMsgList.getLocalMessage();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 如果已读 灰色显示
		if (message.isReaded()) {
			holder.timeTextView.setTextColor(context.getResources().getColor(
					R.color.light_gray));
			holder.contentTextView.setTextColor(context.getResources().getColor(
					R.color.light_gray));
		} else {
			holder.timeTextView.setTextColor(context.getResources().getColor(
					R.color.question_text));
			holder.contentTextView.setTextColor(context.getResources().getColor(
					R.color.question_text));
		}
		
		int msgCount = LocalMessageOperater.getUnreadCount(localMsgList
				.getSessionId());
		
		if (msgCount > 0) {
			holder.topAppactivityCount.setText(msgCount + "");
			holder.topAppactivityCount.setVisibility(View.VISIBLE);
		} else {
			holder.topAppactivityCount.setVisibility(View.GONE);
		}
		holder.timeTextView
				.setText(sdf.format(message.getSendTime()));
		
		if (StringUtil.isEmpty(localMsgList.getOppositeId())) {// 没有id,分配医生中
			holder.messageTypeName.setText("正在分配医生");
			holder.ivTypeIcon
					.setImageResource(R.drawable.assistant_ico);
			holder.contentTextView.setText(message
					.getMessage());
		} else if (localMsgList.getOppositeId().startsWith("SYSTEM")) {
			Map<String, Object> map = getDrawableID(message.getMessageType());
			if (map != null) {
				int tempid = (Integer) map.get("imageID");
				if (tempid > 0) {
					holder.ivTypeIcon.setBackgroundDrawable(context
							.getResources().getDrawable(tempid));
					holder.rlTypeIcon.setVisibility(View.VISIBLE);
				} else {
					holder.rlTypeIcon.setVisibility(View.GONE);
				}
				boolean isclick = (Boolean) map.get("isclick");
				if (isclick) {
					RichMessage richMsg = JSON.parseObject(
							message.getMessage(), RichMessage.class);
					if (richMsg != null) {
						holder.contentTextView.setText(StringUtil
								.isEmptyByStr(richMsg.getMsg()));
					} else {
						holder.contentTextView.setText("");
					}
				} else {
					holder.contentTextView.setText(message
							.getMessage());
				}
			} else {
				holder.rlTypeIcon.setVisibility(View.GONE);
			}
			holder.messageTypeName.setText("系统消息");
		} else {
			// 如果有（分配）主持人，使用主持人的昵称，头像
			if (localMsgList.getPrincipalId() != null) {
				holder.messageTypeName.setText(localMsgList
						.getPrincipalName());
				MyApplication.imageLoader.display(holder.ivTypeIcon,
						AuthService.getUserHeadUrl(localMsgList
								.getPrincipalId()));
				holder.principalContainer.setVisibility(View.VISIBLE);
				holder.principal.setText(localMsgList.getOppositeName());
			} else {
				holder.messageTypeName
						.setText(localMsgList.getOppositeName());
				if (localMsgList.getOppositeId() != null && localMsgList.getOppositeId().startsWith("D")) {
					MyApplication.imageLoader.display(holder.ivTypeIcon,
							AuthService.getUserHeadUrl(localMsgList
									.getOppositeId()));
				} else {
					MyApplication.imageLoader.display(holder.ivTypeIcon,
							AuthService.getHospitalHeadUrl(localMsgList
									.getOppositeId()));
				}
			}
			if ("1".equals(message.getMediaType())) {
				holder.contentTextView
						.setText(message
								.getMessage());
			} else if ("2".equals(message.getMediaType())) {
				holder.contentTextView.setText("图片消息");
			} else if ("3".equals(message.getMediaType())) {
				holder.contentTextView.setText("视频消息");
			} else if ("4".equals(message.getMediaType())) {
				holder.contentTextView.setText("音频消息");
			} else if ("7".equals(message.getMediaType())) {
				Spannable span = new SpannableString(Html
						.fromHtml(
								message.getMessage())
						.toString());
				holder.contentTextView.setText(span);
			}
		}
		return convertView;
	}

	private Map getDrawableID(String messageType) {
		Map<String, Object> map = new HashMap<String, Object>();
		switch (MessageTypeEnum.getTypeEnum(messageType)) {
		case ADVISORY_QUESTION_REPLY: {// 通过智能问答发起的问题，收到专家的回复
			map.put("title", MessageTypeEnum.ADVISORY_QUESTION_REPLY
					.getContent());
			map.put("imageID", R.drawable.icon_1_advisory_question_reply);
			map.put("isclick", false);
			break;
		}
		case DOCTOR_PATIENT_INTERACT: {// 医患互动
			map.put("title", MessageTypeEnum.DOCTOR_PATIENT_INTERACT
					.getContent());
			map.put("imageID", R.drawable.icon_2_doctor_patient_interact);
			map.put("isclick", false);
			break;
		}
		case CONTACT_INFO: {// 联系医生
			map.put("title", MessageTypeEnum.CONTACT_INFO.getContent());
			map.put("imageID", R.drawable.icon_3_contact_info);
			map.put("isclick", false);
			break;
		}
		case NEW_BOOK_INFO: {// 新书推荐信息
			map.put("title", MessageTypeEnum.NEW_BOOK_INFO.getContent());
			map.put("imageID", R.drawable.icon_8_new_book_info);
			map.put("isclick", false);
			break;
		}
		case NEW_VIEWPOINT: {// 医生新观点推荐信息
			map.put("title", MessageTypeEnum.NEW_VIEWPOINT.getContent());
			map.put("imageID", R.drawable.icon_9_new_viewpoint);
			map.put("isclick", false);
			break;
		}
		case DOCTOR_NEW_TOPIC: {// 专家新话题/回复推送信息
			map.put("title", MessageTypeEnum.DOCTOR_NEW_TOPIC.getContent());
			map.put("imageID", R.drawable.icon_10_doctor_new_topic);
			map.put("isclick", false);
			break;
		}
		case SEE_DOCTOR_REMIND: {// 预约挂号提醒
			map.put("title", MessageTypeEnum.SEE_DOCTOR_REMIND.getContent());
			map.put("imageID", R.drawable.icon_11_see_doctor_remind);
			map.put("isclick", false);
			break;
		}
		case TOPIC_NEW_INFO: {
			map.put("title", MessageTypeEnum.TOPIC_NEW_INFO.getContent());
			map.put("imageID", R.drawable.icon_4_topic_new_info);
			map.put("isclick", false);
			break;
		}
		case SUBSCRIBE_UPDATE_DATE: {
			map.put("title",
					MessageTypeEnum.SUBSCRIBE_UPDATE_DATE.getContent());
			map.put("imageID", R.drawable.icon_12_subscribe_update_date);
			map.put("isclick", false);
			break;
		}
		case OUT_CALL_INFO: {
			map.put("title", MessageTypeEnum.OUT_CALL_INFO.getContent());
			map.put("imageID", R.drawable.icon_5_out_call_info);
			map.put("isclick", true);
			break;
		}
		case CATHEDRA_INFO: {
			map.put("title", MessageTypeEnum.CATHEDRA_INFO.getContent());
			map.put("imageID", R.drawable.icon_7_cathedra_info);
			map.put("isclick", false);
			break;
		}
		case SALE_BY_AUCTION_INFO: {
			map.put("title", MessageTypeEnum.SALE_BY_AUCTION_INFO.getContent());
			map.put("imageID", R.drawable.icon_6_sale_by_auction_info);
			map.put("isclick", true);
			break;
		}
		case SYSTEM_INFO: {
			map.put("title", MessageTypeEnum.SYSTEM_INFO.getContent());
			map.put("imageID", 0);
			map.put("isclick", false);
			break;
		}
		default:
			map = null;
			break;
		}
		return map;
	}

	class ViewHolder {
		public ImageView ivTypeIcon;
		public TextView timeTextView;
		public TextView contentTextView;
		public TextView topAppactivityCount;
		public TextView messageTypeName;
		public RelativeLayout rlTypeIcon;
		public View principalContainer;
		public TextView principal;
	}

	public MoreBtnClickListener getMoreBtnClickListener() {
		return moreBtnClickListener;
	}

	public void setMoreBtnClickListener(
			MoreBtnClickListener moreBtnClickListener) {
		this.moreBtnClickListener = moreBtnClickListener;
	}

	public static interface MoreBtnClickListener {
		void OnClickListener();
	}
}
