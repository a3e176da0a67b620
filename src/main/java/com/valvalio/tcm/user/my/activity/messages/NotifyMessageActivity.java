/*
 * Lists the notifications of one message session, named by the intent extras sessionId and sender,
 * and lets the user mark them read. initMsgList loads the session's Message rows for the current
 * user in the background, fills messageList and marks the session read in the store. The inner
 * adapter draws each row. Its colours follow the message's readed flag, and each web link in the
 * text is replaced by a span that sends the link to TcmUriProcessor. Tapping a row, its text or
 * one of its links sets that message's readed flag in memory, and the adapter then redraws so the
 * row turns grey.
 */
package com.valvalio.tcm.user.my.activity.messages;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.util.TcmUriProcessor;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.List;

public class NotifyMessageActivity extends BaseActivity {

    private Topbar topbar;
    private TextView noTextView;
    private ListView messageListView;
    private MessageAdapter adapter;
    private List<Message> messageList;
    private String sessionId;
    private String sender;
    private View itemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        (MyApplication.getInstance()).onActivityCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_message_fragment);

        // sessionId is used both as the localSessionId filter in the query and, parsed as a long,
        // to mark the session read; sender only builds the title.
        sessionId = getIntent().getStringExtra("sessionId");
        sender = getIntent().getStringExtra("sender");
        noTextView = (TextView) findViewById(R.id.noTextView);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(sender+"的通知");
        messageListView = (ListView) findViewById(R.id.messageListView);
        adapter = new MessageAdapter();
        messageListView.setAdapter(adapter);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are tapped only after the adapter has been filled, and the check keeps
				// getItem inside the list if the count changes.
				if (position >= 0 && position < parent.getAdapter().getCount()) {
					Message msg = (Message) parent.getAdapter().getItem(position);
					// Only the in-memory Message changes here; itemBackChanged then greys the row
					// directly without asking the adapter to redraw.
					setReaded(msg);
					itemBackChanged(view, false);
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event607");
			}
        });
        initMsgList();
    }

    /**
     * Sets the in-memory readed flag; nothing shown here writes it back to the database.
     */
    private void setReaded(final Message msg) {
		if (!msg.isReaded()) {
			msg.setReaded(true);
		}
	}

	private void initMsgList() {
        // Rows are sorted newest first, and unread rows come first among rows with the same send
        // time.
        SimpleTaskUtil.postTask(new SimpleTaskUtil.BackTask<List<Message>>() {
            @Override
            public List<Message> run() {
                // 单引号转义,避免拼接出错误的查询条件
                return MyApplication.dbUtil.findAllByWhere(Message.class, "receiverId='" + String.valueOf(UserCache.getMyUserId()).replace("'", "''") + "' and localSessionId='" + String.valueOf(sessionId).replace("'", "''") + "'", "sendTime desc,readed asc");
            }
        }, new SimpleTaskUtil.ForeTask<List<Message>>() {
            @Override
            public void run(List<Message> data, Exception e) {
                // The adapter reads messageList through getCount and getView, so notifying after
                // the assignment is enough to draw the rows.
                if (data != null && !data.isEmpty()) {
                    messageList = data;
                    adapter.notifyDataSetChanged();
                    try {
                        // A sessionId such as "12" marks session 12 read; a value that is not a
                        // number is printed and skipped, and the list still shows.
                        LocalMessageOperater.setMessageReaded(Long.parseLong(sessionId));
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    noTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    /**
     * 改变item的颜色
     */
    private void itemBackChanged(View view, boolean tag) {
        // The tapped row is always greyed; itemView remembers the last tapped row so that a later
        // tap can work on it.
        TextView conetentTextView = (TextView) view.findViewById(R.id.content);
        TextView timeTextView = (TextView) view.findViewById(R.id.time);
        conetentTextView.setTextColor(getResources().getColor(R.color.light_gray));
        timeTextView.setTextColor(getResources().getColor(R.color.light_gray));
        // On the first tap there is no earlier row, so the tapped row stands in for it and the
        // check below finds no other row.
        if (itemView == null) {
            itemView = view;
        }
        // 点击了另一个item时
        if (itemView != view) {
            // The earlier row gets its unread colour back only when tag is true; the click
            // listener passes false, so after its taps the earlier row keeps its colours.
            if (tag) {
                TextView conetentTextView1 = (TextView) itemView.findViewById(R.id.content);
                TextView timeTextView1 = (TextView) itemView.findViewById(R.id.time);
                conetentTextView1.setTextColor(getResources().getColor(R.color.item_text_color));
                timeTextView1.setTextColor(getResources().getColor(R.color.item_text_color));
            }
        }
        // The background is cleared on the earlier row (or on the tapped row for the first tap)
        // before the tapped row becomes the new itemView.
        itemView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        itemView = view;
    }

    @Override
    protected void onResume() {
        (MyApplication.getInstance()).onActivityResume(this);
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
        super.onDestroy();
    }

    /**
     * Reads the activity's messageList directly, so any assignment to that field shows up on the
     * next notifyDataSetChanged.
     */
    class MessageAdapter extends BaseAdapter {
    	
        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView never calls getView before the data has
            // arrived.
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
        
        /**
         * Each content TextView carries its Message as a tag, which getView sets on every bind, so
         * one shared listener can mark any row read.
         */
        private View.OnClickListener onTextClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setReaded((Message) v.getTag());
				notifyDataSetChanged();
			}
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (messageList != null) {
            	ViewHolder holder;
				// Views are inflated once and then reused through the ViewHolder in their tag;
				// every field below is set again on each bind so no state is left over from an
				// earlier row.
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = LayoutInflater.from(NotifyMessageActivity.this).inflate(R.layout.notify_message_listviewitem, null);
					holder.timeTextView = (TextView) convertView.findViewById(R.id.time);
					holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
					holder.ivTypeIcon = (ImageView) convertView.findViewById(R.id.iv_type_icon);
					holder.contentTextView.setOnClickListener(onTextClickListener);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
                Message message = messageList.get(position);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Read messages are drawn in light_gray and unread ones in item_text_color, the
                // same two colours that itemBackChanged uses.
                if(message.isReaded()) {
                	holder.timeTextView.setTextColor(getResources().getColor(R.color.light_gray));
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.light_gray));
                } else {
                	holder.timeTextView.setTextColor(getResources().getColor(R.color.item_text_color));
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.item_text_color));
                } 
				//医生的senderId以D开头
                if(null!=message.getSenderId()&&message.getSenderId().startsWith("D")){
                	MyApplication.imageLoader.display(holder.ivTypeIcon, AuthService.getUserHeadUrl(message.getSenderId()));
        		}else{
        			// Any other senderId, including null, gets a hospital avatar URL.
        			MyApplication.imageLoader.display(holder.ivTypeIcon, AuthService.getHospitalHeadUrl(message.getSenderId()));
        		}
                holder.timeTextView.setText(sdf.format(message.getSendTime()));
                
				// 专门处理推送过来html代码
				if("7".equals(message.getMediaType()) || "-7".equals(message.getMediaType())) {
					// The auto-link mask is applied when setText runs, so it is set before the
					// text: off for mediaType 7 or -7, whose HTML brings its own links, and
					// Linkify.ALL for plain text.
					holder.contentTextView.setAutoLinkMask(0);
					holder.contentTextView.setText(Html.fromHtml(message.getMessage()));
				} else {
					holder.contentTextView.setAutoLinkMask(Linkify.ALL);
					holder.contentTextView.setText(message.getMessage());
				}
				
				// The tag must be set on every bind because a reused view would otherwise carry
				// the Message of an earlier row.
				holder.contentTextView.setTag(message);
				
				setLinkMovementMethod(holder.contentTextView, message);

                return convertView;
            } else {
                return null;
            }
        }
        
		/**
		 * Turns each URLSpan in the bound text into a MyURLSpan over the same range, so a tapped
		 * link both opens through TcmUriProcessor and marks the message read.
		 */
		private void setLinkMovementMethod(TextView tv, Message msg) {
			tv.setMovementMethod(LinkMovementMethod.getInstance());

			CharSequence text = tv.getText();

			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) tv.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

				SpannableStringBuilder style = new SpannableStringBuilder(text);
				// clearSpans drops every span on the copy, including bold and other styling from
				// HTML, so only the rebuilt link spans remain.
				style.clearSpans(); // should clear old spans
				for (URLSpan url : urls) {
					MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), msg);
					// Start and end come from the original spannable, whose characters match the
					// copy, so each new span covers exactly the old link text.
					style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tv.setText(style);
			}
		}

		/**
		 * Holds the link target and the message it belongs to, because onClick has to know which
		 * row to mark read.
		 */
		private class MyURLSpan extends ClickableSpan {

			private String mUrl;
			private Message msg;

			MyURLSpan(String url, Message msg) {
				mUrl = url;
				this.msg = msg;
			}

			@Override
			public void onClick(View widget) {
				// The link is opened before the message is marked read, and the adapter is then
				// notified so the row redraws in the read colour.
				TcmUriProcessor.processURI(NotifyMessageActivity.this, mUrl);
				setReaded(msg);
				MessageAdapter.this.notifyDataSetChanged();
			}

		}

		/**
		 * Caches the three child views of a row so that binding does not look them up again.
		 */
		class ViewHolder {
            public ImageView ivTypeIcon;
            public TextView timeTextView;
            public TextView contentTextView;
        }
    	
    }
}
