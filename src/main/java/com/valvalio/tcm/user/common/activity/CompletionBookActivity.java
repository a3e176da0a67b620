/*
 * Shows one bookable doctor time slot passed in through the intent and lets the user fill in
 * patient details to confirm the booking. onCreate reads the slot, fills the summary views through
 * inflateRegModel, prefills the form from the cached user through initUserInfo, and wires the
 * confirm button. Pressing confirm checks login first. Then submitBook validates the form and
 * sends the booking, with the shared wait dialog shown while the request runs. A successful
 * booking sets a preference flag, clears the slot held in BindingDoctorActivity's static field and
 * returns to the main screen in a fresh task.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class CompletionBookActivity extends BaseActivity {
    /**
     * Intent extra key. Its value must be a serializable DoctorCalendar, which onCreate reads into
     * regModel.
     */
    public static final String EXTRA_REG_OBJECT = "extra_reg_object";
    private Topbar topbar;
    private ImageView headImg;
    private TextView doctorName, availableCount;
    private TextView time;
    private TextView address, price;
    private EditText userName;
    private EditText ageView;
    private RadioGroup sexRadioGroup;
    private EditText contact, history;
    private Button confirmBtn;

    /**
     * Slot being booked. Its id is what submitBook sends, and its doctor id drives the follow
     * call, the header image and the detail lookup.
     */
    private DoctorCalendar regModel;
    /**
     * Filled asynchronously by inflateRegModel and stays null until that reply succeeds. A
     * non-null value skips the lookup.
     */
    private Doctor doctor;

    private Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forwards the lifecycle step to the application object, as the resume, pause and destroy
        // overrides below also do.
        MyApplication.getInstance().onActivityCreate(this);
        // The wait dialog is built first so that submitBook can show it and onDestroy can dismiss
        // it.
        waitDialog = DialogUtil.createWaitDialog(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_completion_book);
        topbar = (Topbar) findViewById(R.id.topbar);
        headImg = (ImageView) findViewById(R.id.head_img);
        doctorName = (TextView) findViewById(R.id.doctor_name);
        availableCount = (TextView) findViewById(R.id.available_count);
        time = (TextView) findViewById(R.id.time);
        address = (TextView) findViewById(R.id.address);
        price = (TextView) findViewById(R.id.price);
        userName = (EditText) findViewById(R.id.user_name);
        sexRadioGroup = (RadioGroup) findViewById(R.id.sex);
        ageView = (EditText) findViewById(R.id.ageView);
        contact = (EditText) findViewById(R.id.contact);
        history = (EditText) findViewById(R.id.history);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        regModel = (DoctorCalendar) getIntent().getSerializableExtra(EXTRA_REG_OBJECT);
        /*
         * 加关注
         */
        DocService.fellow(regModel.getDoctorId(), "0", null);

        confirmBtn.setOnClickListener(onClickListener);
        inflateRegModel(regModel);
        initUserInfo();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // Booking only proceeds when the login check returns true. The analytics event
                    // is recorded once the request is sent, not when it succeeds.
                    if (AuthService.checkLoginStatusAndJump(CompletionBookActivity.this)) {
                        submitBook();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "event702");
                    }
                    break;
            }
        }
    };

    private void inflateRegModel(DoctorCalendar regModel) {
        if (regModel != null) {
            if (doctor == null) {
                // The detail request answers later, and only the doctor name waits on it. The
                // other views below are filled at once from the slot.
                DocService.getDocDetail(regModel.getDoctorId(), new OnResponseListener() {
                    @Override
                    public void onResponse(ResponseObject responseObject) {
                        if (responseObject.isSuccess()) {
                            doctor = responseObject.getData(Doctor.class);
                            doctorName.setText(doctor.getName());
                        } else {
                            SuperToast superToast = new SuperToast(MyApplication.getInstance());
                            superToast.setContentText(responseObject.getMessage());
                            superToast.show();
                        }
                    }
                });
            }
            MyApplication.imageLoader.display(headImg, AuthService.getUserHeadUrl(regModel.getDoctorId()));
            // Shows remaining over total places. For example, 20 available with 5 booked gives
            // "15/20".
            availableCount.setText(new StringBuilder().append(regModel.getAvailCount() - regModel.getBookCount()).append("/").append(regModel.getAvailCount())
                    .toString());
            // Shows the date followed by the half day. An odd segment number shows 上午 and an even
            // one 下午, so segment 3 gives 上午 and 4 gives 下午.
            time.setText(new StringBuilder().append(HttpUtil.formatDate(regModel.getDoctorDate())).append(" ").append(regModel.getDateSegment() % 2 == 1 ? "上午" : "下午")
                    .toString());
            address.setText(regModel.getAddress());
            // The price is rendered as HTML so only the amount and 元 are red. For example, 50
            // becomes a red "50元" followed by "/次".
            price.setText(Html.fromHtml("<font color=\"red\">" + regModel.getPrice() + "元</font>/次"));
        }
    }

    /**
     * 初始化默认用户信息
     */
    @SuppressWarnings("deprecation")
    private void initUserInfo() {
        TcmRegUser me = UserCache.getMe();
        if (me != null) {
            userName.setText(me.getName());
            // Sex "1" selects male; any other value, including null, selects female.
            sexRadioGroup.check("1".equals(me.getSex()) ? R.id.male : R.id.female);
            Date myBirthday = me.getBirthday();
            if (myBirthday != null) {
                // Age is only the difference of calendar years, so a birthday later this year
                // already counts. Someone born 30 years back in December shows 30 in January.
                ageView.setText("" + (new Date().getYear() - myBirthday.getYear()));
            }
            contact.setText(me.getMobile());
            history.setText(me.getAnamnesis());
        }
    }

    private void submitBook() {
        if (regModel == null) {
            SuperToast superToast = new SuperToast(MyApplication.getInstance());
            superToast.setContentText("已加载的数据有误");
            superToast.show();
        } else {
            String name = "" + userName.getText();
            String sAge = "" + ageView.getText();
            // Male maps to 1; female or no selection maps to 0.
            int sex = sexRadioGroup.getCheckedRadioButtonId() == R.id.male ? 1 : 0;
            String sContact = "" + contact.getText();
            String sHistory = "" + history.getText();
            // Only name and age are required; contact and history may be sent empty.
            if (TextUtils.isEmpty(name)) {
                SuperToast superToast = new SuperToast(MyApplication.getInstance());
                superToast.setContentText("必须填写姓名");
                superToast.show();
            } else if (TextUtils.isEmpty(sAge)) {
                SuperToast superToast = new SuperToast(MyApplication.getInstance());
                superToast.setContentText("必须填写年龄");
                superToast.show();
            } else {
                waitDialog.show();
                // Age is parsed to an int here, after the empty check above, and the slot id is
                // sent as a string.
                DocService.createHisBook("" + regModel.getId(), name, Integer.parseInt(sAge), sex, sContact, sHistory, new OnResponseListener() {
                    @Override
                    public void onResponse(ResponseObject responseObject) {
                        // hide rather than dismiss keeps the dialog for another attempt; onDestroy
                        // dismisses it.
                        waitDialog.hide();
                        if (responseObject.isSuccess()) {
                            // Success records the binding preference and clears the slot shared
                            // through BindingDoctorActivity's static field before leaving.
                            MyApplication.setPreference("HAS_BINDED", "yes");
                            BindingDoctorActivity.doctorCalendar4Binding = null;
                            SuperToast superToast = new SuperToast(MyApplication.getInstance());
                            superToast.setContentText("您已成功完善挂号信息");
                            superToast.show();
                            Intent homeIntent = new Intent(CompletionBookActivity.this, MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the current task, so back
                            // from the main screen cannot return to this form.
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(homeIntent);
                        } else {
                            SuperToast superToast = new SuperToast(MyApplication.getInstance());
                            superToast.setContentText(responseObject.getMessage());
                            superToast.show();
                        }
                    }
                });
            }
        }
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

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().onActivityDestroy(this);
        waitDialog.dismiss();
        super.onDestroy();
    }
}
