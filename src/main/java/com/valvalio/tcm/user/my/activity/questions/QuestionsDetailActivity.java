/*
 * Shows one consult as a chat screen and lets the patient send text, voice and image messages in
 * it. The consult comes either as a serialized extra or as an id that is fetched from the server;
 * both paths end in initByConsultObj, which sets the remaining-question count, fills the detail
 * panel, loads history and checks whether the other side is online. Each send goes through send(),
 * which shows a pending message, posts it via MyService and swaps in the server copy. Replies
 * arrive as the local broadcast "tcm.consult.send". When questions run out, input taps lead to a
 * paid follow-up, and on success the screen reopens itself through startConsult.
 */
package com.valvalio.tcm.user.my.activity.questions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseFragmentActivity;
import com.valvalio.hffw.common.MyAudioManager;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.ImageSelectDialog;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.hffw.utils.log.MyLogger;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.ImagesViewDialog;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.asking.ReviewActivity;
import com.valvalio.tcm.user.my.adapter.ChatMsgViewAdapter;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.valvalio.tcm.user.zhaoyisheng.service.HospitalService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the click listener for most of its own buttons, dispatching on view id in onClick.
 * Almost every handler reads consultListItem, so they assume initByConsultObj has already run.
 */
public class QuestionsDetailActivity extends BaseFragmentActivity implements
		OnClickListener {
	private static String TAG = QuestionsDetailActivity.class.getSimpleName();
	private ListView historyListView;
	/**
	 * Backing list shared with mAdapter. send() adds a pending message and removes it again when
	 * the response arrives, so this list and the adapter must always be notified together.
	 */
	private List<Message> mDataArrays = new ArrayList<Message>();
	private ChatMsgViewAdapter mAdapter;
	private EditText contentEditText;
	private Button sendBtn;
	private LinearLayout bottom_RelativeLayout;
	private IntentFilter mIntentFilter;
	/**
	 * Registered in onCreate through LocalBroadcastManager and unregistered in onDestroy, so
	 * incoming messages reach this screen only while it exists.
	 */
	private MessageBackReciver mReciver = new MessageBackReciver();
	private ConsultListItem consultListItem;
	private View tipView;
	private TextView tipTextView;
	private Topbar topbar;
	private Timer timer = null;
	/**
	 * Questions bought for this consult. remainCount is derived from it minus the used count, and
	 * the used count sent back to consultListItem is totalCount - remainCount.
	 */
	private int totalCount = 0;
	private int remainCount = 0;
	private Dialog loadingMask;
	private DialogUtil.WaitDialog forceWaitDialog;
	private Doctor doctor;
	private int sendCountResultCode = 0;
	/**
	 * Two rows of three thumbnails each. Photo i is shown in imageViews[i], and its row is
	 * imageViewGroups[i / 3], so at most six photos have a slot.
	 */
	private View[] imageViewGroups;
	private ImageView[] imageViews;
	/**
	 * Full image URLs for the gallery dialog. It stays null until the consult has photos, and the
	 * tap handler checks for that before it hit-tests the thumbnails.
	 */
	private List<String> imageUrls;
	private View pinfoDetailView, pinfoSingleView, doctorInfoView, switchMask;
	private ImageView dropBtn, doctorHeadView, patientSexView, voiceSwitch;
	private TextView doctorNameView, patientNameview, patientAgeView,
			illDescSingleView, illDescView;
	private View extraOperBtn, extraOperContainer, sendImgBtn, recordingView;
	private TextView startVoice;
	private TextView recordTimeView;
	private MediaRecorder mediaRecorder;
	/**
	 * Temporary AMR file for the clip being recorded. It is deleted on every cancel or reject path
	 * and is handed to send() only when the clip is accepted.
	 */
	private File recTmpFile;
	private RecordTimeTask recordTimeTask;
	private Handler handler = new Handler();
	private ImageSelectDialog isd;
	/**
	 * Request codes checked in onActivityResult to tell a booking payment apart from a rescheduled
	 * booking.
	 */
	public final static int REQUEST_CODE_FOR_BOOK = 1002;
	public final static int REQUEST_CODE_FOR_OTHER_TREATMENT = 1001; // 其它就医预约
	/**
	 * Value copied into refresh after a paid follow-up or a successful close, so that finish()
	 * reports it to the caller.
	 */
	public final static int RESULT_CODE_FINISH = 1;
	private int refresh = 0;
	private LocalBroadcastManager localBroadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the application's activity tracking sees this screen
		// before the base class does its own setup.
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		// Both dialogs are built before any network call so later callbacks can show and hide them
		// without null checks.
		loadingMask = DialogUtil.createWaitDialog(this);
		forceWaitDialog = DialogUtil.createForceWaitDialog(this);
		// Null when the screen was started with only a "consultId" extra. In that case the consult
		// is fetched further down and consultListItem is filled in asynchronously.
		consultListItem = (ConsultListItem) getIntent().getSerializableExtra(
				"data");
		setContentView(R.layout.my_questions_detail_fragment);
		historyListView = (ListView) findViewById(R.id.adviceHistoryListview);
		tipView = findViewById(R.id.tip_container);
		tipTextView = (TextView) findViewById(R.id.tip);
		switchMask = findViewById(R.id.switch_mask);

		// 问诊详情面板
		illDescSingleView = (TextView) findViewById(R.id.ill_desc_single);
		patientNameview = (TextView) findViewById(R.id.name);
		patientSexView = (ImageView) findViewById(R.id.sex);
		patientAgeView = (TextView) findViewById(R.id.age);
		illDescView = (TextView) findViewById(R.id.ill_desc);
		imageViewGroups = new View[] { findViewById(R.id.image_group1),
				findViewById(R.id.image_group2) };
		imageViews = new ImageView[] { (ImageView) findViewById(R.id.image1),
				(ImageView) findViewById(R.id.image2),
				(ImageView) findViewById(R.id.image3),
				(ImageView) findViewById(R.id.image4),
				(ImageView) findViewById(R.id.image5),
				(ImageView) findViewById(R.id.image6) };
		pinfoSingleView = findViewById(R.id.pinfo_single_view);
		pinfoDetailView = findViewById(R.id.pinfo_detail_view);
		dropBtn = (ImageView) findViewById(R.id.btn_drop);
		doctorInfoView = findViewById(R.id.doctor_info);
		doctorHeadView = (ImageView) findViewById(R.id.doctor_head);
		doctorNameView = (TextView) findViewById(R.id.doctor_name);

		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setRightBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rating is offered only when the consult status is not "0". The rated id is the
				// hospital id when one exists and the doctor id otherwise, and type 2 marks it as
				// a doctor review. The analytics event fires on every tap either way.
				if (!"0".equals(consultListItem.getConsultStatus())) {
					// 未支付的问答不能评价
					Intent intent = new Intent(QuestionsDetailActivity.this,
							ReviewActivity.class);
					intent.putExtra("referId", ""
							+ consultListItem.getConsultId());
					if (consultListItem.getHospitalId() != null) {
						intent.putExtra("doctorId",
								consultListItem.getHospitalId());
					} else {
						intent.putExtra("doctorId",
								consultListItem.getDoctorId());
					}
					intent.putExtra("type", 2);// type为2为医师评论
					startActivity(intent);
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event292");
			}
		});
		topbar.setReturnBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contentEditText = (EditText) findViewById(R.id.et_sendmessage);
		sendBtn = (Button) findViewById(R.id.btn_send);
		bottom_RelativeLayout = (LinearLayout) findViewById(R.id.bottom_RelativeLayout);
		extraOperBtn = findViewById(R.id.btn_extra_oper);
		extraOperContainer = findViewById(R.id.extra_oper_container);
		sendImgBtn = findViewById(R.id.btn_send_img);
		voiceSwitch = (ImageView) findViewById(R.id.btn_voice_switch);
		startVoice = (TextView) findViewById(R.id.btn_start_voice);
		recordingView = findViewById(R.id.recording_view);
		recordTimeView = (TextView) findViewById(R.id.record_time);
		// The send button gets its listener only in initView, and only for consults that have not
		// ended, so it is not wired here.
		extraOperBtn.setOnClickListener(this);
		sendImgBtn.setOnClickListener(this);
		findViewById(R.id.btn_close_consult).setOnClickListener(this);
		voiceSwitch.setOnClickListener(this);
		// The action string must match the one used by whatever broadcasts new consult messages.
		// MessageBackReciver checks the same string again.
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("tcm.consult.send");
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.registerReceiver(mReciver, mIntentFilter);

		// 在文本框输入时改变发送按钮的显示
		contentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only one of the send button and the extra-operations button is visible at a
				// time. Any text shows send, and an empty box brings back the image/close menu
				// button.
				if (s.length() > 0) {
					sendBtn.setVisibility(View.VISIBLE);
					extraOperBtn.setVisibility(View.GONE);
				} else {
					extraOperBtn.setVisibility(View.VISIBLE);
					sendBtn.setVisibility(View.GONE);
				}
			}
		});

		// 语音输入相关的触摸事件
		startVoice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Press and hold records a clip and releasing sends it. Recording starts only when
				// questions remain and the status is neither "3" nor "4", the two statuses that
				// initView treats as ended. Otherwise the press either shows a refusal toast or
				// offers a paid follow-up.
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (remainCount > 0
							&& !"3".equals(consultListItem.getConsultStatus())
							&& !"4".equals(consultListItem.getConsultStatus())) {
						try {
							// A fresh temp file per press, so a clip that is rejected or cancelled
							// never reuses the file of an earlier one.
							recTmpFile = File.createTempFile("voice_tmp",
									".amr");
							mediaRecorder = MyAudioManager
									.startRecording(recTmpFile
											.getAbsolutePath());
							recordingView.setVisibility(View.VISIBLE);
							startVoice.setText("松开发送");
							recordTimeTask = new RecordTimeTask();
							recordTimeTask.start();
						} catch (IOException e1) {
							MyLogger.getLogger(TAG).e(e1);
						}
					} else {
						if ("0".equals(consultListItem.getConsultStatus())
								|| consultListItem.getDoctorId() == null) {
							SuperToast superToast = new SuperToast(
									getApplicationContext());
							superToast.setContentText("您暂时不能发送咨询消息");
							superToast.show();
						} else {
							prepareZhuiwen();
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					// If stopping the recorder throws, the timer is stopped and the file deleted,
					// and the break skips the send logic, so a broken clip is never uploaded.
					recordingView.setVisibility(View.GONE);
					startVoice.setText("按住录音");
					if (mediaRecorder != null) {
						try {
							MyAudioManager.stopRecording(mediaRecorder);
						} catch (Exception e1) {
							MyLogger.getLogger(TAG).e(e1);
							if (recordTimeTask != null) {
								recordTimeTask.cancel();
							}
							if (recTmpFile != null) {
								recTmpFile.delete();
							}
							break;
						}
					}
					if (recordTimeTask != null) {
						recordTimeTask.cancel();
					}
					// Releasing outside the button's own bounds counts as a cancel and deletes the
					// clip. ACTION_MOVE shows the matching "release to cancel" label.
					if (e.getX() < 0
							|| e.getX() > startVoice.getWidth()
							|| e.getY() > startVoice.getHeight()
							|| e.getY() < 0) {
						if (recTmpFile != null) {
							recTmpFile.delete();
						}
					} else {
						if (recTmpFile != null) {
							// Clips under 1024 bytes or shorter than 2 timer ticks are rejected.
							// The first tick fires at once with recordTime = 1 and the second one
							// second later, so a press of about 0.8 s ends with recordTime = 1 and
							// is refused, while a press just over 1 s reaches 2 and passes the
							// time check.
							if (recTmpFile.length() < 1024
									|| (recordTimeTask != null && recordTimeTask.recordTime < 2)) {
								SuperToast superToast = new SuperToast(
										getApplicationContext());
								superToast.setContentText("录音太短");
								superToast.show();
								recTmpFile.delete();
								return false;
							} else {
								// Voice messages use media type "4" and carry their length in
								// seconds as the attribute, taken from the same tick counter.
								Message msg = generateMessageObj(null, "4");
								if (recordTimeTask != null) {
									msg.setAttribute(String
											.valueOf(recordTimeTask.recordTime));
								}
								send(msg, recTmpFile);
							}
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (e.getX() < 0
							|| e.getX() > startVoice.getWidth()
							|| e.getY() > startVoice.getHeight()
							|| e.getY() < 0) {
						startVoice.setText("松开取消");
					} else {
						startVoice.setText("松开发送");
					}
					break;
				// A cancelled gesture always throws the clip away, even when it was long enough to
				// send.
				case MotionEvent.ACTION_CANCEL:
					recordingView.setVisibility(View.GONE);
					startVoice.setText("按住录音");
					if (mediaRecorder != null) {
						try {
							MyAudioManager.stopRecording(mediaRecorder);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					if (recordTimeTask != null) {
						recordTimeTask.cancel();
					}
					if (recTmpFile != null) {
						recTmpFile.delete();
					}
					break;
				}
				// Returning true consumes ACTION_DOWN, which is what makes the view receive the
				// later MOVE and UP events of the gesture.
				return true;
			}
		});

		// With neither extra present the screen cannot load anything, so it shows a toast and
		// closes. The early return also skips initConsultDetailPanelEvents.
		if (consultListItem == null) {
			String consultId = getIntent().getStringExtra("consultId");
			if (consultId == null) {
				SuperToast superToast = new SuperToast(getApplicationContext());
				superToast.setContentText("该问询数据有误，请联系客服");
				superToast.show();
				finish();
				return;
			} else {
				// The forced wait dialog stays up until the detail arrives. A failed load shows
				// the server message, or a generic one, and closes the screen.
				forceWaitDialog.show();
				MyService.getConsultDetail(consultId,
						new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject responseObject) {
								forceWaitDialog.hide();
								if (responseObject.isSuccess()) {
									initByConsultObj(responseObject
											.getData(ConsultListItem.class));
								} else {
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText(responseObject
											.getMessage(), "加载问询数据出错，请稍后重试");
									superToast.show();
									finish();
								}
							}
						});
			}
		} else {
			initByConsultObj(consultListItem);
		}

		// Wires only panel gestures and buttons, none of which need consult data, so it can run
		// before the asynchronous load has finished.
		initConsultDetailPanelEvents();
	}

	/**
	 * A GestureDetector interprets touches on the expanded detail panel. A tap is hit-tested
	 * against the doctor row first and then each thumbnail; the loop index i is passed to
	 * ImagesViewDialog so the gallery opens on the tapped photo. An upward fling of more than 30
	 * px collapses the panel to its one-line form.
	 */
	private void initConsultDetailPanelEvents() {
		final GestureDetector gestureDetector = new GestureDetector(this,
				new GestureDetector.OnGestureListener() {
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						if (isTarget(doctorInfoView, e)) {
							onClick(doctorInfoView);
							return true;
						} else if (imageUrls != null) {
							int i = 0;
							for (ImageView iv : imageViews) {
								if (isTarget(iv, e)) {
									new ImagesViewDialog(
											QuestionsDetailActivity.this,
											imageUrls, i).show();
									return true;
								}
								i++;
							}
						}
						return false;
					}

					@Override
					public void onShowPress(MotionEvent e) {

					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {

					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						if (e1.getY() - e2.getY() > 30) {
							pinfoDetailView.setVisibility(View.GONE);
							pinfoSingleView.setVisibility(View.VISIBLE);
							dropBtn.setImageResource(R.drawable.down_list);
							return true;
						}
						return false;
					}

					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}
				});
		pinfoDetailView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

		dropBtn.setOnClickListener(this);
		pinfoSingleView.setOnClickListener(this);
	}

	/**
	 * Horizontal bounds compare the event's X, which is local to pinfoDetailView, with the view's
	 * left and right in its parent. Vertical bounds compare the raw screen Y with the view's top
	 * in the window plus its measured height. All bounds are exclusive, so a touch exactly on an
	 * edge misses.
	 */
	private boolean isTarget(View v, MotionEvent e) {
		int[] location = new int[2];
		v.getLocationInWindow(location);
		if (e.getX() > v.getLeft() && e.getX() < v.getRight()
				&& e.getRawY() < (location[1] + v.getMeasuredHeight())
				&& e.getRawY() > (location[1])) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The panel is filled only when the consult has a doctor or a hospital. For an unassigned
	 * consult only the doctor row is hidden.
	 */
	private void initConsultDetailPanel() {
		if (consultListItem.getDoctorId() != null
				|| consultListItem.getHospitalId() != null) {
			doctorInfoView.setVisibility(View.VISIBLE);
			// The doctor's avatar takes precedence over the hospital's when both ids are set.
			if (consultListItem.getDoctorId() != null) {
				MyApplication.imageLoader.display(doctorHeadView,
						AuthService.getUserHeadUrl(consultListItem
								.getDoctorId()));
			} else if (consultListItem.getHospitalId() != null) {
				MyApplication.imageLoader.display(doctorHeadView,
						AuthService.getHospitalHeadUrl(consultListItem
								.getHospitalId()));
			}
			doctorNameView.setText(consultListItem.getName());
			// With a hospital and a doctor, the doctor name gets the "助手" suffix. With only a
			// hospital, the hospital name replaces the doctor name set just above.
			if (consultListItem.getHospitalId() != null) {
				if (consultListItem.getDoctorId() != null) {
					doctorNameView.setText(consultListItem.getName() + "助手");// 指定医生的话
				} else {
					doctorNameView.setText(consultListItem.getHospitalName());
				}
			}

			patientNameview.setText(consultListItem.getUserName());
			// Gender "1" shows the male icon, and any other value, including null, shows the
			// female icon.
			if ("1".equals(consultListItem.getGender())) {
				// 男
				patientSexView.setImageResource(R.drawable.icon_male);
			} else {
				patientSexView.setImageResource(R.drawable.icon_female);
			}
			patientAgeView
					.setText(consultListItem.getUserBirthday() + "岁");
			// Joins the symptom description and the self-check text with ";\n" when both are
			// present, and falls back to "未填写" when both are empty. The same text fills both the
			// collapsed and the expanded views.
			String illDesc = "";
			if (!TextUtils.isEmpty(consultListItem.getSymptomDesc())) {
				illDesc += consultListItem.getSymptomDesc();
			}
			if (!TextUtils.isEmpty(consultListItem.getSelfCheck())) {
				if (!TextUtils.isEmpty(illDesc)) {
					illDesc += ";\n";
				}
				illDesc += consultListItem.getSelfCheck();
			}
			if (TextUtils.isEmpty(illDesc)) {
				illDesc += "未填写";
			}
			illDescSingleView.setText(illDesc);
			illDescView.setText(illDesc);

			// Everything is hidden first so a reload with fewer photos leaves no stale thumbnails
			// visible.
			for (View v : imageViewGroups) {
				v.setVisibility(View.GONE);
			}
			for (ImageView iv : imageViews) {
				iv.setVisibility(View.GONE);

			}
			if (consultListItem.getPhotos() != null
					&& !consultListItem.getPhotos().isEmpty()) {
				imageUrls = new ArrayList<String>();// 字符串要加上baseUrl
				for (int i = 0; i < consultListItem.getPhotos().size(); i++) {
					imageUrls.add(Constants.BASE_URL
							+ consultListItem.getPhotos().get(i));
					// Opens a row at every third photo. With 4 photos, i = 0 shows row 0 and i = 3
					// shows row 1, and views 0 to 3 become visible.
					if (i % 3 == 0) {
						imageViewGroups[i / 3].setVisibility(View.VISIBLE);
					}
					imageViews[i].setVisibility(View.VISIBLE);
					MyApplication.imageLoader.display(imageViews[i],
							imageUrls.get(i));
				}
			}
		} else {
			doctorInfoView.setVisibility(View.GONE);
		}
	}

	/**
	 * Called on first load, on onNewIntent and when a reply assigns a doctor. It resets the
	 * counters, the hint, the global session ids, the input controls, the panel and the history in
	 * that order. initListView creates mAdapter, which getMessage and onActivityResult depend on.
	 */
	private void initByConsultObj(ConsultListItem consultListItem) {
		this.consultListItem = consultListItem;
		// A null total leaves totalCount at its previous value, which is 0 on first load.
		if (consultListItem.getTotalCount() != null) {
			totalCount = consultListItem.getTotalCount();
			remainCount = totalCount;
		}
		// The result is clamped at zero. For example total 5 and used 7 gives -2, which becomes 0
		// and locks the input below.
		if (consultListItem.getUseCount() != null) {
			remainCount = totalCount - consultListItem.getUseCount();
			remainCount = remainCount < 0 ? 0 : remainCount;
		}
		if (remainCount <= 0) {
			// 不能发消息
			contentEditText.setFocusable(false);
			contentEditText.setFocusableInTouchMode(false);

			SuperToast superToast = new SuperToast(getApplicationContext());
			superToast.setContentText("您已经使用完所有问询机会，您可以付费继续追问");
			superToast.show();
		}
		// The span starts at index 3, right after the three-character "您还有", and covers the digits
		// of the count. For remainCount = 12 it colours characters 3 to 5. Two or fewer remaining
		// are shown in deep red.
		SpannableStringBuilder style = new SpannableStringBuilder("您还有"
				+ remainCount + "次提问机会");
		if (remainCount <= 2) {
			style.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.deepred)), 3,
					(String.valueOf(remainCount).length() + 3),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			style.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.red)), 3,
					(String.valueOf(remainCount).length() + 3),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		contentEditText.setHint(style);

		// 全局变量
		MyApplication.consultOppositeId = consultListItem.getHospitalId() != null ? consultListItem
				.getHospitalId() : consultListItem.getDoctorId();
		MyApplication.messagePrincipalId = consultListItem.getHospitalId() != null ? consultListItem
				.getDoctorId() : null;
		MyApplication.consultId = consultListItem.getConsultId() + "";

		initView();
		initListView();

		// 检查对方状态
		checkOppStatus();
	}

	/**
	 * Outside work hours the tip is shown without any network check. Otherwise the hospital or the
	 * doctor is asked for online status. A failed call or a null status leaves the tip as it was.
	 */
	private void checkOppStatus() {
		// 检查账户的在线状态
		if (!Constants.isInWorkTime()) {
			tipView.setVisibility(View.VISIBLE);
			tipTextView.setText("正常工作时段为9:30~17:30，您当前可能无法立即得到回复");
		} else {
			if (consultListItem.getHospitalId() != null) {
				HospitalService.checkHospitalStatus(
						consultListItem.getHospitalId(),
						new OnResponseListener() {
							@Override
							public void onResponse(
									ResponseObject responseObject) {
								if (responseObject.isSuccess()) {
									Boolean online = responseObject.getData()
											.getBoolean("online");
									if (online != null) {
										tipView.setVisibility(online ? View.GONE
												: View.VISIBLE);
										if (!online) {
											tipTextView.setText("对方暂不在线，可能无法立即回复");
										}
									}
								}
							}
						});
			} else if (consultListItem.getDoctorId() != null) {
				DocService.checkOnline(consultListItem.getDoctorId(),
						new OnResponseListener() {

							@Override
							public void onResponse(
									ResponseObject responseObject) {
								if (responseObject.isSuccess()) {
									Integer onlineStatus = responseObject
											.getData().getInteger("online");
									if (onlineStatus != null) {
										// For doctors, status 1 or 2 counts as online and any
										// other value shows the offline tip.
										tipView.setVisibility((onlineStatus == 1 || onlineStatus == 2) ? View.GONE
												: View.VISIBLE);
										if (onlineStatus != 1
												&& onlineStatus != 2) {
											tipTextView.setText("对方暂不在线，可能无法立即回复");
										}
									}
								}
							}

						});
			}
		}
	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP means that if this screen is already on top, it receives
	 * onNewIntent and reloads in place instead of stacking a second copy. zhuiwen relies on this
	 * after payment.
	 */
	public static void startConsult(Context context, ConsultListItem consult) {
		Intent intent = new Intent(context, QuestionsDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("data", consult);
		context.startActivity(intent);
	}

	public static void startConsult(Context context, String consultId) {
		Intent intent = new Intent(context, QuestionsDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("consultId", consultId); // 会话不存在的场景
		context.startActivity(intent);
	}

	/**
	 * Shows the mask for 1.5 s and then reopens this screen for the new consult through the
	 * single-top path.
	 */
	public void switchConsult(final ConsultListItem consult) {
		// 小动画效果
		switchMask.setVisibility(View.VISIBLE);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				switchMask.setVisibility(View.GONE);
				startConsult(QuestionsDetailActivity.this, consult);
			}
		}, 1500);
	}

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
		// The global isOnline flag is true between onResume and onStop.
		MyApplication.isOnline = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isOnline = false;
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		// The dialogs are dismissed and the adapter released before super.onDestroy. The receiver
		// is unregistered last.
		loadingMask.dismiss();
		forceWaitDialog.dismiss();
		if (mAdapter != null) {
			mAdapter.release();
		}
		super.onDestroy();
		localBroadcastManager.unregisterReceiver(mReciver);
	}

	@SuppressLint("SimpleDateFormat")
	private void getMessage(Message message) {
		message.setReaded(true);// 标记已读
		MyApplication.dbUtil.update(message);
		mDataArrays.add(message);
		mAdapter.notifyDataSetChanged();
		historyListView.setSelection(historyListView.getCount() - 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a booking payment, the message the adapter is acting on gets local status 2. It is
		// written back only when its id is not 0, which the code treats as a stored row. A notice
		// is then sent through sendMsgNoCount, so the remaining count is not touched.
		if (requestCode == REQUEST_CODE_FOR_BOOK && resultCode == RESULT_OK) {
			// 预约门诊支付回调
			Message m = mAdapter.getOperingMsg();
			if (m != null) {
				m.setLocalStatus(2); // 2-已经预约
				if (m.getId() != 0) {
					MyApplication.dbUtil.update(m, "id=" + m.getId());
				}
			}
			MyService.sendMsgNoCount("我已成功预约您的门诊", consultListItem
					.getConsultId() + "", consultListItem.getDoctorId());
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == REQUEST_CODE_FOR_OTHER_TREATMENT
				&& resultCode == RESULT_OK) {
			Message m = mAdapter.getOperingMsg();
			// Reads the new booking from the "regModel" extra. Both it and the adapter's current
			// message must be present before status 4 is set and a notice is sent.
			DoctorCalendar rm = (DoctorCalendar) data
					.getSerializableExtra("regModel");
			if (m != null && rm != null) {
				m.setLocalStatus(4);
				if (m.getId() != 0) {
					MyApplication.dbUtil.update(m, "id=" + m.getId());
				}

				// An odd date segment is shown as 上午 and an even one as 下午; segment 3 gives 上午 and
				// 4 gives 下午. A null address prints as an empty string.
				String content = "我已成功预约您的门诊，时间变更为：\n --时间："
						+ HttpUtil.formatDate(rm.getDoctorDate())
						+ " "
						+ (rm.getDateSegment() % 2 == 1 ? "上午" : "下午")
						+ "\n --地点：" + (rm.getAddress() != null ? rm.getAddress() : "") + "\n --诊费："
						+ rm.getPrice() + "元";
				MyService.sendMsgNoCount(content, consultListItem
						.getConsultId() + "", consultListItem.getDoctorId());
				mAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 发送消息
	private void send(final Message msgObj, final Object media) {
		if (!TextUtils.isEmpty(msgObj.getMessage()) || (media != null)) {
			sendBtn.setEnabled(false);// 发送后设置为不可点击，
			msgObj.setLocalStatus(0);
			mDataArrays.add(msgObj);
			mAdapter.notifyDataSetChanged();
			MyService.sendMsg(msgObj.getMessage(), msgObj.getReceiverId(),

			consultListItem.getConsultId().toString(), "1",
					msgObj.getMediaType(), media, msgObj.getAttribute(),
					new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							sendBtn.setEnabled(true);
							sendCountResultCode = 1;
							// The pending copy is removed on success and on failure alike, so a
							// failed message disappears from the list.
							mDataArrays.remove(msgObj);
							if (responseObject.isSuccess()) {
								if (timer != null) {
									timer.cancel();
								}
								// On success the server's copy takes the pending one's place,
								// marked sent and read, and gets a display name for the receiver.
								final Message newMsg = responseObject
										.getData(Message.class);
								// 发送成功后，标记本地状态
								newMsg.setLocalStatus(1);
								newMsg.setReaded(true);
								if (consultListItem.getHospitalId() != null) {
									newMsg.setReceiverName(consultListItem
											.getHospitalName());
								} else if (consultListItem.getDoctorId() != null) {
									newMsg.setReceiverName(consultListItem
											.getName());
								}
								mDataArrays.add(newMsg);
								mAdapter.notifyDataSetChanged();
								// Each successful send uses one question. The hint is rebuilt with
								// the same span rule as in initByConsultObj, and the used count is
								// written back into consultListItem.
								remainCount--;
								SpannableStringBuilder style = new SpannableStringBuilder(
										"您还有" + remainCount + "次提问机会");
								if (remainCount <= 2) {
									style.setSpan(
											new ForegroundColorSpan(
													getResources().getColor(
															R.color.deepred)),
											3,
											(String.valueOf(remainCount)
													.length() + 3),
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								} else {
									style.setSpan(
											new ForegroundColorSpan(
													getResources().getColor(
															R.color.red)),
											3,
											(String.valueOf(remainCount)
													.length() + 3),
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								}
								contentEditText.setHint(style);
								consultListItem.setUseCount(totalCount
										- remainCount);
								if (remainCount <= 0) {
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText("您已经使用完所有问询机会，您可以付费继续追问");
									superToast.show();
									consultListItem.setUseCount(totalCount
											- remainCount);
									// 不能发消息
									contentEditText.setFocusable(false);
									contentEditText
											.setFocusableInTouchMode(false);
								}
								historyListView.setSelection(historyListView
										.getCount() - 1);
								// Only media types "1" and "7" clear the input box, so a voice or
								// image send does not wipe text the user has typed.
								if ("1".equals(newMsg.getMediaType())
										|| "7".equals(newMsg.getMediaType())) {
									contentEditText.setText("");
								}

								// 本地保存消息
								LocalMessageOperater.saveMessage(newMsg);
							} else {
								mAdapter.notifyDataSetChanged();
								SuperToast superToast = new SuperToast(
										getApplicationContext());
								superToast
										.setContentText(
												responseObject
														.getMessage(),
												"消息发送失败，请检查网络");
								superToast.show();
							}
						}
					});
		}
	}

	// 新加消息
	private Message generateMessageObj(String content, String mediaType) {
		Message sendEntity = new Message();
		sendEntity.setSendTime(new Date());
		if (UserCache.getMe() != null) {
			sendEntity.setSender(UserCache.getMe().getName());
			sendEntity.setSenderId(UserCache.getMe().getUserId());
		} else {
			// 未登录到账户
			sendEntity.setSender("匿名患者");
			sendEntity.setSenderId(UserCache.getAnonymousUserId());
		}
		sendEntity.setMessage(content);

		sendEntity.setSessionId(consultListItem.getConsultId().toString());
		sendEntity.setMediaType(mediaType);
		if (consultListItem.getHospitalId() != null) {
			sendEntity.setReceiverId(consultListItem.getHospitalId());// 发给机构
			if (consultListItem.getDoctorId() != null) {
				sendEntity.setPrincipalId(consultListItem.getDoctorId());
				sendEntity.setPrincipalName(consultListItem.getDoctorName());
			}
		} else {
			sendEntity.setReceiverId(consultListItem.getDoctorId());// 发给医生个人
		}

		// Message type "2" is used when the consult type is "2"; every other consult type sends
		// "1".
		String messageType = "1";
		if (consultListItem != null
				&& "2".equals(consultListItem.getConsultType())) {
			messageType = "2";
		}
		sendEntity.setMessageType(messageType);
		sendEntity.setReaded(true);
		return sendEntity;
	}

	/**
	 * Returns the current local time as "yyyy-MM-dd HH:mm:ss" with every field zero-padded. That
	 * way initView can strip the separators and compare it as a 14-digit number with the formatted
	 * expiry date.
	 */
	private String getDate() {

		Calendar c = Calendar.getInstance();

		String year = String.valueOf(c.get(Calendar.YEAR));
		String month;
		if (c.get(Calendar.MONTH) + 1 < 10) {
			month = "0" + String.valueOf(c.get(Calendar.MONTH) + 1);
		} else {
			month = String.valueOf(c.get(Calendar.MONTH) + 1);
		}
		// 补零，与 yyyy-MM-dd HH:mm:ss 的位数一致
		String day = c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ c.get(Calendar.DAY_OF_MONTH) : String.valueOf(c
				.get(Calendar.DAY_OF_MONTH));
		String hour = c.get(Calendar.HOUR_OF_DAY) < 10 ? "0"
				+ c.get(Calendar.HOUR_OF_DAY) : String.valueOf(c
				.get(Calendar.HOUR_OF_DAY));
		String mins = c.get(Calendar.MINUTE) < 10 ? "0"
				+ c.get(Calendar.MINUTE) : String.valueOf(c
				.get(Calendar.MINUTE));
		String seconds = c.get(Calendar.SECOND) < 10 ? "0"
				+ c.get(Calendar.SECOND) : String.valueOf(c
				.get(Calendar.SECOND));
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":"
				+ mins + ":" + seconds);
		return sbBuffer.toString();
	}

	/**
	 * Sets the input area from the consult status. Ended statuses ("3", "4") lock the box with the
	 * "问询已结束" hint. A consult with neither doctor nor hospital keeps the box usable but disables
	 * the send, voice and extra buttons. A passed expiry date disables input and sending.
	 */
	@SuppressLint("SimpleDateFormat")
	private void initView() {
		if (!"0".equals(consultListItem.getConsultStatus())) {
			topbar.setRightBtnText("评价");
		} else {
			topbar.setRightBtnText("");
		}
		initConsultDetailPanel();
		// Tapping the box while no questions remain, or after the consult has ended, leads to a
		// refusal toast when the status is "0" or no doctor is assigned, and to the paid follow-up
		// otherwise.
		contentEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				extraOperContainer.setVisibility(View.GONE);
				if (remainCount <= 0
						|| "3".equals(consultListItem.getConsultStatus())
						|| "4".equals(consultListItem.getConsultStatus())) {
					if ("0".equals(consultListItem.getConsultStatus())
							|| consultListItem.getDoctorId() == null) {
						SuperToast superToast = new SuperToast(
								getApplicationContext());
						superToast.setContentText("您暂时不能发送咨询消息");
						superToast.show();
					} else {
						prepareZhuiwen();
					}
				}
				MobclickAgent
						.onEvent(MyApplication.getInstance(), "event293");
			}
		});
		if ("3".equals(consultListItem.getConsultStatus())) {
			topbar.setRightBtnText("");
			contentEditText.setFocusable(false);
			contentEditText.setFocusableInTouchMode(false);
			contentEditText.setHint("问询已结束");
		} else if ("4".equals(consultListItem.getConsultStatus())) {
			topbar.setRightBtnText("");
			contentEditText.setFocusable(false);
			contentEditText.setFocusableInTouchMode(false);
			contentEditText.setHint("问询已结束");
		} else {
			if (consultListItem.getDoctorId() == null
					&& consultListItem.getHospitalId() == null) {
				sendBtn.setEnabled(false);
				voiceSwitch.setEnabled(false);
				extraOperBtn.setEnabled(false);
			} else {
				sendBtn.setEnabled(true);
				voiceSwitch.setEnabled(true);
				extraOperBtn.setEnabled(true);
			}
			contentEditText.setEnabled(true);
			contentEditText.setFocusable(true);
			contentEditText.setFocusableInTouchMode(true);
			bottom_RelativeLayout.setVisibility(View.VISIBLE);
			sendBtn.setOnClickListener(this);
			Date expDate = consultListItem.getExpDate();
			if (expDate != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Both times become yyyyMMddHHmmss digit strings. Parsed as longs, their numeric
				// order matches their time order, so a negative difference means the expiry lies
				// in the past.
				String expDateString = sdf.format(expDate).replace("-", "")
						.replace(":", "").replace(" ", "");
				String curDateString = getDate().replace("-", "")
						.replace(":", "").replace(" ", "");
				if (Long.parseLong(expDateString)
						- Long.parseLong(curDateString) < 0) {
					contentEditText.setHint("您已经超过本次问询的医师服务时限");
					contentEditText.setFocusable(false);
					contentEditText.setEnabled(false);
					sendBtn.setEnabled(false);
				}
			}
		}
	}

	/**
	 * A follow-up is possible only when a doctor is assigned; hospital-assistant consults are
	 * refused. The doctor is fetched once and cached in the doctor field, so later taps go
	 * straight to the price confirmation. Confirming calls zhuiwen.
	 */
	private void prepareZhuiwen() {
		if (consultListItem.getDoctorId() == null) {
			ToastUtil.shortToast(getApplicationContext(), "抱歉，不能对助手进行追问");
		} else {
			if (doctor == null) {
				loadingMask.show();
				DocService.getDocDetail(consultListItem.getDoctorId(),
						new OnResponseListener() {
							@Override
							public void onResponse(
									ResponseObject responseObject) {
								loadingMask.hide();
								if (responseObject.isSuccess()) {
									doctor = responseObject
											.getData(Doctor.class);
									DialogUtil
											.confirmDialog(
													QuestionsDetailActivity.this,
													"提示",
													Html.fromHtml("是否需要追问(价格："
															+ "<font color=\"red\">￥"
															+ doctor.getConsultPrice()
															+ "</font>)？"),
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															zhuiwen();
														}
													}, null);
								} else {
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText(responseObject
											.getMessage());
									superToast.show();
								}
							}
						});
			} else {
				DialogUtil.confirmDialog(this, "提示",
						Html.fromHtml("是否需要追问(价格：" + "<font color=\"red\">￥"
								+ doctor.getConsultPrice() + "</font>)？"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								zhuiwen();
							}
						}, null);
			}
		}
	}

	/**
	 * Needs the doctor field set by prepareZhuiwen for the price. The server creates an order and
	 * returns the new consult and the orderId. The price string is parsed to a double for
	 * PaymentActivity. A successful payment sets refresh, marks the new consult status "1" and
	 * reopens this screen on it through onNewIntent.
	 */
	private void zhuiwen() {
		if (consultListItem != null) {
			loadingMask.show();
			MyService.createConsultOrder(consultListItem.getDoctorId(),
					doctor.getConsultPrice(), consultListItem.getConsultId(),
					new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject responseObject) {
							loadingMask.hide();
							if (responseObject.isSuccess()) {
								JSONObject map = responseObject.getData();
								final ConsultListItem consult = JSON
										.parseObject(map.getString("consult"),
												ConsultListItem.class);
								PaymentActivity
										.startPayment(
												QuestionsDetailActivity.this,
												Double.parseDouble(doctor
														.getConsultPrice()),
												map.get("orderId") + "",
												0,
												new PaymentActivity.OnPaymentFinishListener() {

													@Override
													public void onPaymentFinish(
															boolean success,
															String msg) {
														SuperToast superToast = new SuperToast(
																getApplicationContext());
														superToast
																.setContentText(msg);
														superToast.show();
														if (success) {
															refresh = RESULT_CODE_FINISH;
															consult.setConsultStatus("1");
															startConsult(
																	QuestionsDetailActivity.this,
																	consult);
														}
													}
												});

							} else {
								SuperToast superToast = new SuperToast(
										getApplicationContext());
								superToast.setContentText(responseObject
										.getMessage());
								superToast.show();
							}
						}
					});
		} else {
			ToastUtil.shortToast(getApplicationContext(), "数据未加载正确，请退出重试");
		}
	}

	/**
	 * Rebuilds the list from scratch with a new adapter. An unassigned consult gets a local
	 * greeting with id -1, not a stored one. Related articles, if the server returns any, are
	 * added as a media type "5" message holding the JSON array text. An assigned consult loads its
	 * stored history, scrolls to the end and marks that session read.
	 */
	private void initListView() {
		mDataArrays.clear();
		mAdapter = new ChatMsgViewAdapter(this, historyListView, mDataArrays);
		historyListView.setAdapter(mAdapter);

		if (consultListItem.getDoctorId() == null
				&& consultListItem.getHospitalId() == null) {
			// 创建虚拟的消息
			Message msg1 = new Message();
			msg1.setId(-1l);
			msg1.setSessionId(consultListItem.getConsultId() + "");
			msg1.setSendTime(new Date());
			msg1.setMediaType("1");
			msg1.setSender("中医小易");
			msg1.setMessage("您好，我是中医小易~系统已收到您的问询,正在为您分配医生，请您稍候哦。");
			msg1.setSenderId("");
			msg1.setReceiverId(UserCache.getMyUserId());
			mDataArrays.add(msg1);
			mAdapter.notifyDataSetChanged();

			// 查询相关的文章
			MyService.getAssistant(consultListItem.getConsultId(),
					new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							if (responseObject.isSuccess()) {
								JSONArray articles = responseObject
										.getArrayData();
								if (articles.size() > 0) {
									Message msg2 = new Message();
									msg2.setId(-1l);
									msg2.setSessionId(consultListItem
											.getConsultId() + "");
									msg2.setSendTime(new Date());
									msg2.setMediaType("5");
									msg2.setSender("中医小易");
									msg2.setMessage(articles.toJSONString());
									msg2.setSenderId("");
									msg2.setReceiverId(UserCache.getMyUserId());
									mDataArrays.add(msg2);
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					});
		} else {
			consultListItem.getHospitalId();
			mDataArrays.addAll(LocalMessageOperater
					.getMessagesByRemoteSession(consultListItem.getConsultId()
							+ ""));
			mAdapter.notifyDataSetChanged();
			historyListView.setSelection(mDataArrays.size());
			LocalMessageOperater.setMessageReadedByRemoteSession(consultListItem
					.getConsultId() + "");
		}
	}

	/**
	 * Mirrors the loading in onCreate for a screen reused through FLAG_ACTIVITY_SINGLE_TOP. Every
	 * reload goes through initByConsultObj, which clears and rebuilds the message list.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		consultListItem = (ConsultListItem) intent
				.getSerializableExtra("data");
		if (consultListItem == null) {
			String consultId = intent.getStringExtra("consultId");
			if (consultId == null) {
				SuperToast superToast = new SuperToast(getApplicationContext());
				superToast.setContentText("该问询数据有误，请联系客服");
				superToast.show();
				finish();
				return;
			} else {
				forceWaitDialog.show();
				MyService.getConsultDetail(consultId,
						new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject responseObject) {
								forceWaitDialog.hide();
								if (responseObject.isSuccess()) {
									initByConsultObj(responseObject
											.getData(ConsultListItem.class));
								} else {
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText(responseObject
											.getMessage(), "加载问询数据出错，请稍后重试");
									superToast.show();
									finish();
								}
							}
						});
			}
		} else {
			initByConsultObj(consultListItem);
		}
		super.onNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doctor_info:
			// Opens the doctor's page when a doctor is assigned and the hospital page otherwise.
			// With neither, only the analytics event fires.
			if (consultListItem.getDoctorId() != null) {
				// 转到对应的医生详情操作界面
				Intent intent = new Intent(QuestionsDetailActivity.this,
						RegActivity.class);
				intent.putExtra("doctorId", consultListItem.getDoctorId());
				startActivity(intent);
			} else if (consultListItem.getHospitalId() != null) {
				// 到机构详情
				Intent intent = new Intent(QuestionsDetailActivity.this,
						HospitalDetailActivity.class);
				intent.putExtra("hospitalId", consultListItem.getHospitalId());
				startActivity(intent);
			}
			MobclickAgent.onEvent(MyApplication.getInstance(), "event295");
			break;
		case R.id.btn_send:
			// 点击发送按钮后
			if (remainCount > 0
					&& !"3".equals(consultListItem.getConsultStatus())
					&& !"4".equals(consultListItem.getConsultStatus())) {
				String contString = contentEditText.getText().toString();
				Message msg = generateMessageObj(contString, "1");
				send(msg, null);
			} else {
				if ("0".equals(consultListItem.getConsultStatus())
						|| consultListItem.getDoctorId() == null) {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("您暂时不能发送咨询消息");
					superToast.show();
				} else {
					prepareZhuiwen();
				}
			}
			MobclickAgent.onEvent(MyApplication.getInstance(), "event294");
			break;
		case R.id.btn_voice_switch:
			// Toggles between the text box and the hold-to-record button. Switching to voice also
			// hides the soft keyboard.
			if (contentEditText.getVisibility() == View.VISIBLE) {
				startVoice.setVisibility(View.VISIBLE);
				contentEditText.setVisibility(View.GONE);
				voiceSwitch.setImageResource(R.drawable.msg_keybord);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} else {
				contentEditText.setVisibility(View.VISIBLE);
				startVoice.setVisibility(View.GONE);
				voiceSwitch.setImageResource(R.drawable.msg_voice);
			}
			break;
		case R.id.btn_extra_oper:
			if (remainCount > 0
					&& !"3".equals(consultListItem.getConsultStatus())
					&& !"4".equals(consultListItem.getConsultStatus())) {
				if (extraOperContainer.getVisibility() == View.GONE) {
					extraOperContainer.setVisibility(View.VISIBLE);
				} else {
					extraOperContainer.setVisibility(View.GONE);
				}
			} else {
				if ("0".equals(consultListItem.getConsultStatus())
						|| consultListItem.getDoctorId() == null) {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("您暂时不能发送咨询消息");
					superToast.show();
				} else {
					prepareZhuiwen();
				}
			}
			break;
		case R.id.btn_send_img:
			// The image picker is created once and reused. A picked image is shrunk to at most
			// 960×960 and compressed at quality 100 for upload, while the original bitmap is
			// attached for local display. Any exception in that process shows "上传图片出错" and sends
			// nothing.
			if (isd == null) {// 加载图片
				isd = new ImageSelectDialog();
				isd.setOnImageSelectedListener(new ImageSelectDialog.OnImageSelectedListener() {
					@Override
					public void onImageSelected(ImageSelectDialog.ImagePackage imagePackage) {
						if (imagePackage.status()) {
							// 压缩
							try {
								Message msg = generateMessageObj(null, "2");
								msg.setAttachment(imagePackage.getBitmap());
								send(msg, BitmapUtil.compressImageByQuality2(
										BitmapUtil.compressImageByResize(
												imagePackage.getPath(), 960,
												960), 100));
								extraOperContainer.setVisibility(View.GONE);
							} catch (Exception e1) {
								SuperToast superToast = new SuperToast(
										getApplicationContext());
								superToast.setContentText("上传图片出错");
								superToast.show();
								e1.printStackTrace();
							}
						} else {
							SuperToast superToast = new SuperToast(
									getApplicationContext());
							superToast.setContentText("图片未找到");
							superToast.show();
						}
					}
				});
			}
			isd.show(getSupportFragmentManager(), null);
			MobclickAgent.onEvent(MyApplication.getInstance(), "event296");
			break;
		case R.id.btn_close_consult:
			// 结束问询: the server marks the consult ended ("3"), the chat redraws as ended, the list
			// reloads on return, and the summary opens, where an ended consult is rated.
			MyService.closeSession(consultListItem.getConsultId() + "",
					new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							ToastUtil.shortToast(getApplicationContext(),
									responseObject.getMessage());
							// On success the status is set locally to "3" so that initView locks
							// the input without a reload.
							if (responseObject.isSuccess()) {
								refresh = RESULT_CODE_FINISH;
								consultListItem.setConsultStatus("3");
								extraOperContainer.setVisibility(View.GONE);
								initView();
								Intent intent = new Intent(QuestionsDetailActivity.this,
										ConsultDetail.class);
								intent.putExtra("data", consultListItem);
								startActivity(intent);
							}
						}
					});
			break;
		case R.id.pinfo_single_view:
			// Tapping the one-line summary expands the detail panel. The drop button toggles
			// between the two views, and the arrow icon tracks the state.
			pinfoSingleView.setVisibility(View.GONE);
			pinfoDetailView.setVisibility(View.VISIBLE);
			dropBtn.setImageResource(R.drawable.up_list);
			break;
		case R.id.btn_drop:
			if (pinfoDetailView.getVisibility() == View.GONE) {
				pinfoSingleView.setVisibility(View.GONE);
				pinfoDetailView.setVisibility(View.VISIBLE);
				dropBtn.setImageResource(R.drawable.up_list);
			} else {
				pinfoDetailView.setVisibility(View.GONE);
				pinfoSingleView.setVisibility(View.VISIBLE);
				dropBtn.setImageResource(R.drawable.down_list);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives new consult messages broadcast inside the app. For a consult with no doctor or
	 * hospital yet, the first reply assigns one: the global ids are taken from the message, then
	 * the consult is refetched and rebuilt, which reloads history from local storage instead of
	 * appending. Otherwise the message is appended directly.
	 */
	private class MessageBackReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("tcm.consult.send")) {
				MyLogger.getLogger(TAG).e(
						"---MessageBackReciver---"
								+ intent.getStringExtra("message"));
				tipView.setVisibility(View.GONE);
				Message message = (Message) intent
						.getSerializableExtra("data");
				if (consultListItem.getDoctorId() == null
						&& consultListItem.getHospitalId() == null) {
					MyApplication.consultOppositeId = message.getSenderId();
					MyApplication.messagePrincipalId = message
							.getPrincipalId();
					MyService.getConsultDetail(
							consultListItem.getConsultId() + "",
							new OnResponseListener() {
								@Override
								public void onResponse(
										ResponseObject responseObject) {
									forceWaitDialog.hide();
									if (responseObject.isSuccess()) {
										initByConsultObj(responseObject
												.getData(ConsultListItem.class));
									}
								}
							});
				} else {
					getMessage(message);
				}
			}
		}
	}

	/**
	 * Counts recording seconds on the main-thread handler, so updating recordTimeView is allowed.
	 * Each run adds one and reschedules itself one second later. recordTime keeps its value after
	 * cancel, which lets ACTION_UP read the final length.
	 */
	private class RecordTimeTask implements Runnable {
		private int recordTime = 0;

		@Override
		public void run() {
			try {
				recordTimeView.setText(String.valueOf(++recordTime) + "s");
			} catch (Exception e) {
			}
			handler.postDelayed(this, 1000);
		}

		/**
		 * Removing pending callbacks first means calling start again restarts the chain and does
		 * not run two counters at double speed.
		 */
		public void start() {
			handler.removeCallbacks(this);
			handler.post(this);
		}

		public void cancel() {
			handler.removeCallbacks(this);
		}
	}

	@Override
	public void finish() {
		// A result is set only after a paid follow-up or a close. Otherwise the default result stands.
		if (refresh != 0) {
			setResult(refresh);
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		// Notifies the application before the base class pauses, matching the order used in
		// onCreate and onResume.
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}
}
