/*
 * Collects extra profile details (gender, birthday, birthplace, height, weight, email and two
 * free-text history fields) and an optional head image, then saves them. The finish button runs
 * the steps in order. If an image was picked, it is uploaded first, and only a successful upload
 * leads to updateUserInfo. Otherwise updateUserInfo runs at once. Dialog callbacks share state
 * with that chain through fields: the compressed image bytes, the last picked birth date and one
 * wait dialog. A successful save caches the returned user and opens the main screen as a fresh
 * task. The link at the end of the header note opens it without saving.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseFragmentActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.ImageSelectDialog;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.view.AddressSelectDialog;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;

public class UserExtraInfoActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private ImageView headImg;
    private TextView headNote;
    private RadioGroup sexRadioGroup;
    private EditText birthday;
    private EditText birthaddress;
    private EditText height;
    private EditText weight;
    private EditText email;
    private View finishBtn;

    private EditText guominHis;
    private EditText diseaseHis;

    /**
     * Compressed head image waiting to be uploaded. It stays null until an image is picked
     * successfully, and null makes the finish flow skip the upload step.
     */
    private byte[] headImgFile2Upload;

    private Dialog waitDialog;

    /**
     * Date the birthday picker opens on, starting at 1990-01-01. Each pick overwrites these
     * fields, so reopening the picker starts at the last chosen date. The month is zero-based, as
     * the platform DatePickerDialog expects, so 0 means January.
     */
    private int birthdayYear = 1990;
    private int birthdayMonth = 0;
    private int birthdayDay = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        // Created once and reused across taps. Failure paths call hide(), which keeps the instance
        // so it can be shown again on the next finish tap; it is only dismissed in onDestroy.
        waitDialog = DialogUtil.createWaitDialog(this);

        setContentView(R.layout.common_user_extrainfo);
        headNote = (TextView) findViewById(R.id.head_note);
        headImg = (ImageView) findViewById(R.id.head_img);
        finishBtn = findViewById(R.id.btn_finish);
        sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radiogroup);
        birthday = (EditText) findViewById(R.id.birthday);
        birthaddress = (EditText) findViewById(R.id.birthaddress);
        height = (EditText) findViewById(R.id.height);
        weight = (EditText) findViewById(R.id.weight);
        email = (EditText) findViewById(R.id.email);

        guominHis = (EditText) findViewById(R.id.guominhis);
        diseaseHis = (EditText) findViewById(R.id.diseasehis);

        setHeadNote();

        headImg.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        birthday.setOnClickListener(this);
        // The birthday and birthplace fields open their picker dialogs both on click and when they
        // gain focus; see onFocusChangeListener.
        birthday.setOnFocusChangeListener(onFocusChangeListener);
        birthaddress.setOnClickListener(this);
        birthaddress.setOnFocusChangeListener(onFocusChangeListener);

        super.onCreate(savedInstanceState);
    }

    private void setHeadNote() {
        String headNoteText = getString(R.string.extra_info_head_note);
        SpannableStringBuilder ssb = new SpannableStringBuilder(headNoteText);
        // Only the last four characters of the string resource become a link, so that text must be
        // at least four characters long. Tapping the link goes to the main screen and discards
        // anything entered here.
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                gotoMain();
            }

        }, headNoteText.length() - 4, headNoteText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        headNote.setText(ssb);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive
        // taps.
        headNote.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK replaces the whole existing task, so this screen and
        // everything beneath it are finished and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_img:
            // The crop settings travel to the dialog as intent extras: a square 1:1 crop with a
            // 128 by 128 output.
            ImageSelectDialog imageSelectDialog = new ImageSelectDialog();
            Intent cropIntent = new Intent();
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 128);
            cropIntent.putExtra("outputY", 128);
            imageSelectDialog.setCropIntent(cropIntent);
            imageSelectDialog
                    .setOnImageSelectedListener(new ImageSelectDialog.OnImageSelectedListener() {

                        @Override
                        public void onImageSelected(
                                ImageSelectDialog.ImagePackage imagePackage) {
                            // A null package or a null uri counts as a failed pick. The user only
                            // sees an error toast, and any bytes from an earlier successful pick
                            // stay in place.
                            if (imagePackage == null
                                    || imagePackage.getUri() == null) {
                                SuperToast superToast = new SuperToast(mContext);
                                superToast
                                        .setContentText(R.string.error_select_image);
                                superToast.show();
                            } else {
                                // The preview uses the package's bitmap, but the upload bytes are
                                // made separately from the file path, by BitmapUtil calls given
                                // 256, 256 and then 20. So the uploaded image can differ from the
                                // preview.
                                headImg
                                        .setImageBitmap(imagePackage.getBitmap());
                                headImgFile2Upload = BitmapUtil
                                        .compressImageByQuality2(
                                        BitmapUtil.compressImageByResize(
                                        imagePackage.getPath(), 256, 256), 20);
                            }
                        }
                    });
            imageSelectDialog.show(getSupportFragmentManager(),
                    null);
            // Each onClick branch logs its own analytics event id for the tap.
            MobclickAgent.onEvent(MyApplication.getInstance(),
                    "event255");
            break;
        case R.id.btn_finish:
            // The dialog is shown before either path. Every path later hides it: the
            // upload-failure branch, the FileNotFoundException handler, or the response in
            // updateUserInfo.
            waitDialog.show();
            try {
                if (headImgFile2Upload != null) {
                    // The profile update is only sent from the success branch. A failed upload
                    // shows the server message and stops the chain, so none of the form fields are
                    // saved.
                    AuthService.uploadHead(headImgFile2Upload, new OnResponseListener() {

                        @Override
                        public void onResponse(ResponseObject responseObject) {
                            if (responseObject.isSuccess()) {
                                updateUserInfo();
                            } else {
                                waitDialog.hide();
                                SuperToast superToast = new SuperToast(mContext);
                                superToast
                                        .setContentText(responseObject.getMessage());
                                superToast.show();
                            }
                        }
                    });
                } else {
                    updateUserInfo();
                }
            } catch (FileNotFoundException e) {
                waitDialog.hide();
                SuperToast superToast = new SuperToast(mContext);
                superToast
                        .setContentText(R.string.error_upload_image);
                superToast.show();
            }
            MobclickAgent.onEvent(MyApplication.getInstance(),
                    "event258");
            break;
        case R.id.birthday:
            showBirthdayDialog();
            MobclickAgent.onEvent(MyApplication.getInstance(),
                    "event256");
            break;
        case R.id.birthaddress:
            showBirthAddressDialog();
            MobclickAgent.onEvent(MyApplication.getInstance(),
                    "event257");
            break;
        }
    }

    /**
     * Sends every field as its raw text, including empty ones. Gender is "1" only when the male
     * button is checked, so an unchecked group also sends "0". The birthday text has the form set
     * by the picker, for example 1990-01-01.
     */
    private void updateUserInfo() {
        AuthService.updateUserExtraInfo(
                sexRadioGroup
                        .getCheckedRadioButtonId() == R.id.sex_male ? "1" : "0",
                birthday.getText().toString(), birthaddress
                        .getText().toString(), height.getText().toString(),
                weight.getText().toString(), email.getText()
                        .toString(), guominHis.getText().toString(),
                diseaseHis.getText().toString(), new OnResponseListener() {

                    @Override
                    public void onResponse(ResponseObject responseObject) {
                        // The dialog is hidden before either branch, so it closes whether the save
                        // succeeds or fails.
                        waitDialog.hide();
                        if (responseObject.isSuccess()) {
                            SuperToast superToast = new SuperToast(mContext);
                            superToast
                                    .setContentText(R.string.save_success);
                            superToast.show();
                            // 将用户信息写入缓存
                            UserCache.setMe(responseObject
                                    .getData(TcmRegUser.class));
                            gotoMain();
                        } else {
                            SuperToast superToast = new SuperToast(mContext);
                            superToast
                                    .setContentText(responseObject.getMessage());
                            superToast.show();
                        }
                    }

                });
    }

    /**
     * Opens the same dialogs as onClick, but only when a field gains focus; losing focus does
     * nothing. No analytics event is logged on this path.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                case R.id.birthday:
                    showBirthdayDialog();
                    break;
                case R.id.birthaddress:
                    showBirthAddressDialog();
                    break;
                }
            }
        }
    };

    private void showBirthAddressDialog() {
        new AddressSelectDialog(this, 2, new AddressSelectDialog.OnSelectListener() {

                    @Override
                    public void onSelect(Option selectedProvince, Option selectedCity, Option selectedCounty) {
                        // The county is ignored. The text changes only when both province and city
                        // are non-null, producing "province-city". Otherwise the field keeps its
                        // previous text.
                        if (selectedProvince != null && selectedCity != null) {
                            birthaddress.setText(new StringBuilder().append(selectedProvince.getText()).append("-")
                                    .append(selectedCity.getText()).toString());
                        }
                    }
                    
                }
                , AddressSelectDialog.Orentation.Vertical).show();
    }

    private void showBirthdayDialog() {
        // Opens on the stored year, month and day, so the first opening shows 1990-01-01.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        birthdayYear = year;
                        birthdayMonth = monthOfYear;
                        birthdayDay = dayOfMonth;
                        // One is added to the zero-based month for display. For example, picking 5
                        // March 2001 gives monthOfYear 2 and the text "2001-03-05". The stored
                        // month stays zero-based for the next opening.
                        birthday.setText(String.format("%d-%02d-%02d",
                                birthdayYear, (birthdayMonth + 1),
                                birthdayDay));
                    }
                }, birthdayYear, birthdayMonth, birthdayDay);
        datePickerDialog.show();
    }
}
