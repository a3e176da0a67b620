/*
 * Shows one doctor's profile, their appointment slot list and the actions a patient can take on
 * that doctor. onCreate reads the doctor and hospital ids from the Intent, wires the click
 * handlers and starts separate requests for auction availability, doctor details and the slot
 * list. The slot-list callback then calls checkOnline, and that callback is what hides the wait
 * dialog. Because these callbacks can arrive in any order, fields such as doctor, doctorName and
 * onlineStatus may still be unset when other code reads them, so that code checks for null or
 * falls back. One shared click listener, dispatching by view id, serves both the page and the
 * add-to-my-doctors dialog, whose date, segment and matched calendar entry live in fields that
 * setDoctorCalendar fills.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.TimeUtil;
import com.valvalio.tcm.entity.meta.TcmBookApply;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.entity.ApplyForPatientEntity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.view.ListViewForScrollView;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.asking.PatientInfoActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.adapter.RegistAdapter;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 找医生 ---> 医生详情/挂号页面.
 */
public class RegActivity extends BaseActivity {

    /**
     * Toggled by the show-more button and by taps on either text view; false means both texts are
     * shown on a single line.
     */
    private boolean showMoreInfo = false;/*是否显示 简介 和 擅长详细信息标记*/
    private ImageView gonInView;/*展开收起按钮*/
    /**
     * Raw slot list from queryRegList; null until that request succeeds, and initRegList splits it
     * by hospital.
     */
    private List<DoctorCalendar> regList;/*号表列表*/
    private TextView onLineView;/*是否在线标题*/
    private TextView dateAndTimeLabel = null;  /*挂号日期：显示选择的日期*/
    private TextView briefInfo;/*精简doc description*/
    private TextView goodAt;/*精简skill*/
    private ListViewForScrollView regListView; /*号表list view*/
    private LinearLayout askImgLayout;  /*问询布局*/
    /**
     * Result of the latest searchDoctorCalendar call. It is reset to null before each search, and
     * the confirm button refuses to submit while it is null.
     */
    private DoctorCalendar doctorCalendar = null;/*号表*/
    private TextView emptyView;/*无号源提示*/
    /**
     * Filled by initRegList. When no hospitalId was passed, this holds the whole regList and
     * otherHospitalRegList stays null.
     */
    private List<DoctorCalendar> thisHospitalRegList  = null;/*当前医院号*/
    private List<DoctorCalendar> otherHospitalRegList = null;/*其他医院号*/
    private ScrollView mScrollView;/* 医生信息 */
    /**
     * Written only by the checkOnline callback and stays 0 until it arrives, so the ask button
     * treats the doctor as offline before then.
     */
    private int onlineStatus = 0;  /* 在线状态 0为离线, 大于0为在线 */
    /**
     * Created in initDataPickerView with the current time, then changed only by the date picker.
     * It supplies both the label text and the segment lookup.
     */
    private Calendar dateAndTime;/*选择日期*/
    private DatePickerDialog.OnDateSetListener onDateSetListener;
    private Doctor doctor;/*选择医生信息*/
    private Button btn_mydoctor;/*我的医生*/
    /**
     * A new dialog is built on every tap of the my-doctor button, and the dialog's view fields
     * below are rebound each time.
     */
    private Dialog mDialog;/*添加新我的医生poup*/
    private TextView tv_tip;
    /**
     * Read by TimeUtil.getDateSegment together with dateAndTime. It is set from the radio buttons
     * and chosen automatically when the dialog opens.
     */
    private int tag = 1; /*1.上午 2.下午*/
    private boolean showCurrentDay; /*是否显示当天挂号*/
    private String doctorId;
    private String doctorName;
    private String hospitalId;
    private SuperToast mToast;/*弹出infomation*/
    private Button fellowImage;/*关注button*/
    private View reviewLayout;/*评论列表*/
    private View rl_mainview;
    private EditText et_hospital; /*挂号医院*/
    private EditText et_illness;  /*疾病描述*/
    private View operContainer; /*操作区域*/
    
    /**
     * Set true only when checkAuction succeeds. Until that response arrives, tapping the auction
     * button shows the no-auction message.
     */
    private boolean auctionFlag;
    
    private RadioGroup rgDatesegment;/*选择时段*/
    /**
     * Shown before queryRegList and hidden in the checkOnline callback, so it covers both requests
     * in sequence.
     */
    private Dialog waitDialog;
    
    /**
     * Hospital used for the booking request. It falls back to hospitalId when the Intent has no
     * book_hospitalId extra.
     */
    private String bookHospitalId;
    
    /**
     * Made visible only after the slot list loads, when a booking hospital is known and no spare
     * slots remain.
     */
    private View treatBookLayout;
    
    /**
     * These two views belong to the dialog. setDoctorCalendar shows one or the other depending on
     * whether a calendar entry matched.
     */
    private View noHospitalView;
    private View hospitalContainer;
    
    // activity返回功能编码
    public static final int REQUEST_CODE_FOR_BOOK = 1001;
    
    /**
     * The listener field is initialised during construction, before onCreate runs, so it can be
     * attached to views here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        waitDialog = DialogUtil.createWaitDialog(this);
        setContentView(R.layout.zhaoyisheng_doc_detail);
        // 批量绑定监听
        mToast = new SuperToast(this);
        rl_mainview = this.findViewById(R.id.rl_mainview);
        onLineView = (TextView) findViewById(R.id.askText);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        goodAt = (TextView) findViewById(R.id.goodAt);
        briefInfo = (TextView) findViewById(R.id.briefInfo);
        gonInView = (ImageView) findViewById(R.id.go_in);
        findViewById(R.id.auctionImgLayout).setOnClickListener(onClickListener);
        
        mScrollView = (ScrollView) findViewById(R.id.newsScrollView);
        operContainer = findViewById(R.id.oper_container);
        reviewLayout = findViewById(R.id.reviewLayout);
        askImgLayout = (LinearLayout) findViewById(R.id.askImgLayout);
        emptyView = (TextView) findViewById(R.id.empty_view);
        regListView = (ListViewForScrollView) findViewById(R.id.reg_list_view);
        treatBookLayout = findViewById(R.id.treatBookLayout);
        treatBookLayout.setOnClickListener(onClickListener);
        fellowImage = (Button) findViewById(R.id.fellowImage);
        fellowImage.setOnClickListener(onClickListener);
        btn_mydoctor = (Button) findViewById(R.id.btn_mydoctor);
        btn_mydoctor.setOnClickListener(onClickListener);
        Button showMoreInfoView = (Button) findViewById(R.id.showMoreBtn);
        showMoreInfoView.setOnClickListener(onClickListener);
        briefInfo.setOnClickListener(onClickListener);
        goodAt.setOnClickListener(onClickListener);
        
        // doctorId is passed to every request below. hospitalId only controls how the slot list is
        // split, and bookHospitalId only feeds the booking screen.
        doctorId = getIntent().getStringExtra("doctorId");
        hospitalId = getIntent().getStringExtra("hospitalId");
        bookHospitalId = getIntent().getStringExtra("book_hospitalId");
        if (bookHospitalId == null) {
            bookHospitalId = hospitalId;
        }
        showCurrentDay = getIntent().getBooleanExtra("showCurrentDay", false);
        
        //检查是否有竞拍
        DocService.checkAuction(doctorId, new OnResponseListener() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isSuccess()){
                	// Only success changes the flag; a failure leaves it false and shows the
                	// server message.
                	auctionFlag=true;
                }else {
                     SuperToast mToast = new SuperToast(MyApplication.getInstance());
                     mToast.setContentText(responseObject.getMessage());
                     mToast.show();
                    
                }
            }
        });
        // 获取医生详情
        DocService.getDocDetail(doctorId, new OnResponseListener() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isSuccess()) {
                    // doctorName is kept separately so initRegList can use it if it runs after
                    // this callback.
                    doctor = responseObject.getData(Doctor.class);
                    doctorName = doctor.getName();
                    initDocInfoView();
                } else {
                    SuperToast mToast = new SuperToast(MyApplication.getInstance());
                    mToast.setContentText(responseObject.getMessage());
                    mToast.show();
                }
            }
        });
        // 获取医生号表信息
        waitDialog.show();
        // A null second argument and the showCurrentDay flag from the Intent are passed through
        // unchanged.
        DocService.queryRegList(doctorId, null, showCurrentDay, new OnResponseListener() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isSuccess()) {
                    regList = responseObject.getArrayData(DoctorCalendar.class);
                    initRegList();
                    
                    // The booking entry appears only when there is a hospital to book at and
                    // hasVeryCount finds no spare capacity. It is never hidden again here.
                    if (bookHospitalId != null && !hasVeryCount(regList)) {
                        operContainer.setVisibility(View.VISIBLE);
                        treatBookLayout.setVisibility(View.VISIBLE);
                    }
                    
                } else {
                    SuperToast mToast = new SuperToast(MyApplication.getInstance());
                    mToast.setContentText(responseObject.getMessage());
                    mToast.show();
                }
                // Called on both success and failure, so the wait dialog is hidden whichever way
                // the slot request ends.
                checkOnline();
            }
        });
        reviewLayout.setOnClickListener(onClickListener);
        /*问一下 */
        final ImageView askImgView = (ImageView) findViewById(R.id.askImg);
        final ImageView auctionImgView = (ImageView) findViewById(R.id.auctionImg);
        findViewById(R.id.askImgLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the doctor details have loaded, and the analytics event
                // below also fires only in that case.
                if (doctor != null) {
                    if (onlineStatus > 0) {
                        // This local dialog shadows the waitDialog field, so dismissing it leaves
                        // the page-level wait dialog untouched.
                        final Dialog waitDialog = DialogUtil.createForceWaitDialog(RegActivity.this);
                        waitDialog.show();
                        DocService.checkConsultExist(doctor.getDoctorId(), new OnResponseListener() {
                            
                            @Override
                            public void onResponse(ResponseObject responseObject) {
                                waitDialog.dismiss();
                                if (responseObject.isSuccess()) {
                                    ConsultListItem consultListItem = responseObject.getData(ConsultListItem.class);
                                    // A missing consult, or one whose status is "0", starts a new
                                    // consult from the patient-info screen; any other status
                                    // reopens the existing consult.
                                    if (consultListItem == null || "0".equals(consultListItem.getConsultStatus())) {
                                        Intent intent = new Intent(RegActivity.this, PatientInfoActivity.class);
                                        intent.putExtra("doctor", doctor);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(RegActivity.this, QuestionsDetailActivity.class);
                                        intent.putExtra("data", consultListItem);
                                        startActivity(intent);
                                    }
                                } else {
                                    // A failure with no message is silent.
                                    if (responseObject.getMessage() != null) {
                                    	showInfo(responseObject.getMessage());
                                    }
                                }
                            }
                        });
                    } else {
                        showInfo("医师不在线");
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event369");
                }
            }
        });
        mScrollView.smoothScrollTo(0, 0);
        
        // This must run before the dialog can open, because the dialog reads dateAndTime and uses
        // onDateSetListener.
        initDataPickerView();
        initMyDoctorButton();
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Sums availCount minus bookCount over all entries and reports whether the total is positive.
     * For example, entries (3,1) and (0,2) give 2 + (-2) = 0, so the result is false. A null or
     * empty list also gives false.
     */
    private boolean hasVeryCount(List<DoctorCalendar> regList) {
        boolean hasCount = false;
        if (regList == null || regList.isEmpty()) {
            return hasCount;
        }
        int veryCount = 0;
        for (DoctorCalendar dc : regList) {
            veryCount = veryCount + (dc.getAvailCount() - dc.getBookCount());
        }
        if (veryCount > 0) {
            hasCount = true;
        }
        return hasCount;
    }
    
    /**
     * Builds the calendar and the picker callback once. The callback writes the picked day into
     * dateAndTime, refreshes the label and searches again for that date and the current tag.
     */
    private void initDataPickerView() {
        dateAndTime = Calendar.getInstance(Locale.CHINA);
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                    int monthOfYear, int dayOfMonth) {
                dateAndTime.set(Calendar.YEAR, year);
                dateAndTime.set(Calendar.MONTH, monthOfYear);
                dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
                // The date string is read back from the label that updateLabel has just set, so
                // the label and the search always use the same day.
                setDoctorCalendar(doctorId, StringUtil.getViewSpaceByStr(dateAndTimeLabel),String.valueOf(TimeUtil.getDateSegment(dateAndTime, tag)));
            }
        };
    }
    
    /**
     * Needs dateAndTimeLabel, which exists only once showAddNewMyDoctorPopu has bound it from the
     * dialog.
     */
    private void updateLabel() {                                                                     
        dateAndTimeLabel
                .setText(StringUtil.convertDataTimeStr(dateAndTime.getTimeInMillis(), "yyyy-MM-dd"));                   
    }
    
    /**
     * Called from onCreate and again each time the dialog is dismissed, so the button reflects a
     * doctor that was just added.
     */
    private void initMyDoctorButton() {
        DocService.checkMyDoctor(doctorId, new OnResponseListener() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isSuccess()) {
                    // Comparing with Boolean.TRUE treats missing or null data as "not my doctor",
                    // which shows the button and tip.
                    boolean checkMyDoctor = Boolean.TRUE.equals(responseObject.getData(Boolean.class));
                    if (checkMyDoctor) {
                        // On a failed response neither view is touched, so they keep their layout
                        // visibility.
                        btn_mydoctor.setVisibility(View.GONE);
                        tv_tip.setVisibility(View.GONE);
                    } else {
                        btn_mydoctor.setVisibility(View.VISIBLE);
                        tv_tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    
    /**
     * 是否在线,在线才显示操作按钮.
     */
    public void checkOnline() {
        // Runs only from the slot-list callback. It also copies the status onto doctor when the
        // details have already loaded.
        DocService.checkOnline(doctorId, new OnResponseListener() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                waitDialog.hide();
                if (responseObject.isSuccess()) {
                    // Any value above 0 counts as online. For example, online = 2 shows the ask
                    // row and sets the text for asking now.
                    onlineStatus = responseObject.getData().getIntValue("online");
                    if (doctor != null) {
                        doctor.setOnline(onlineStatus);
                    }
                    if (onlineStatus > 0) {
                        // operContainer is only ever made visible here and in the slot-list
                        // callback, never hidden.
                        operContainer.setVisibility(View.VISIBLE);
                        askImgLayout.setVisibility(View.VISIBLE);
                        onLineView.setText("立即问询");
                    } else {
                        askImgLayout.setVisibility(View.GONE);
                        onLineView.setText("暂不在线");
                    }
                } else {
                    askImgLayout.setVisibility(View.GONE);
                    onLineView.setText("暂不在线");
                }
            }
        });
    }
    
    // 加载医生基本信息
    public void initDocInfoView() {
        // Requires doctor to be non-null and runs only from the successful detail callback.
        CircleImageView imageView = (CircleImageView) findViewById(R.id.iconImage);
        TextView doctorNameText = (TextView) findViewById(R.id.doctorNameText);
        TextView doctorTitleText = (TextView) findViewById(R.id.doctorTitleText);
        TextView doctorHospitalText = (TextView) findViewById(R.id.doctorHospitalText);
        TextView evaluationText = (TextView) findViewById(R.id.evaluationText);
        RatingBar evaluationView = (RatingBar) findViewById(R.id.evaluationBar);
        MyApplication.imageLoader.display(imageView, AuthService.getUserHeadUrl(doctor
                .getDoctorId()));
        doctorNameText.setText(doctor.getName());
        doctorTitleText.setText(doctor.getTitle());
        doctorHospitalText.setText(doctor.getHospitalName());
        // Null skill or description becomes an empty string after the label prefix, so the text
        // never reads "null".
        goodAt.setText(
                new StringBuilder("擅长：").append(doctor.getSkill() == null ? "" : doctor.getSkill())
                        .toString());
        briefInfo.setText(new StringBuilder("简介：").append(
                doctor.getDescription() == null ? "" : doctor.getDescription()).toString());
        // The review row appears only for a positive score, and a score of 0 leaves the score text
        // blank while the bar still shows 0.
        if (doctor.getScore() > 0) {
            reviewLayout.setVisibility(View.VISIBLE);
        } else {
            reviewLayout.setVisibility(View.GONE);
        }
        evaluationText.setText(doctor.getScore() == 0 ? "" : doctor.getScore() + "");
        evaluationView.setRating(doctor.getScore());
        // The underline, colour and click listener are added only when a hospital name exists, so
        // the hospital click case can rely on doctor being loaded.
        if (StringUtil.isEmpty(doctor.getHospitalName())) {
            doctorHospitalText.setVisibility(View.GONE);
        } else {
            doctorHospitalText.setVisibility(View.VISIBLE);
            doctorHospitalText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            doctorHospitalText.setTextColor(getResources().getColor(R.color.green));
            doctorHospitalText.setOnClickListener(onClickListener);
        }
    }
    
    // 初始化预约号源列表
    public void initRegList() {
        // Both lists are reset first so that a second call does not keep results from an earlier
        // one.
        thisHospitalRegList  = null;
        otherHospitalRegList = null;
        if (hospitalId != null) {
            thisHospitalRegList  = new ArrayList<DoctorCalendar>();
            otherHospitalRegList = new ArrayList<DoctorCalendar>();
            if (regList != null) {
                for (DoctorCalendar dc : regList) {
                    // Prefixing with an empty string turns the entry's id into text before
                    // comparing. For example, with hospitalId "12", entries with ids 12 and 7 go
                    // to this list and the other list respectively.
                    if (hospitalId.equals("" + dc.getHospitalId())) {
                        thisHospitalRegList.add(dc);
                    } else {
                        otherHospitalRegList.add(dc);
                    }
                }
            }
        } else {
            thisHospitalRegList = regList;
        }
        
        // Three outcomes: slots here show the list; no slots here but some elsewhere show a link
        // to the others; otherwise a plain no-slots message with its click listener cleared.
        if (thisHospitalRegList == null || thisHospitalRegList.size() == 0) {
            if (otherHospitalRegList != null && !otherHospitalRegList.isEmpty()) {
                regListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                // When the detail callback has not yet set doctorName, a generic word for the
                // doctor is used instead.
                emptyView.setText(Html.fromHtml(new StringBuilder(TextUtils.isEmpty(doctorName) ? "该医生"
                        : doctorName)
                        .append("在该医馆近期无门诊安排<br/><br/>")
                        .append("<u><font color=\"#ffa94d\">")
                        .append("查看该医生的其他门诊安排</font></u>").toString()));
                // Only this branch makes the empty view clickable; the empty_view case then swaps
                // in otherHospitalRegList.
                emptyView.setOnClickListener(onClickListener);
            } else {
                regListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂无可用挂号");
                emptyView.setOnClickListener(null);
            }
        } else {
            regListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            RegistAdapter regAdapter = new RegistAdapter(this, thisHospitalRegList);
            regListView.setAdapter(regAdapter);
        }
    }
    
    /**
     * 点击事件监听.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A single listener handles page buttons and the my-doctor dialog's controls. Ids are
            // unique across both layouts, so one switch is enough.
            switch (v.getId()) {
                case R.id.auctionImgLayout: {
                	if(auctionFlag){
                		Intent intent = new Intent();
                        intent.setClass(RegActivity.this, AuctionListActivity.class);
                		intent.putExtra("doctorId", doctorId);
                		intent.putExtra("doctorName",doctorName);
                		startActivity(intent);
                	}else {                                   		
                    	showInfo("该医师没有竞拍");
					}
                   
                    
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event370");
                }
                    break;
                case R.id.showMoreBtn:
                case R.id.goodAt:
                case R.id.briefInfo: {
                    // Flips both texts between single-line and multi-line together, and the arrow
                    // icon follows the state.
                    if (!showMoreInfo) {
                        goodAt.setSingleLine(false);
                        briefInfo.setSingleLine(false);
                        gonInView.setImageResource(R.drawable.arrow_up);
                        showMoreInfo = true;
                    } else {
                        goodAt.setSingleLine(true);
                        briefInfo.setSingleLine(true);
                        gonInView.setImageResource(R.drawable.arrow_down);
                        showMoreInfo = false;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event371");
                }
                    break;
                case R.id.fellowImage:
                    // If the user is not logged in, checkLoginStatusAndJump returns false and
                    // nothing else in this case runs.
                    if (AuthService.checkLoginStatusAndJump(RegActivity.this)) {
                        final Button followBtn = (Button) v;
                        // The button's current text decides the action. The unfollow label sends
                        // null as the second argument, any other label sends "0", and the text
                        // flips only after a successful reply.
                        if ("取消关注".equals("" + followBtn.getText())) {
                            DocService.fellow(doctorId, null, new OnResponseListener() {
                                @Override
                                public void onResponse(ResponseObject responseObject) {
                                    if (responseObject.isSuccess()) {
                                        followBtn.setText("+关注");
                                        SuperToast mToast = new SuperToast(MyApplication.getInstance());
                                        mToast.setContentText("取消关注成功");
                                        mToast.show();
                                    } else {
                                        SuperToast mToast = new SuperToast(MyApplication.getInstance());
                                        mToast.setContentText(responseObject.getMessage());
                                        mToast.show();
                                    }
                                }
                            });
                        } else {
                            DocService.fellow(doctorId, "0", new OnResponseListener() {
                                @Override
                                public void onResponse(ResponseObject responseObject) {
                                    if (responseObject.isSuccess()) {
                                        followBtn.setText("取消关注");
                                        SuperToast mToast = new SuperToast(MyApplication.getInstance());
                                        mToast.setContentText(responseObject.getMessage());
                                        mToast.show();
                                    } else {
                                        SuperToast mToast = new SuperToast(MyApplication.getInstance());
                                        mToast.setContentText(responseObject.getMessage());
                                        mToast.show();
                                    }
                                }
                            });
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(), "event372");
                    }
                    break;
                case R.id.reviewLayout: { //评论
                    Intent intent = new Intent(RegActivity.this, ReviewsActivity.class);
                    intent.putExtra("doctorId", doctorId);
                    startActivity(intent);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event368");
                }
                    break;
                case R.id.btn_mydoctor: { //我的医生
                    // rl_mainview is passed in, but the dialog is positioned by its own window
                    // gravity.
                    showAddNewMyDoctorPopu(rl_mainview);
                }
                    break;
                /* start 添加我的医生浮层操作 */
                case R.id.et_clinic_date: { // 选择就诊日期
                    // The picker opens on the day currently held in dateAndTime, and its callback
                    // is onDateSetListener.
                    new DatePickerDialog(RegActivity.this, onDateSetListener, dateAndTime
                            .get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime
                            .get(Calendar.DAY_OF_MONTH)).show();
                    break;
                }
                case R.id.rb_forenoon: { /* 上午 */
                    // Picking a segment records it in tag and searches again for the same date
                    // with the new segment.
                    tag = 1;
                    setDoctorCalendar(doctorId, StringUtil.getViewSpaceByStr(dateAndTimeLabel), String.valueOf(TimeUtil.getDateSegment(dateAndTime, tag)));
                    break;
                }
                case R.id.rb_afternoon: { /* 下午 */
                    tag = 2;
                    setDoctorCalendar(doctorId, StringUtil.getViewSpaceByStr(dateAndTimeLabel), String.valueOf(TimeUtil.getDateSegment(dateAndTime, tag)));
                    break;
                }
                case R.id.btn_cancel: {
                    mDialog.dismiss();
                }
                    break;
                case R.id.btn_confirm: {
                    // The dialog stays open while the login screen is shown.
                    if (!AuthService.checkLoginStatusAndJump(mContext)) {
                        return;
                    }
                    // The clinic date is read from the dialog's label, which updateLabel always
                    // fills when the dialog opens.
                    String clinicDate = "" + ((TextView) mDialog.findViewById(
                            R.id.et_clinic_date)).getText();
                    if (TextUtils.isEmpty(clinicDate)) {
                        mToast.setContentText("请选择就诊日期");
                        mToast.show();
                        return;
                    }
                    
                    String illness = "" + ((TextView) mDialog.findViewById(R.id.et_illness)).getText();
                    if (TextUtils.isEmpty(illness)) {
                        mToast.setContentText("请填写疾病");
                        mToast.show();
                        return;
                    }
                    // The request is sent only when the latest search matched a calendar entry;
                    // otherwise the user is told there is no clinic in that slot.
                    if (doctorCalendar != null) {
                        ApplyForPatientEntity entity = new ApplyForPatientEntity();
                        // A null calendar id is sent as null rather than the string "null".
                        entity.setCalendarId(doctorCalendar.getId() != null ? String.valueOf(doctorCalendar.getId()) : null);
                        entity.setDiseaseDescription(et_illness.getText().toString());//患者就诊病历说明
                        DocService.applyForPatient(entity, new OnResponseListener() {
                            
                            @Override
                            public void onResponse(ResponseObject responseObject) {
                                if (!responseObject.isSuccess()) {
                                    mToast.setContentText(responseObject.getMessage());
                                    mToast.show();
                                    return;
                                }
                                mToast.setContentText("操作成功！");
                                mToast.show();
                                // Dismissing runs the dismiss listener, which refreshes the
                                // my-doctor button.
                                mDialog.dismiss();
                            }
                        });
                    } else {
                        mToast.setContentText("该医生在您选择的时段没有门诊!");
                        mToast.show();
                    }
                }
                    break;
                case R.id.empty_view: {
                    // Reachable only after initRegList has set this listener, which happens only
                    // when otherHospitalRegList is non-empty.
                    regListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    RegistAdapter regAdapter = new RegistAdapter(RegActivity.this,
                            otherHospitalRegList);
                    regListView.setAdapter(regAdapter);
                }
                    break;
                case R.id.treatBookLayout: {
                    Intent bookRegIntent = new Intent(RegActivity.this, BookRegActivity.class);
                    TcmBookApply bookApply = new TcmBookApply();
                    // The booking screen receives bookHospitalId, which may differ from the
                    // hospital the page was opened for.
                    bookApply.setHospitalId(bookHospitalId);
                    bookApply.setDoctorId(doctorId);
                    bookRegIntent.putExtra("bookApply", bookApply);
                    startActivity(bookRegIntent);
                }
                    break;
                case R.id.doctorHospitalText: /* 进入医院信息 */
                    Intent intent = new Intent(RegActivity.this, HospitalDetailActivity.class);
                    // This listener is attached only after doctor has loaded, so doctor is
                    // non-null here.
                    intent.putExtra("hospitalId", doctor.getHospitalId());
                    startActivity(intent);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event373");
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Shows a modal notice whose single button just closes it.
     */
    public void showInfo(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("通知").setMessage(msg).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {                            
                    }
                }).show();
    }
    
    /**
     * A successful result for the booking request code is passed straight back to this screen's
     * caller, and the screen then closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FOR_BOOK) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    
    /**
     * 添加新我的医生POP.
     * @param view
     */
    private void showAddNewMyDoctorPopu(View view) {
        // Sizes the dialog to a share of the display. For example, on a 1080 by 1920 display it
        // becomes 918 wide and 1248 tall.
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popu_add_mydoctor);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        lp.height = (int) (display.getHeight() * 0.65); //高度 
        lp.width = (int) (display.getWidth() * 0.85); //宽度 
        dialogWindow.setAttributes(lp);         
        mDialog.setCanceledOnTouchOutside(true);
        // Any way of closing, including touching outside, refreshes the my-doctor button.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                initMyDoctorButton();
            }
        });
        // These fields are rebound to the new dialog's views so that setDoctorCalendar and the
        // confirm case act on the dialog now showing.
        dateAndTimeLabel = (TextView) mDialog.findViewById(R.id.et_clinic_date);
        rgDatesegment = (RadioGroup) mDialog.findViewById(R.id.rg_datesegment);
        noHospitalView = mDialog.findViewById(R.id.no_hos_tip_view);
        hospitalContainer = mDialog.findViewById(R.id.hospital_container);
        et_hospital = (EditText) mDialog.findViewById(R.id.et_hospital);
        et_illness  = (EditText) mDialog.findViewById(R.id.et_illness);
        mDialog.findViewById(R.id.rb_forenoon).setOnClickListener(onClickListener);
        mDialog.findViewById(R.id.rb_afternoon).setOnClickListener(onClickListener);
        mDialog.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        mDialog.findViewById(R.id.et_clinic_date).setOnClickListener(onClickListener);
        updateLabel();
        rgDatesegment.setOnClickListener(onClickListener);
        // Pre-selects the radio button from the current segment: an even value checks afternoon
        // with tag 2, and an odd value checks morning with tag 1.
        if(TimeUtil.getDateSegment(dateAndTime)%2 == 0) {
            rgDatesegment.check(R.id.rb_afternoon);
            tag = 2;
        } else {     
            rgDatesegment.check(R.id.rb_forenoon); 
            tag = 1;
        }
        mDialog.show();
        // Runs a first search for the shown date and segment, so the hospital field fills without
        // any user input.
        setDoctorCalendar(doctorId, StringUtil.getViewSpaceByStr(dateAndTimeLabel), String.valueOf(TimeUtil.getDateSegment(dateAndTime, tag)));                     
    }
    
    
    /**
     * Clears the previous match before searching, so a slow or failed reply cannot leave an entry
     * from another date or segment ready to submit. A failed reply leaves both hospital views as
     * they were.
     */
    private void setDoctorCalendar(String doctorId,String doctorDate,String dateSegment){
        clearDoctorCalendar();
        DocService.searchDoctorCalendar(doctorId,doctorDate,dateSegment,new OnResponseListener() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isSuccess()) {
                    doctorCalendar = responseObject.getData(DoctorCalendar.class);
                    if(doctorCalendar!=null){
                        noHospitalView.setVisibility(View.GONE);
                        hospitalContainer.setVisibility(View.VISIBLE);
                        et_hospital.setText(doctorCalendar.getHospital());
                    } else {
                        noHospitalView.setVisibility(View.VISIBLE);
                        hospitalContainer.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }
    
    /**
     * 重置已选号表和挂号医院.
     */
    private void clearDoctorCalendar() {
         // Requires et_hospital, so it is only valid once the dialog's views are bound.
         doctorCalendar = null;
         et_hospital.setText("");
    }
    @Override
    protected void onResume() {
        MyApplication.getInstance().onActivityResume(this);
        // The follow label is refreshed on every resume. A logged-out user, a failed request or an
        // empty follow list all show the follow label.
        if (UserCache.getMe() != null) {
            DocService.getFellow(doctorId, new OnResponseListener() {
                @Override
                public void onResponse(ResponseObject responseObject) {
                    if (responseObject.isSuccess()) {
                        List<String> fellowDatas = responseObject.getArrayData(String.class);
                        if (fellowDatas == null || fellowDatas.isEmpty()) {
                            fellowImage.setText("+关注");
                        } else {
                            fellowImage.setText("取消关注");
                        }
                    } else {
                        fellowImage.setText("+关注");
                    }
                }
            });
        } else {
            fellowImage.setText("+关注");
        }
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
        // Dismissing the wait dialog before the activity goes away keeps its window from outliving
        // the activity.
        waitDialog.dismiss();
        super.onDestroy();
    }



}
