/*
 * Binds a list of chat Message objects to ListView rows, using a left layout for messages whose
 * receiver is the current user and a right layout for all others. Each row shows text, hyperlinks,
 * an image, a voice clip, an appointment invitation or up to five articles, chosen by the
 * message's media type. The shared click listeners read their Message or sender id back from view
 * tags. One MediaPlayer and one twinkle animation serve every voice row, and release frees the
 * player. Hyperlink rows swap their URLSpans for MyURLSpan, which opens a doctor screen for
 * doctor: links or a WebView popup for web links, and records clicked links so they draw in a
 * different colour.
 */
package com.valvalio.tcm.user.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.tcm.user.zhaoyisheng.util.ClickUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmConsultArticle;
import com.valvalio.tcm.entity.meta.TcmHealthArticle;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.ImagesViewDialog;
import com.valvalio.tcm.user.common.widget.ShowPopWindow;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.common.widget.webview.LJWebView;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.other.view.CustomListView;
import com.valvalio.tcm.user.regimensheet.activity.TipDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.TreatmentBookActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息适配器
 * 
 */
public class ChatMsgViewAdapter extends BaseAdapter {

	/**
	 * Named values for the two row types; they match what getItemViewType returns, 0 for incoming
	 * and 1 for outgoing.
	 */
	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}
	private String sessionId;
	
	/**
	 * A single player is shared by all voice rows, so starting one clip resets whatever was
	 * playing before.
	 */
	private MediaPlayer mplayer = new MediaPlayer();
	private Animation twinkleAni;
	private View playingVoiceIcon;
	/**
	 * The message last acted on through a voice or appointment tap, read back through
	 * getOperingMsg.
	 */
	private Message operingMsg;
	private String doctorId;//对方id

	private List<Message> data;
	/**
	 * Head icon taps. The tag holds the sender id: ids starting with "D" open RegActivity as a
	 * doctor, and any other id opens HospitalDetailActivity as a hospital. This matches the head
	 * image choice in getView.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String sSenderId = "" + v.getTag();
			if (sSenderId.startsWith("D")) {
				Intent intent = new Intent(context, RegActivity.class);
				intent.putExtra("doctorId", sSenderId);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, HospitalDetailActivity.class);
				intent.putExtra("hospitalId", sSenderId);
				context.startActivity(intent);
			}
		}
	};
	/**
	 * Opens a full image viewer for image rows. The tag is either the local Bitmap attachment or
	 * the server URL string that getView stored, and both are passed to ImagesViewDialog as a
	 * one-item list.
	 */
	private OnClickListener onMsgClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_content_container:
				Object data = v.getTag();
				if (data != null && (data instanceof Bitmap || data instanceof String)) {
					List<Object> images = new ArrayList<Object>();
					images.add(data);
					new ImagesViewDialog(context, images, 0).show();
				}
				break;
			}

		}
	};

	/**
	 * Plays a voice message from the server path held in the tapped message, and twinkles the
	 * first child of the tapped container while it plays.
	 */
	private OnClickListener onVoiceClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Message message = (Message) v.getTag();
			operingMsg = message;
			ViewGroup view = (ViewGroup) v;
			View voiceIcon = view.getChildAt(0);
			// Stops the twinkle on the icon that was playing before, so only the newest clip's
			// icon animates.
			if (playingVoiceIcon != null) {
				playingVoiceIcon.clearAnimation();
			}
			playingVoiceIcon = voiceIcon;
			voiceIcon.startAnimation(twinkleAni);
			try {
				// reset returns the shared player to its idle state so that setDataSource is
				// accepted even if a clip was playing or had finished.
				mplayer.reset();
				mplayer.setDataSource(Constants.BASE_URL + "/" + message.getMessage());
				mplayer.prepareAsync();
				mplayer.setOnPreparedListener(new OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				mplayer.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						voiceIcon.clearAnimation();
					}
				});
			} catch (IllegalStateException e) {
				voiceIcon.clearAnimation();
				e.printStackTrace();
			} catch (IOException e) {
				voiceIcon.clearAnimation();
				SuperToast superToast = new SuperToast(context);
				superToast.setContentText("播放声音失败，请稍后重试");
				superToast.show();
			}

		}
	};
	
	/**
	 * Handles the three appointment buttons. The tag carries the Message, whose text is the JSON
	 * form of a DoctorCalendar, so the listener parses it and remembers the message in operingMsg
	 * before acting.
	 */
	private OnClickListener treatmentClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final Message entity = (Message) v.getTag();
			operingMsg = entity;
			final DoctorCalendar dc = JSON.parseObject(entity.getMessage(), DoctorCalendar.class);
			switch (v.getId()) {
			// Asks for another time by opening RegActivity for a result. Nothing happens if the
			// context is not an Activity.
			case R.id.treatment_other_btn:
				Intent intent = new Intent(context, RegActivity.class);
				intent.putExtra("doctorId", entity.getSenderId());
				if (context instanceof Activity) {
					((Activity) context).startActivityForResult(intent, QuestionsDetailActivity.REQUEST_CODE_FOR_OTHER_TREATMENT);
				}
				break;
			// Accepts the invitation by passing the parsed calendar to TreatmentBookActivity under
			// "extra_reg_object".
			case R.id.treatment_accept:
				Intent intent1 = new Intent(context,TreatmentBookActivity.class);
				intent1.putExtra("extra_reg_object", dc);
				((Activity)context).startActivityForResult(intent1,QuestionsDetailActivity.REQUEST_CODE_FOR_BOOK);
				break;
			// Refuses locally and notifies the sender. Status 3 makes getView show the refused
			// result instead of the buttons. Only a message with a non-zero id is written back to
			// the database. notifyDataSetChanged redraws the row with the new status.
			case R.id.treatment_refuse:
				entity.setLocalStatus(3);
				if (entity.getId() != 0) {
					MyApplication.dbUtil.update(entity, "id="+entity.getId());
				}
				MyService.sendMsgNoCount("拒绝了您的门诊预约邀请",entity.getSessionId(),entity.getSenderId());
				notifyDataSetChanged();
				break;
			}

		}
	};

	/**
	 * Keys of links that have been clicked, in the form "position-index" (for example "3-0" for
	 * the first link in row 3). Because the key is tied to the list position rather than to a
	 * view, it still holds after views are recycled.
	 */
	private Map<String, Boolean> mSuperLinkMap = new HashMap<String, Boolean>();
	/**
	 * Link span that keeps the target URL and its click-record key, draws clicked and unclicked
	 * links in different colours, and sends clicks to showAddNewHistoryDiseasePopu.
	 */
	private class MyURLSpan extends ClickableSpan {
		
		private String mUrl;  
		private String mKey;
		
		MyURLSpan(String url, String key) { 
			mUrl = url;
			mKey = key; 
		}
		
		@Override  
		public void updateDrawState(TextPaint ds) {  
			// The null check is needed because an unclicked key is absent from the map, and
			// unboxing a null Boolean would throw.
			if (mSuperLinkMap.get(mKey) != null && mSuperLinkMap.get(mKey)) {
				//设置被点击过的连接的颜色
				ds.setColor(Color.BLUE);  
			} else {
				ds.setColor(context.getResources().getColor(R.color.link));  
			}
			ds.setUnderlineText(true);  
		}  
		
      @Override  
      public void onClick(View widget) {
	    	// Marks the link as clicked before the redraw, so that invalidate repaints it in the
	    	// clicked colour.
	    	mSuperLinkMap.put(mKey, true);
    		TextView tv = (TextView) widget;
        // LinkMovementMethod selects the touched link's range before calling onClick, so the
        // selection here is the link's visible text. That text becomes the popup title.
        String s = tv.getText().subSequence(tv.getSelectionStart(),  
                tv.getSelectionEnd()).toString();
        //显示popu
        showAddNewHistoryDiseasePopu(s, mUrl);
        widget.invalidate();
      }
		
	}
	
	private ShowPopWindow popWindow;
	
	private View parentView;
	private Context context;
	/**
	 * parentView sizes and anchors the link popup. The animation is loaded once here and reused
	 * for every voice clip.
	 */
	public ChatMsgViewAdapter(Context context, View parentView, List<Message> data) {
		this.context = context;
		this.parentView = parentView;
		this.data = data;
		twinkleAni = AnimationUtils.loadAnimation(context, R.anim.twinkle);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		Message entity = data.get(position);
		boolean isComMsg = entity.getReceiverId().equals(UserCache.getMyUserId());
		return isComMsg ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the ListView hand back only left-layout views to incoming rows and
		// right-layout views to outgoing rows. getView depends on this, because it picks the
		// layout only when it inflates a new view.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Message entity = data.get(position);

		boolean isComMsg = entity.getReceiverId().equals(UserCache.getMyUserId());

		// A new view is inflated from the layout for its direction, and every child is looked up
		// once into a ViewHolder. Some ids, such as the article and appointment containers, may be
		// absent from one layout, which is why those fields are null-checked later.
		if (convertView == null) {
			if (isComMsg) {
				convertView = LayoutInflater.from(context).inflate(R.layout.my_ask_onlineadvice_msg_left, null);
				doctorId = entity.getSenderId();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.my_ask_onlineadvice_msg_right, null);
			}
			sessionId = entity.getSessionId();
			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			viewHolder.isComMsg = isComMsg;

			viewHolder.headView = (ImageView) convertView.findViewById(R.id.iv_userhead);
			viewHolder.imgContentContainer = convertView.findViewById(R.id.img_content_container);
			viewHolder.imgContent = (ImageView) convertView.findViewById(R.id.img_content);
			viewHolder.msgLoading = convertView.findViewById(R.id.msg_loading);
			viewHolder.voiceContainer = convertView.findViewById(R.id.voice_container);
			viewHolder.voiceTime = (TextView) convertView.findViewById(R.id.voice_time);
			viewHolder.treatmentContainer = convertView.findViewById(R.id.treatment_content_container);
			viewHolder.treatmentTextView = (TextView) convertView.findViewById(R.id.treatment_tv);
			viewHolder.treatmentOtherBtn = convertView.findViewById(R.id.treatment_other_btn);
			viewHolder.treatmentAcceptBtn = convertView.findViewById(R.id.treatment_accept);
			viewHolder.treatmentRefuseBtn = convertView.findViewById(R.id.treatment_refuse);
			viewHolder.treatmentResult = (TextView) convertView.findViewById(R.id.treatment_result);
			viewHolder.treatmentOperContainer = convertView.findViewById(R.id.treatment_oper_container);
			viewHolder.articlesView = (CustomListView)convertView.findViewById(R.id.articles);
			viewHolder.articlesLayout = (LinearLayout)convertView.findViewById(R.id.articlesLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The first row uses a separate top-padding dimension; every other row uses the same
		// padding on all sides.
		if (position == 0) {
			convertView.setPadding(getPaddingVal(R.dimen.onlineadvice_dimen_padding), 
					getPaddingVal(R.dimen.onlineadvice_dimen_padding_by_top), 
					getPaddingVal(R.dimen.onlineadvice_dimen_padding), 
					getPaddingVal(R.dimen.onlineadvice_dimen_padding));
		} else {
			convertView.setPadding(getPaddingVal(R.dimen.onlineadvice_dimen_padding), 
					getPaddingVal(R.dimen.onlineadvice_dimen_padding), 
					getPaddingVal(R.dimen.onlineadvice_dimen_padding), 
					getPaddingVal(R.dimen.onlineadvice_dimen_padding));
		}

		viewHolder.tvSendTime.setText(HttpUtil.formatDateTime(entity.getSendTime()));
		viewHolder.tvUserName.setText(entity.getSender());
		// Head image choice: a null sender id gets the default image, an empty id gets the
		// assistant icon, an incoming sender not starting with "D" gets a hospital image, and any
		// other sender gets a user head image.
		if(entity.getSenderId()==null){
			viewHolder.headView.setImageResource(R.drawable.default_img);
		}else if(entity.getSenderId().equals("")){
			viewHolder.headView.setImageResource(R.drawable.assistant_ico);
		}else if(isComMsg && !entity.getSenderId().startsWith("D")){
			MyApplication.imageLoader.display(viewHolder.headView, ZhaoyishengService.getHospitalImageUrl(entity.getSenderId()));
		}else {
			MyApplication.imageLoader.display(viewHolder.headView, AuthService.getUserHeadUrl(entity.getSenderId()));
		}
		// Every content area is hidden first, because a recycled view still shows whatever its
		// previous message made visible.
		viewHolder.tvContent.setVisibility(View.GONE);
		viewHolder.voiceContainer.setVisibility(View.GONE);
		viewHolder.imgContentContainer.setVisibility(View.GONE);
		if (viewHolder.articlesLayout != null) {
			viewHolder.articlesLayout.setVisibility(View.GONE);
		}
		if (viewHolder.treatmentContainer != null) {
			viewHolder.treatmentContainer.setVisibility(View.GONE);
		}
		// Local status 0 shows only the loading indicator, and no content is rendered until the
		// status changes.
		if (entity.getLocalStatus() == 0) {
			viewHolder.msgLoading.setVisibility(View.VISIBLE);
		} else {
			viewHolder.msgLoading.setVisibility(View.GONE);
	    	// Image messages ("2" or "-2") show the local Bitmap attachment when there is one, and
	    	// otherwise load BASE_URL + "/" + message. The same object is stored as the tag so the
	    	// viewer opens the same image.
	    	if ("2".equals(entity.getMediaType()) || "-2".equals(entity.getMediaType())) {//图片
	    		viewHolder.imgContentContainer.setVisibility(View.VISIBLE);
	    		if (entity.getAttachment() != null) {
	    			viewHolder.imgContent.setImageBitmap((Bitmap)entity.getAttachment());
	    			viewHolder.imgContentContainer.setTag(entity.getAttachment());
	    			viewHolder.imgContentContainer.setOnClickListener(onMsgClickListener);
	    		} else {
	    			MyApplication.imageLoader.display(viewHolder.imgContent, 
	    					Constants.BASE_URL + "/" + entity.getMessage(), R.drawable.loading);
	    			viewHolder.imgContentContainer.setTag(Constants.BASE_URL + "/" + entity.getMessage());
	    			viewHolder.imgContentContainer.setOnClickListener(onMsgClickListener);
	    		}
	    	} else if ("4".equals(entity.getMediaType()) || "-4".equals(entity.getMediaType())) {//语音
	    	    viewHolder.voiceContainer.setVisibility(View.VISIBLE);
	    	    // The attribute is shown as a duration with two quote marks after it; for example,
	    	    // "5" becomes 5''.
	    	    if (entity.getAttribute() != null) {
	    	    	viewHolder.voiceTime.setText(entity.getAttribute() + "''");
	    	    } else {
	    	    	viewHolder.voiceTime.setText("");
	    	    }
	    		viewHolder.voiceContainer.setTag(entity);
	    		viewHolder.voiceContainer.setOnClickListener(onVoiceClickListener);
	    	} else if ("6".equals(entity.getMediaType()) || "-6".equals(entity.getMediaType())) {//门诊预约信息
	    		viewHolder.treatmentContainer.setVisibility(View.VISIBLE);
	    		DoctorCalendar dc = JSON.parseObject(entity.getMessage(), DoctorCalendar.class);
	    		String content = new StringBuilder()
						.append(entity.getSender()).append("向您发送了门诊预约：\n")
						.append(" --时间：").append(HttpUtil.formatDate(dc.getDoctorDate())).append(" ")
						.append(dc.getDateSegment()%2 == 1 ? "上午":"下午")
						.append(dc.getStartTime()!= null ? " " + dc.getStartTime():"")
						.append(dc.getEndTime()!= null ? "~" + dc.getEndTime():"")
						.append("\n --地点：").append(dc.getAddress()!= null ? dc.getAddress():"")
						.append("\n --诊费：").append(dc.getPrice()).append("元").toString();
	    		viewHolder.treatmentTextView.setText(content);
	    		// Status 1 shows the three buttons and tags each one with the message. Statuses 2,
	    		// 3 and 4 hide the buttons and show the accepted, refused or other-time result
	    		// text.
	    		switch(entity.getLocalStatus()) {
	    		case 1:
	    			viewHolder.treatmentOtherBtn.setVisibility(View.VISIBLE);
	    			viewHolder.treatmentOperContainer.setVisibility(View.VISIBLE);
	    			viewHolder.treatmentResult.setVisibility(View.GONE);
	    			viewHolder.treatmentOtherBtn.setTag(entity);
	    			viewHolder.treatmentAcceptBtn.setTag(entity);
	    			viewHolder.treatmentRefuseBtn.setTag(entity);
	    			viewHolder.treatmentOtherBtn.setOnClickListener(treatmentClickListener);
	    			viewHolder.treatmentAcceptBtn.setOnClickListener(treatmentClickListener);
	    			viewHolder.treatmentRefuseBtn.setOnClickListener(treatmentClickListener);
	    			break;
	    		case 2:
	    			viewHolder.treatmentOtherBtn.setVisibility(View.GONE);
	    			viewHolder.treatmentOperContainer.setVisibility(View.GONE);
	    			viewHolder.treatmentResult.setText("已接受");
	    			viewHolder.treatmentResult.setVisibility(View.VISIBLE);
	    			break;
	    		case 3:
	    			viewHolder.treatmentOtherBtn.setVisibility(View.GONE);
	    			viewHolder.treatmentOperContainer.setVisibility(View.GONE);
	    			viewHolder.treatmentResult.setText("已拒绝");
	    			viewHolder.treatmentResult.setVisibility(View.VISIBLE);
	    			break;
	    		case 4:
	    			viewHolder.treatmentOtherBtn.setVisibility(View.GONE);
	    			viewHolder.treatmentOperContainer.setVisibility(View.GONE);
	    			viewHolder.treatmentResult.setText("已选择其他时间的门诊");
	    			viewHolder.treatmentResult.setVisibility(View.VISIBLE);
	    			break;
	    		}
	    	}else if ("5".equals(entity.getMediaType()) || "-5".equals(entity.getMediaType())) {
	    		JSONArray jsonArray = JSONArray.parseArray(entity.getMessage());
	    		viewHolder.articlesLayout.setVisibility(View.VISIBLE);
    			//循环获取属性
    			List<TcmConsultArticle> articles = new ArrayList<TcmConsultArticle>();
    			int maxArticleNum = jsonArray.size() > 5 ? 5:jsonArray.size();
    			for (int i = 0; i < maxArticleNum; i++) {
    				TcmConsultArticle jOb = jsonArray.getObject(i,TcmConsultArticle.class);
    				articles.add(jOb);
    			}
    			viewHolder.headView.setImageResource(R.drawable.assistant_ico);
    			ArticleAdapter articleAdapters =  new ArticleAdapter(articles);
    			viewHolder.articlesView.setAdapter(articleAdapters);
    			// A tap copies the article's fields into a TcmHealthArticle and passes it through
    			// the static TipDetailActivity.tcmFoodMenu field before starting that activity,
    			// then records analytics event "event403".
    			viewHolder.articlesView.setOnItemClickListener(new OnItemClickListener() {
    				
    				@Override
    				public void onItemClick(AdapterView<?> parent, View view, int position,
    						long id) {
    					TcmHealthArticle tcmFoodMenu = new TcmHealthArticle();
    					TcmConsultArticle artile = articles.get(position);
    					tcmFoodMenu.setFoodName(artile.getArticleName());
    					tcmFoodMenu.setId(artile.getId());
    					tcmFoodMenu.setDesc(artile.getDesc());
    					tcmFoodMenu.setMainPicture(artile.getMainPicture());
    					tcmFoodMenu.setAuthor(artile.getAuthor());
    					tcmFoodMenu.setFavoriteCount(artile.getFavoriteCount());
    					tcmFoodMenu.setPublishDate(artile.getPublicDate());
    					tcmFoodMenu.setRemarkCount(artile.getRemarkCount());
    					tcmFoodMenu.setScanCount(artile.getScanCount());
    					tcmFoodMenu.setStatus(artile.getStatus());
    					tcmFoodMenu.setTips(artile.getTips());
    					Intent intent = new Intent(context,TipDetailActivity.class);
    					TipDetailActivity.tcmFoodMenu = tcmFoodMenu;
    					context.startActivity(intent);
    	
    					MobclickAgent.onEvent(MyApplication.getInstance(), "event403");
    				}
    			});
    			
	    	}else {
	    	  viewHolder.tvContent.setVisibility(View.VISIBLE);
	    	  // Type "7" is HTML with links and goes through setLinkMovementMethod; every other
	    	  // remaining type is set as plain text.
	    	  if ("7".equals(entity.getMediaType())) {//超连接
	    		  setLinkMovementMethod(position, viewHolder.tvContent, entity.getMessage());
	    	  } else {
	    		  viewHolder.tvContent.setText(entity.getMessage());
	    	  }
	    	}
	
		}

		// Only incoming rows with a non-empty sender id get a clickable head. All other rows clear
		// the listener so that a recycled view does not keep the previous row's action.
		if (isComMsg && entity.getSenderId() != null && !"".equals(entity.getSenderId())) {
			viewHolder.headView.setTag(entity.getSenderId());
			viewHolder.headView.setOnClickListener(onClickListener);
		}else{
			viewHolder.headView.setOnClickListener(null);
		}

		return convertView;
	}
	//设置super链接
	private void setLinkMovementMethod(int position, TextView tv, String value) {
				
	    // Parses the HTML, then rebuilds the text so that each URLSpan is replaced by a MyURLSpan
	    // over the same range. The index i counts links within the row to make each click-record
	    // key unique.
	    Spannable  sp1 = (Spannable) Html.fromHtml(value);  
	    tv.setText(sp1);  
	    tv.setMovementMethod(LinkMovementMethod.getInstance());  
	    
	    CharSequence text = tv.getText();  
	    if(text instanceof Spannable){  
	        int end = text.length();  
	        Spannable sp = (Spannable)tv.getText();  
	        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
	        SpannableStringBuilder style = new SpannableStringBuilder(text);  
	        // Clearing the copied spans removes the original URLSpans, so a tap reaches only
	        // MyURLSpan and not the default link handler.
	        style.clearSpans();//should clear old spans  
	        int i = 0;
	        for(URLSpan url : urls){  
	            MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), position + "-" + i);  
	            style.setSpan(myURLSpan, sp.getSpanStart(url),sp.getSpanEnd(url),  
	                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	            i++;
	        }  
	          
	        tv.setText(style);  
	        // setMovementMethod marks the TextView focusable and clickable. These calls undo that,
	        // while the links still react through LinkMovementMethod's touch handling.
	        tv.setFocusable(false);  
	        tv.setClickable(false);  
	        tv.setLongClickable(false);  
	    }
		
	}
	
	private String getDocDataVal(String url) {
		String doctorID = "";
		if (!StringUtil.isEmpty(url) && url.startsWith("doctor:")) {
			Pattern pattern = Pattern.compile("[^(://)]+$");
			Matcher matcher = pattern.matcher(url);
			if (matcher.find()) {
				doctorID = matcher.group();
			}
		}
		return doctorID;

	}
	
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	/**
	 * Runs the link action. A fast repeat click is ignored. A doctor link opens RegActivity with
	 * the extracted id, a web link opens a WebView popup titled with the link text, and any other
	 * link does nothing.
	 */
	private void showAddNewHistoryDiseasePopu(String title, String url) {
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
		//判断是不是跳到就诊页面（doctor:// 链接）
		String doctorID = getDocDataVal(url);
		if (!StringUtil.isEmpty(doctorID)) {
			Intent  intent = new Intent();
			intent.setClass(context, RegActivity.class);
			intent.putExtra("doctorId", doctorID);
			context.startActivity(intent);
		} else if (isWebUrl(url)) {
			// The popup is 85% of parentView's measured width and 80% of its height; for example,
			// a 1000x1600 parent gives 850x1280.
			popWindow = new ShowPopWindow(context, R.layout.name_resolution_webview_popu,
					(int) (parentView.getMeasuredWidth() * 0.85), (int) (parentView.getMeasuredHeight() * 0.8));
			TextView mtitle = (TextView) popWindow.conentView.findViewById(R.id.tv_title);
			mtitle.setText(title);
			LJWebView mLJWebView = (LJWebView) popWindow.conentView.findViewById(R.id.webview);
			mLJWebView.setBarHeight(8);
			mLJWebView.setClickable(true);
			mLJWebView.setUseWideViewPort(true);
			mLJWebView.setSupportZoom(true);
			mLJWebView.setBuiltInZoomControls(false);
			// 启用支持javascript
			mLJWebView.setJavaScriptEnabled(true);
			//不使用缓存
			mLJWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);  
			// 在当前WebView中打开链接
			mLJWebView.setWebViewClient(new WebViewClient() {      

				@Override      

				public boolean shouldOverrideUrlLoading(WebView view, String url){    
					if (isWebUrl(url)) {
						view.loadUrl(url);
					}
					return true;      

				}      

			});
			mLJWebView.loadUrl(url);

			// 关闭
			popWindow.setOnClickListener(new int[] { R.id.bt_close }, new OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindow.dismiss();

				}
			});
			// The shade view is looked up in the hosting Activity, so this branch needs the
			// context to be an Activity.
			popWindow.setShadeView(((Activity)context).findViewById(R.id.vw_shade_view));
			// 弹出popupwindow
			popWindow.showPopupWindow(parentView, Gravity.CENTER, 0, UnitUtil.dip2px(20));
		}
	}
	
	/**
	 * Holds the row's child views so they are looked up once per inflated view. isComMsg records
	 * the direction the view was inflated for.
	 */
	private class ViewHolder {
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public boolean isComMsg = true;

		private ImageView headView;
		private View imgContentContainer;
		private ImageView imgContent;
		private TextView voiceTime;
		private View voiceContainer;
		private View msgLoading;
		private View treatmentContainer;
		private TextView treatmentTextView;
		private View treatmentOtherBtn;
		private View treatmentAcceptBtn;
		private View treatmentRefuseBtn;
		private TextView treatmentResult;
		private View treatmentOperContainer;
		private CustomListView articlesView;
		private LinearLayout articlesLayout;
	}
	
	//获取padding
	private int getPaddingVal(int id) {
		// getDimension returns pixels as a float, and the cast drops the fraction; for example,
		// 12.75 becomes 12.
		return (int) context.getResources().getDimension(id);		
	}

	public Message getOperingMsg() {
		return operingMsg;
	}

	/** Stops any clip and frees the voice player; the screen calls it when it is destroyed. */
	public void release() {
		mplayer.release();
	}
	
	/**
	 * Lists the article entries of an article message. Each row shows the title and the picture
	 * loaded from BASE_URL + "/" + mainPicture, and the ViewHolder is created once per inflated
	 * row.
	 */
	class ArticleAdapter extends BaseAdapter{
		 private List<TcmConsultArticle> articles;
		 
		 public ArticleAdapter(List<TcmConsultArticle> articles){
			 this.articles = articles;
		 }
		@Override
		public int getCount() {
			return articles.size();
		}

		@Override
		public TcmConsultArticle getItem(int index) {
			return articles.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView ==null ){
				convertView = LayoutInflater.from(context).inflate(R.layout.chat_assistent_article_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder viewHolder = (ViewHolder)convertView.getTag();
			
			TcmConsultArticle artile = articles.get(position);
			viewHolder.titleView.setText(artile.getArticleName());
			MyApplication.imageLoader.display(viewHolder.articleImgView, Constants.BASE_URL+"/"+artile.getMainPicture());
			return convertView;
		}
		
		class ViewHolder{
			private ImageView articleImgView;
			private TextView titleView;
			public ViewHolder(View view){
				articleImgView = (ImageView)view.findViewById(R.id.article_img);
				titleView = (TextView)view.findViewById(R.id.article_title);
			}
		}
		
	}
	
}
