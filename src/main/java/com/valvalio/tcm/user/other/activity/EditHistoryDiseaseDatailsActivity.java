/*
 * Lets the user view and edit one medical history entry: its text, its date and a list of image
 * and voice attachments. The record and patient id/name come from the intent, and the screen stays
 * read-only until the top bar's edit button switches it to edit mode; a new entry starts in edit
 * mode. Images from the gallery or camera and finished voice recordings are appended both to the
 * displayed attachment list and to three parallel lists in tcmEntity that share one index per new
 * file. Submitting prepares upload files (re-compressing images) in one task, then passes
 * tcmEntity to HistoryDiseaseService.createRecord and closes the screen on success. Voice
 * recording is a three-state machine stepped by handleRecord, with a 100 ms Handler tick counting
 * voiceLength.
 */
package com.valvalio.tcm.user.other.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvalio.hffw.common.BaseObtainImageActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil.BackTask;
import com.valvalio.hffw.utils.SimpleTaskUtil.ForeTask;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.TimeUtil;
import com.valvalio.hffw.utils.UriUtil;
import com.valvalio.hffw.utils.record.AudioRecordUtils;
import com.valvalio.hffw.utils.record.FileUtils;
import com.valvalio.tcm.entity.meta.TcmMedicalRecord;
import com.valvalio.tcm.entity.meta.TcmMedicalRecordAttachment;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.ImagesViewDialog;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.adapter.EditHistoryDiseaseDatailsAdapter;
import com.valvalio.tcm.user.other.entity.TcmMedicalRecordEntity;
import com.valvalio.tcm.user.other.service.HistoryDiseaseService;
import com.valvalio.tcm.user.other.view.RadioButtonCenter;
import com.valvalio.tcm.user.zhaoyisheng.view.ExpandTabView;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 * 类描述：病史档案编辑界面
 *
 */
public class EditHistoryDiseaseDatailsActivity extends BaseObtainImageActivity
		implements OnClickListener {
	
	
	private SuperToast mToast; 		//自定义Toast
	private int window_width, window_height;// 屏幕宽度高度

	private Topbar tp_bar;
	private RadioGroup rg_history_radioGroup;
	private ListView listview = null;
	private RelativeLayout rl_history_time;
	private ExpandTabView et_history_time; 		// 编辑界面日期view
	private EditText et_history_record_content; // 编辑界面录入编辑框
	private TcmMedicalRecord tcmMedicalRecord = null;//上一个界面传递过来的tcmMedicalRecord对象
	/**
	 * Backing list of the adapter; initData swaps in the record's own attachment list when that
	 * list has items, otherwise this empty list is kept.
	 */
	private List<TcmMedicalRecordAttachment> attachment = new ArrayList<TcmMedicalRecordAttachment>();	//listview 数据集
	/**
	 * recordPath, mediaType and recordAttr are always appended and removed together, so index i of
	 * each describes the same new file; deleteId collects ids of existing attachments the user
	 * removed.
	 */
	private TcmMedicalRecordEntity tcmEntity = new TcmMedicalRecordEntity();//需要提交的数据模型
	private ToggleButton tButton;
	private EditHistoryDiseaseDatailsAdapter<TcmMedicalRecordAttachment> adapter = null;

	private LinearLayout ll_tab_record;
	private RadioButtonCenter rb_tab_pictrue, rb_tab_photograph,
			rb_tab_record_voice, rb_tab_keyboard;
	/**
	 * Starts false; setViewStatus sets it for a new entry, and the edit button sets it for an
	 * existing one.
	 */
	private boolean isEdit = false;

	// Records 录音功能实现所用变量
	private TextView tvRecordBack, tvRecordComplete, recordContinue,
			tvRecordTime;
	private DialogUtil.WaitDialog waitDialog;// 等待对话框
	/** adudio 实例 */
	private AudioRecordUtils mRecordUtils;
	/** audio 文件名 */
	private String audioRecordFileName, pid, pName;
	/** 最大限定长度 */
	private static final int MAX_LENGTH = 1000 * 60 * 5;
	/** 录音状态 */
	private static final int STATUS_PREPARE = 0, STATUS_RECORDING = 1,
			STATUS_PAUSE = 2;
	/** 当前状态 **/
	private int status = STATUS_PREPARE;
	/** 当前 Runnable */
	private Runnable runnable;
	private Handler handler = new Handler();
	/**
	 * Elapsed recording time in ms, advanced 100 per tick; static, so one counter is shared by
	 * every instance of this screen.
	 */
	private static int voiceLength;//记录录音时间
	private ImageView btnRecord;
	// 请求上传数据文件路径
	public static String TEMP_STORE_PATH = Environment.getExternalStorageDirectory() + "/temp_history_record_file/";

	/**
	 * Order matters: initData fills the views found by initView, and setViewStatus reads
	 * tcmMedicalRecord, which initData sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.activity_history_details_edit);
		initView();
		initData();
		setViewStatus();
	}

	private void initView() {
		tp_bar = (Topbar) findViewById(R.id.tp_bar);
		rg_history_radioGroup = (RadioGroup) findViewById(R.id.rg_history_radio_group);
		listview = (ListView) findViewById(R.id.lv_history_list);
		rl_history_time = (RelativeLayout) findViewById(R.id.rl_history_time);
		et_history_time = (ExpandTabView) findViewById(R.id.et_history_time);
		et_history_record_content = (EditText) findViewById(R.id.et_history_record_content);
		ll_tab_record = (LinearLayout) findViewById(R.id.ll_tab_record);
		rb_tab_pictrue = (RadioButtonCenter) findViewById(R.id.rb_tab_pictrue);
		rb_tab_photograph = (RadioButtonCenter) findViewById(R.id.rb_tab_photograph);
		rb_tab_record_voice = (RadioButtonCenter) findViewById(R.id.rb_tab_record_voice);
		rb_tab_keyboard = (RadioButtonCenter) findViewById(R.id.rb_tab_keyboard);
		rg_history_radioGroup.setOnClickListener(this);
		rl_history_time.setOnClickListener(this);
		tp_bar.setRightBtnClickListener(this);

		// Records
		audioRecordFileName = TimeUtil.getTimestamp();
		// The recorder starts with a timestamp file name; showTabRecordVoice gives it a fresh
		// timestamp each time the record panel opens.
		mRecordUtils = new AudioRecordUtils(this, audioRecordFileName);
		tvRecordBack = (TextView) findViewById(R.id.tv_record_back);
		tvRecordComplete = (TextView) findViewById(R.id.tv_record_complete);
		recordContinue = (TextView) findViewById(R.id.record_continue_txt);
		tvRecordTime = (TextView) findViewById(R.id.tv_time);
		btnRecord = (ImageView) findViewById(R.id.iv_btn_record);
		btnRecord.setOnClickListener(this);
		tvRecordBack.setOnClickListener(this);
		tvRecordComplete.setOnClickListener(this);

		// 绑定TAB点击事件
		rb_tab_pictrue.setOnClickListener(this);
		rb_tab_photograph.setOnClickListener(this);
		rb_tab_record_voice.setOnClickListener(this);
		rb_tab_keyboard.setOnClickListener(this);
	}

	private void initData() {
		// 初始化
		WindowManager manager = getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		mToast = new SuperToast(mContext);
		// 对象传递
		tcmMedicalRecord = (TcmMedicalRecord) getIntent().getSerializableExtra(
				"tcmMedicalRecord");
		// Patient id and name are copied into the submit model only when the caller supplied them.
		pid = getIntent().getStringExtra("pId");
		if(pid != null){
			tcmEntity.setPatientId(pid);
		}
		pName = getIntent().getStringExtra("pName");
		if(pName != null){
			tcmEntity.setPatientName(pName);
		}
		// 编辑界面日期View
		initDateView();
		// initDateView, called just above, already reads tcmMedicalRecord to choose the initial
		// date, which is why the extra is read before it.
		if (tcmMedicalRecord != null) {
			et_history_record_content.setText(tcmMedicalRecord.getContent());
			// A null or empty list on the record keeps the empty default, so the adapter never
			// receives null here.
			if (tcmMedicalRecord.getAttachment() != null && tcmMedicalRecord.getAttachment().size() > 0) {
				attachment = tcmMedicalRecord.getAttachment();
			}
		}
		adapter = new EditHistoryDiseaseDatailsAdapter<TcmMedicalRecordAttachment>(mContext,attachment, itemClickListener);
		listview.setAdapter(adapter);
		//点击图片查看图片
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes attachment directly because the adapter was built over this
				// same list.
				TcmMedicalRecordAttachment temp = attachment.get(position);
				//仅图片类型可以点击
				if (temp != null && "2".equals(temp.getMediaType())) {
					List<String> urls = new ArrayList<String>();
					//如果是本地文件
					if (UriUtil.isLocalFile(temp.getContent())) {
						// A local path is used as is; a server path is joined to BASE_URL, e.g.
						// "img/a.jpg" becomes BASE_URL + "/img/a.jpg".
						urls.add(temp.getContent());
					} else {
						//如果是网络文件
						urls.add(Constants.BASE_URL + "/" + temp.getContent());
					}
					new ImagesViewDialog(EditHistoryDiseaseDatailsActivity.this, urls, 0).show();
				}
			}
		});
		
		//选图、拍照回调设置
		setOnImageSelectedListener(new OnImageSelectedListener() {
			@Override
			public void onImageSelected(ImagePackage imagePackage) {
				//如果图片获取正常
				if (imagePackage != null && imagePackage.getUri() != null) {
					TcmMedicalRecordAttachment temp = new TcmMedicalRecordAttachment();
					temp.setAttachment(imagePackage.getBitmap());
					temp.setMediaType("2");
					temp.setContent(imagePackage.getPath());
					attachment.add(temp);
					adapter.refreshOrData(attachment);
					//放在集合中准备提交
					tcmEntity.getRecordPath().add(imagePackage.getPath());
					tcmEntity.getMediaType().add("2");
					// Images carry no extra attribute, so "0" is added just to keep the three
					// lists the same length.
					tcmEntity.getRecordAttr().add("0");
				}else {
					//如果回调异常，提示
					mToast.setContentText(R.string.error_select_image);
					mToast.show();
				}
				
			}
		});
	}

	// Tab键盘
	protected void showTabKeyboard() {
		et_history_record_content.setFocusable(true);
	}

	// Tab录音
	protected void showTabRecordVoice() {
		// A new timestamp name per opening means each recording session writes under its own name;
		// the complete button stays hidden until the first pause.
		audioRecordFileName = TimeUtil.getTimestamp();
		mRecordUtils.setmAudioRecordFileName(audioRecordFileName);
		rg_history_radioGroup.setVisibility(View.GONE);
		ll_tab_record.setVisibility(View.VISIBLE);
		tvRecordComplete.setVisibility(View.INVISIBLE);

	}

	// Tab拍照
	protected void showTabPhotograph() {
		
		gotoCamera();

	}

	// Tab图库
	private void showTabPictrue() {
		
		gotoPhoto();

	}

	/**
	 * 处理录制事件
	 */
	public void handleRecord() {

		// PREPARE starts recording and zeroes voiceLength; RECORDING pauses and offers complete;
		// PAUSE resumes and keeps voiceLength, so the time continues from where it stopped.
		switch (status) {

		case STATUS_PREPARE:// 准备录音
			mRecordUtils.startRecord();
			btnRecord.setBackgroundResource(R.drawable.record_round_red_bg);
			tvRecordComplete.setVisibility(View.INVISIBLE);
			status = STATUS_RECORDING;
			voiceLength = 0;
			timing();

			break;
		case STATUS_RECORDING:// 录音中
			pauseAudioRecord();
			btnRecord.setBackgroundResource(R.drawable.record_round_blue_bg);
			recordContinue.setVisibility(View.VISIBLE);
			tvRecordComplete.setVisibility(View.VISIBLE);
			status = STATUS_PAUSE;

			break;
		case STATUS_PAUSE:// 恢复录音

			mRecordUtils.startRecord();
			btnRecord.setBackgroundResource(R.drawable.record_round_red_bg);
			recordContinue.setVisibility(View.INVISIBLE);
			tvRecordComplete.setVisibility(View.INVISIBLE);
			status = STATUS_RECORDING;
			timing();

			break;
		default:
			break;
		}

	}

	/**
	 * 暂停录音.
	 */
	public void pauseAudioRecord() {
		// Removing the tick freezes voiceLength while paused.
		mRecordUtils.pauseRecord();
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
			runnable = null;
		}
	}

	/**
	 * 结束录音
	 */
	public void stopAudioRecord() {

		// The tick is removed before the recorder is reinitialised, so no tick sees the recorder
		// mid-reset.
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
			runnable = null;
		}
		mRecordUtils.initializeRecord();
	}

	/**
	 * 取消录音
	 */
	public void cancelAudioRecord() {
		mRecordUtils.resetRecord();
		// The recorder is reset and its timer removed first, then the UI and status return to the
		// prepare state.
		handler.removeCallbacks(runnable);
		resetAudioRecord();
	}

	/**
	 * 复位录音
	 */
	public void resetAudioRecord() {
		// Returns the panel to its idle look: shows 0 time in black, hides the continue text and
		// sets the blue button.
		status = STATUS_PREPARE;
		voiceLength = 0;
		tvRecordTime.setTextColor(Color.BLACK);
		tvRecordTime.setText(TimeUtil.convertMilliSecondToMinute2(voiceLength));
		recordContinue.setText(R.string.record_continue);
		recordContinue.setVisibility(View.GONE);
		tvRecordTime.setVisibility(View.VISIBLE);
		btnRecord.setBackgroundResource(R.drawable.record_round_blue_bg);
	}

	/**
	 * Each call builds a new tick and posts it after 100 ms; handleRecord calls it only when
	 * leaving PREPARE or PAUSE, where no tick is pending, so at most one chain runs.
	 */
	private void timing() {
		runnable = new Runnable() {

			@Override
			public void run() {
				/**
				 * 录音最后10秒显示红色提示
				 */
				voiceLength += 100;
				// Turns red from 290000 ms, the last 10 seconds of MAX_LENGTH, i.e. from the
				// 2900th tick.
				if (voiceLength >= (5 * 60 * 1000 - 10000)) {
					tvRecordTime.setTextColor(getResources().getColor(R.color.red_n));
				} else {
					tvRecordTime.setTextColor(Color.BLACK);
				}

				// MAX_LENGTH is 300000 ms. At one tick per 100 ms, recording pauses after about
				// 3000 ticks, and the last tick neither updates the text nor reposts.
				if (voiceLength > MAX_LENGTH) {
					// Status is RECORDING here, so this call pauses the recorder and shows the
					// complete button.
					handleRecord();
				} else {

					tvRecordTime.setText(TimeUtil.convertMilliSecondToMinute2(voiceLength));
					handler.postDelayed(this, 100);
				}
			}
		};
		handler.postDelayed(runnable, 100);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.rl_history_time:
			// tButton is the toggle returned by et_history_time.setValue in initDateView; tapping
			// the row opens or closes the calendar.
			tButton.performClick();
			break;

		case R.id.rb_tab_pictrue:
			showTabPictrue();
			break;
		case R.id.rb_tab_photograph:
			showTabPhotograph();
			break;
		case R.id.rb_tab_record_voice:
			showTabRecordVoice();
			break;
		case R.id.rb_tab_keyboard:
			showTabKeyboard();
			break;

		case R.id.tv_record_back:
			// Cancel discards the take and returns the panel to PREPARE before the tab group is
			// shown again.
			cancelAudioRecord();
			rg_history_radioGroup.setVisibility(View.VISIBLE);
			ll_tab_record.setVisibility(View.GONE);
			break;
			
		case R.id.iv_btn_record:
			handleRecord();
			break;

		case R.id.tv_record_complete:// 录音完成保存录音
			// Stopping first cancels the tick so voiceLength no longer changes before it is read
			// below.
			stopAudioRecord();
			rg_history_radioGroup.setVisibility(View.VISIBLE);
			ll_tab_record.setVisibility(View.GONE);

			//填充集合中要上传的数据
			TcmMedicalRecordAttachment temp = new TcmMedicalRecordAttachment();
			temp.setMediaType("4");
			temp.setContent(FileUtils.getFilePath(audioRecordFileName));
			// Length is stored as whole seconds by integer division, e.g. 12300 ms becomes "12".
			temp.setAttr(voiceLength / 1000 +"");
			attachment.add(temp);
			adapter.refreshOrData(attachment);
			tcmEntity.getRecordPath().add(FileUtils.getFilePath(audioRecordFileName));
			tcmEntity.getMediaType().add("4");
			tcmEntity.getRecordAttr().add(voiceLength / 1000 + "");
			// 完成后自动回到准备状态
			resetAudioRecord();
			break;
		case R.id._topbar_btn_right:
			// The button text chooses the action: "finish" submits, "edit" turns on edit mode; the
			// first branch leaves the text unchanged, so one press runs only one branch.
			String finishVal = getResources().getString(R.string.finish);
			if (finishVal.equals(tp_bar.getRightBtnText().toString())) {
				// Created here because submit shows it immediately and both result paths dismiss
				// it.
				waitDialog = DialogUtil.createWaitDialog(mContext);
				//提交数据
				submit();
			}
			String editVal = getResources().getString(R.string.edit);
			if (editVal.equals(tp_bar.getRightBtnText().toString())) {
				tp_bar.setRightBtnText(R.string.finish);
				isEdit = true;
				setViewStatus();

			}
			break;
		default:
			break;
		}
	}

	//提交数据
	private void submit() {
		// Runs in two steps: the first task fills tcmEntity and prepares files, the second gets
		// that task's result and any exception and then sends the request.
		waitDialog.show();
		SimpleTaskUtil.postTask(new BackTask<TcmMedicalRecordEntity>() {
			@Override
			public TcmMedicalRecordEntity run() {
				long bitmapStart = System.currentTimeMillis();
				if (tcmMedicalRecord != null) {
					// Only an existing record gets a record id; a new entry is sent without one.
					tcmEntity.setRecordId(tcmMedicalRecord.getId() + "");
				}
				tcmEntity.setContent(StringUtil.getViewSpaceByStr(et_history_record_content));
				// The date is the title of the date view, which the calendar callback updates on
				// each selection.
				tcmEntity.setRecordDate(et_history_time.getTitle(0));
				List<String> filePathList = tcmEntity.getRecordPath();
				if (filePathList != null && filePathList.size() > 0) {
					// record lines up with recordPath by index; an entry whose path is empty
					// leaves its slot null.
					File[] record = new File[filePathList.size()];
					for (int i = 0; i < filePathList.size(); i++) {
						String recordFileName = filePathList.get(i);
						if (!StringUtil.isEmpty(recordFileName)) {
							// 如果是图片将会被再次压缩后放在特定目录
							if ("2".equals(tcmEntity
									.getMediaType().get(i))) {
								// Images are resized to fit 960 by 960, recompressed at quality
								// 100 and written under TEMP_STORE_PATH; voice files are sent as
								// they are.
								record[i] = BitmapUtil.storeInSD(
										TEMP_STORE_PATH, BitmapUtil.compressImageByQuality2(BitmapUtil.compressImageByResize(recordFileName, 960, 960), 100));
							} else {
								record[i] = new File(recordFileName);
							}
						}
					}
					tcmEntity.setRecord(record);
					System.out.println("处理图片耗时："
							+ (System.currentTimeMillis() - bitmapStart));
				}
				// The result is not used; the second task reads tcmEntity directly.
				return null;
			}
		}, new ForeTask<TcmMedicalRecordEntity>() {

			@Override
			public void run(TcmMedicalRecordEntity result, Exception e) {
				// Any failure while preparing files stops here, before any network request.
				if (e != null) {
					waitDialog.dismiss();
					mToast.setContentText("操作信息失败！");
					mToast.show();
					return;
				}
				long requestStart = System.currentTimeMillis();
				HistoryDiseaseService.createRecord(tcmEntity,
						new OnResponseListener() {
							@Override
							public void onResponse(
									ResponseObject responseObject) {
								// On success the screen closes; either way the wait dialog is
								// dismissed after the toast.
								if (responseObject.isSuccess()) {

										mToast.setContentText("操作信息成功！");
										mToast.show();
										finish();

								} else {
									mToast.setContentText(responseObject
											.getMessage());
									mToast.show();
								}
								waitDialog.dismiss();
								System.out.println("上传图片耗时："
										+ (System.currentTimeMillis() - requestStart));
							}

						});
			}
		});

	}

	/**
	 * 编辑界面日期View
	 */
	private void initDateView() {
		CalendarPickerView calView = (CalendarPickerView) getLayoutInflater()
				.inflate(R.layout.calender_view, null);
		// The calendar allows dates from one year before to one year after today.
		Calendar minYear = Calendar.getInstance();
		minYear.add(Calendar.YEAR, -1);
		Calendar maxYear = Calendar.getInstance();
		maxYear.add(Calendar.YEAR, 1);
		calView.init(minYear.getTime(), maxYear.getTime(), Locale.CHINA);
		// The initial date is the record's date for an existing entry or today for a new one, both
		// as yyyy-MM-dd, the format convertStrByDate parses.
		String nowDataTime = null;
		if (tcmMedicalRecord != null) {
			nowDataTime = tcmMedicalRecord.getRecordDate();
		} else {
			nowDataTime = StringUtil.convertDataTimeStr(
					System.currentTimeMillis(), "yyyy-MM-dd");
		}
		calView.selectDate(StringUtil.convertStrByDate(nowDataTime,
				"yyyy-MM-dd"));
		// setValue returns the toggle that the date row's click handler presses.
		tButton = et_history_time.setValue(calView, nowDataTime);
		calView.setOnDateSelectedListener(new OnDateSelectedListener() {

			@Override
			public void onDateUnselected(Date date) {

			}

			// 选择日期后的回调
			@Override
			public void onDateSelected(Date date) {
				// 设置标题并收起日历
				et_history_time.setTitle(new SimpleDateFormat("yyyy-MM-dd")
						.format(date));
				// Collapses the calendar after a pick, with the chosen date now shown as the
				// title.
				et_history_time.hideView(0);
			}
		});

	}

	/**
	 * 根据传递的数据显示界面
	 */
	@SuppressLint("ResourceAsColor")
	private void setViewStatus() {
		// A missing record means a new entry, so the screen starts in edit mode with the finish
		// label; an existing record stays read-only until edit is pressed.
		if (tcmMedicalRecord == null) {
			tp_bar.setRightBtnText(R.string.finish);
			isEdit = true;
		}

		// Both branches set the same views, so only isEdit decides whether date, text and
		// attachment tabs respond.
		if (isEdit) {
			//支持点击
			rl_history_time.setClickable(true);
			rl_history_time.setEnabled(true);
			et_history_record_content.setClickable(true);
			et_history_record_content.setEnabled(true);
			rg_history_radioGroup.setClickable(true);
			rg_history_radioGroup.setEnabled(true);
			rb_tab_pictrue.setClickable(true);
			rb_tab_pictrue.setEnabled(true);
			rb_tab_photograph.setClickable(true);
			rb_tab_photograph.setEnabled(true);
			rb_tab_record_voice.setClickable(true);
			rb_tab_record_voice.setEnabled(true);
			rb_tab_keyboard.setClickable(true);
			rb_tab_keyboard.setEnabled(true);
		} else {
			//不支持点击
			rl_history_time.setClickable(false);
			rl_history_time.setEnabled(false);
			et_history_record_content.setClickable(false);
			et_history_record_content.setEnabled(false);
			rg_history_radioGroup.setClickable(false);
			rg_history_radioGroup.setEnabled(false);
			rb_tab_pictrue.setClickable(false);
			rb_tab_pictrue.setEnabled(false);
			rb_tab_photograph.setClickable(false);
			rb_tab_photograph.setEnabled(false);
			rb_tab_record_voice.setClickable(false);
			rb_tab_record_voice.setEnabled(false);
			rb_tab_keyboard.setClickable(false);
			rb_tab_keyboard.setEnabled(false);
		}

	}

	@Override
	protected void onDestroy() {
		// Stopping here removes any pending tick so it cannot run after the screen is gone.
		stopAudioRecord();
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();

	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}
	
	/**
	 * 删除图片/录音
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The clicked view's tag is read as the attachment to remove; a missing tag does
			// nothing.
			TcmMedicalRecordAttachment tcm = (TcmMedicalRecordAttachment) v.getTag();
			if (tcm != null) {
				attachment.remove(tcm);
				adapter.refreshOrData(attachment);
				// An item with an id already exists on the server, so its id is queued in deleteId
				// for the submit.
				if (tcm.getId() != null) {
					tcmEntity.getDeleteId().add(tcm.getId() + "");
				}
				// An item added in this session is found by its path, and the same index is
				// removed from all three lists so they stay aligned.
				for (int i = 0; i < tcmEntity.getRecordPath().size(); i++) {
					if (tcmEntity.getRecordPath().get(i).equals(tcm.getContent())) {
						tcmEntity.getRecordPath().remove(i);
						tcmEntity.getMediaType().remove(i);
						tcmEntity.getRecordAttr().remove(i);
					}
				}
			}
		}
	};

}
