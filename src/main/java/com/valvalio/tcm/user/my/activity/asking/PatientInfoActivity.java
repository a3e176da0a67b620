/*
 * Collects a patient's name, age, sex, symptom tags, free-text description and up to five photos,
 * and sends them as a multipart consultation request. The consult button checks the form, then
 * picks a route: a "doctor" extra leads to an agent consult or to a paid order that goes through
 * PaymentActivity; a "hospitalId" extra leads to a hospital consult; with neither, freeEnquiry
 * sends a free consult with the device location. All routes build their form parts from the shared
 * fields: pathList holds the photo files, symptomIds and symptomNames are lists paired by index,
 * and sexStr holds the sex code. Photos arrive through the image picker dialog. The symptom list
 * comes back from SymptomActivity through onActivityResult.
 */
package com.valvalio.tcm.user.my.activity.asking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseFragmentActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.ImageSelectDialog;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.RoundImage;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.tcm.entity.meta.TcmRegPatient;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.task.ConsultSwitchTask;
import com.valvalio.tcm.user.common.view.PatientHistoryInfoDialog;
import com.valvalio.tcm.user.common.widget.FlowLayout;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.core.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Acts as the click and long-click listener for the five photo slots. The other buttons use the
 * separate listener field.
 */
public class PatientInfoActivity extends BaseFragmentActivity implements
        View.OnClickListener, View.OnLongClickListener {
    /**
     * The age field's raw text is filled in from the cached user or a history record, and is sent
     * as the "birthday" form part.
     */
    private EditText nameEditText, ageTextView, questionDescribingEditText;
    private ImageView image1, image2, image3, image4, image5;
    private Button consultBtn;
    private RadioGroup sexRadioGroup;
    /**
     * Each flag is true while its slot shows a user photo rather than the placeholder. onLongClick
     * offers deletion only when the flag is set.
     */
    private boolean isImage1 = false, isImage2 = false, isImage3 = false,
            isImage4 = false, isImage5 = false;
    /**
     * The slot (1–5) the next picked image goes into. onClick sets it before the picker opens,
     * because getImageToView reads it when the picker calls back. It is 0 until the first slot is
     * tapped.
     */
    private int imageIndex = 0;
    /**
     * symptomIds and symptomNames are paired by position. The form builders send symptomIds.get(i)
     * together with symptomNames.get(i).
     */
    private List<String> symptomIds = new ArrayList<String>();
    private List<String> symptomNames = new ArrayList<String>();
    private FlowLayout fl_item;
    /**
     * Maps the keys "image1".."image5" to absolute paths of the compressed temp JPEGs. Deleting a
     * photo removes its key, so the keys can have gaps, such as image1 and image3 with no image2.
     */
    private Map<String, String> pathList = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The sex code sent as the "sex" part: "1" when the male radio is checked, "0" when the female
     * radio is checked.
     */
    private String sexStr = "1";
    /**
     * Copies of the symptom lists taken after each selection result. The delete handlers built in
     * addViews look up the value to remove by position in these copies, not in the live lists.
     */
    private List<String> temp_symptomNames;
    private List<String> temp_symptomIds;
    private TextView tvHelpMeSymptom;
    private LinearLayout llDashedLine;
    private TextView tvHistoryText;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MyApplication is told about the activity before super.onCreate runs. onResume, onPause
        // and onDestroy below follow the same order.
        MyApplication.getInstance().onActivityCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ask_patientinfo_fragment);
        // Only freeEnquiry uses this mask. The doctor and hospital routes create their own forced
        // wait dialogs.
        loadingMask = DialogUtil.createWaitDialog(this);
        consultBtn = (Button) findViewById(R.id.consult);
        consultBtn.setOnClickListener(listener);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        ageTextView = (EditText) findViewById(R.id.ageTextView);
        questionDescribingEditText = (EditText) findViewById(R.id.questionDescribingEditText);
        fl_item = (FlowLayout) findViewById(R.id.fl_item);
        tvHelpMeSymptom = (TextView)findViewById(R.id.tv_help_me_symptom);
        llDashedLine = (LinearLayout)findViewById(R.id.ll_dashedLine);
        // setLayerType exists only from API 11, so older devices skip this switch of the
        // dashed-line container to software rendering.
        if (Build.VERSION.SDK_INT >= 11) {
            llDashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image5 = (ImageView) findViewById(R.id.image5);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        // A long press opens the delete dialog only for a slot that holds a photo (see
        // onLongClick).
        image1.setOnLongClickListener(this);
        image2.setOnLongClickListener(this);
        image3.setOnLongClickListener(this);
        image4.setOnLongClickListener(this);
        image5.setOnLongClickListener(this);

        sexRadioGroup = (RadioGroup) findViewById(R.id.sexRadioGroup);
        sexRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any other checked id leaves sexStr unchanged.
                        switch (checkedId) {
                            case R.id.male:
                                sexStr = "1";
                                break;
                            case R.id.female:
                                sexStr = "0";
                                break;
                            default:
                                break;
                        }
                    }

                });
        TcmRegUser user = UserCache.getMe();
        if (user != null) {
            nameEditText.setText(user.getName());
            // A sex of "0" checks female. Any other value, null included, checks male.
            sexRadioGroup.check("0".equals(user.getSex()) ? R.id.female : R.id.male);
            Date date = user.getBirthday();
            if (date != null) {
                // Date.getYear() counts years from 1900, so this is a plain difference of calendar
                // years that ignores month and day. For example, a birthday in December 1990 gives
                // 30 throughout 2020, even in January.
                ageTextView.setText(new Date().getYear() - user.getBirthday().getYear() + "");
            }
        }
        tvHelpMeSymptom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent symptomIntent = new Intent(mContext, SymptomActivity.class);
                // The chosen symptoms return through onActivityResult under the same REQUESTCODE.
                startActivityForResult(symptomIntent, REQUESTCODE);
            }
        });
        tvHistoryText = (TextView) findViewById(R.id.historyInfo);
        tvHistoryText.setOnClickListener(listener);
        findViewById(R.id.choose_expert).setOnClickListener(listener);
    }

    private Dialog loadingMask;

    /**
     * Handles the back, history, choose-expert and consult clicks. The photo slots go to the
     * activity's own onClick instead.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    finish();
                    break;
                case R.id.historyInfo:
                    // Choosing a saved patient overwrites only name, age and sex. The description,
                    // symptom tags and photos stay as they are.
                    PatientHistoryInfoDialog dialog = new PatientHistoryInfoDialog(mContext, new PatientHistoryInfoDialog.OnItemClickListener() {
                        public void onClick(TcmRegPatient patient) {
                            nameEditText.setText(patient.getPatientName());
                            ageTextView.setText(patient.getPatientAge());
                            if("0".equals(patient.getPatientGender())) {
                                sexRadioGroup.check(R.id.female);
                            } else {
                                sexRadioGroup.check(R.id.male);
                            }
                        }
                    });
                    dialog.showDialogView();
                    break;
                // pathList is created as a HashMap, so the cast holds and the map can be passed as
                // a Serializable extra. The symptom lists are converted to String arrays.
                case R.id.choose_expert:
                    // 按价格选专家: ExpertInfoActivity reads the form from these extras.
                    startActivity(new Intent(mContext, ExpertInfoActivity.class)
                            .putExtra("nameEditText", nameEditText.getText().toString())
                            .putExtra("ageTextView", ageTextView.getText().toString()).putExtra("sexStr", sexStr)
                            .putExtra("diseaseDescription", questionDescribingEditText.getText().toString())
                            .putExtra("pathList", (HashMap<String, String>) pathList)
                            .putExtra("symptomIds", symptomIds.toArray(new String[0]))
                            .putExtra("symptomNames", symptomNames.toArray(new String[0])));
                    break;
                // Checks run in order: name, then age, then at least one symptom tag or a
                // non-empty description. The first check that fails shows a toast, and nothing is
                // sent.
                case R.id.consult: {
                    if (TextUtils.isEmpty(nameEditText.getText())) {
                        SuperToast st = new SuperToast(
                                PatientInfoActivity.this.getApplicationContext());
                        st.setContentText("请填写患者姓名");
                        st.show();
                    } else if (TextUtils.isEmpty(ageTextView.getText())) {
                        SuperToast st = new SuperToast(
                                PatientInfoActivity.this.getApplicationContext());
                        st.setContentText("请填写患者年龄");
                        st.show();
                    } else if (symptomIds.isEmpty() && TextUtils.isEmpty(questionDescribingEditText.getText())) {
                        ToastUtil.shortToast(PatientInfoActivity.this.getApplicationContext(), "请填写症状描述");
                    } else if (getIntent().getExtras() != null && getIntent().getExtras().get("doctor") != null) {
                        Doctor doctor = (Doctor) getIntent().getExtras()
                                .get("doctor");
                        // The wait dialog opens only after the entity is built, and each callback
                        // dismisses it first, whether or not the call succeeded.
                        final Dialog waitDialog = DialogUtil.createForceWaitDialog(PatientInfoActivity.this);
                        MultipartEntityBuilder builder = generateConsultHttpEntity();
                        // If the UTF-8 charset were rejected, the exception is only logged. The
                        // doctorId or price part would then be missing, and the request would
                        // still be sent.
                        try {
                            ContentBody doctorIdBody = new StringBody(doctor.getDoctorId(), Charset.forName("UTF-8"));
                            builder.addPart("doctorId", doctorIdBody);
                            ContentBody priceBody = new StringBody(doctor.getConsultPrice(), Charset.forName("UTF-8"));
                            builder.addPart("price", priceBody);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        HttpEntity httpentity = builder.build();
                        waitDialog.show();
                        // When isOnline() returns 3, the consult is created through
                        // createAgentConsult with no payment step. Any other value creates an
                        // order and goes through PaymentActivity.
                        if (doctor.isOnline() == 3) {
                            MyService.createAgentConsult(httpentity,
                                    new OnResponseListener() {
                                        @Override
                                        public void onResponse(ResponseObject object) {
                                            waitDialog.dismiss();
                                            if (object.isSuccess()) {
                                                ConsultListItem consult = object.getData(ConsultListItem.class);
                                                Intent intent = new Intent(PatientInfoActivity.this, QuestionsDetailActivity.class);
                                                intent.putExtra("data", consult);
                                                // finishActivityTo is called with RegActivity's
                                                // class name before the detail screen starts, and
                                                // this activity then finishes itself.
                                                MyApplication.getInstance().finishActivityTo(RegActivity.class.getName());
                                                startActivity(intent);
                                                // Starts ConsultSwitchTask with the new consult id
                                                // converted to a string.
                                                ConsultSwitchTask.startSwitchTask("" + consult.getConsultId());
                                                finish();
                                            } else {
                                                SuperToast st = new SuperToast(MyApplication.getInstance());
                                                st.setContentText(object.getMessage());
                                                st.show();
                                            }
                                        }
                                    });
                        } else {
                            // The price is captured as a final local so the callback can use it. A
                            // price string that is not a decimal number makes Double.parseDouble
                            // throw inside the callback.
                            final String consultPrice = doctor.getConsultPrice();
                            MyService.createConsultOrder(httpentity, new OnResponseListener() {
                                @Override
                                public void onResponse(ResponseObject object) {
                                    waitDialog.dismiss();
                                    if (object.isSuccess()) {
                                        JSONObject json = object.getData();
                                        // The response data carries the consult as a JSON string
                                        // under "consult" and the order id under "orderId".
                                        // Because the id is joined with "", a missing key becomes
                                        // the text "null".
                                        final ConsultListItem consult = JSON.parseObject(json.getString("consult"), ConsultListItem.class);
                                        PaymentActivity.startPayment(
                                                PatientInfoActivity.this,
                                                Double.parseDouble(consultPrice),
                                                json.get("orderId") + "",
                                                0,
                                                new PaymentActivity.OnPaymentFinishListener() {
                                                    @Override
                                                    public void onPaymentFinish(
                                                            boolean isPaySuccess,
                                                            String errorMessage) {
                                                        // The payment message is shown as a toast whether
                                                        // the payment succeeded or failed. Only success
                                                        // leads on to the detail screen.
                                                        SuperToast st = new SuperToast(MyApplication.getInstance());
                                                        st.setContentText(errorMessage);
                                                        st.show();
                                                        if (isPaySuccess) {
                                                            // Status "1" is set only on the local copy handed to
                                                            // QuestionsDetailActivity. It is not sent to the
                                                            // server here.
                                                            consult.setConsultStatus("1");
                                                            Intent intent = new Intent(PatientInfoActivity.this, QuestionsDetailActivity.class);
                                                            intent.putExtra("data", consult);
                                                            MyApplication.getInstance().finishActivityTo(RegActivity.class.getName());
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    }
                                                });
                                    } else {
                                        SuperToast st = new SuperToast(MyApplication.getInstance());
                                        st.setContentText(object.getMessage());
                                        st.show();
                                    }
                                }
                            });
                        }
                    } else if (getIntent().getExtras() != null && getIntent().getExtras().get("hospitalId") != null) {
                        // The hospital route sends hospitalId with a fixed price of "0", and calls
                        // finishActivityTo with HospitalDetailActivity's class name on success.
                        String hospitalId = getIntent().getExtras().getString("hospitalId");
                        final Dialog waitDialog = DialogUtil.createForceWaitDialog(PatientInfoActivity.this);
                        MultipartEntityBuilder builder = generateConsultHttpEntity();
                        try {
                            ContentBody hospitalIdBody = new StringBody(hospitalId, Charset.forName("UTF-8"));
                            builder.addPart("hospitalId", hospitalIdBody);
                            ContentBody priceBody = new StringBody("0", Charset.forName("UTF-8"));
                            builder.addPart("price", priceBody);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        HttpEntity httpentity = builder.build();
                        waitDialog.show();
                        MyService.initHospitalConsult(httpentity,
                                new OnResponseListener() {
                                    @Override
                                    public void onResponse(ResponseObject object) {
                                        waitDialog.dismiss();
                                        if (object.isSuccess()) {
                                            ConsultListItem consult = object.getData(ConsultListItem.class);
                                            Intent intent = new Intent(PatientInfoActivity.this, QuestionsDetailActivity.class);
                                            intent.putExtra("data", consult);
                                            MyApplication.getInstance().finishActivityTo(HospitalDetailActivity.class.getName());
                                            startActivity(intent);
                                            ConsultSwitchTask.startSwitchTask("" + consult.getConsultId());
                                            finish();
                                        } else {
                                            SuperToast st = new SuperToast(MyApplication.getInstance());
                                            st.setContentText(object.getMessage());
                                            st.show();
                                        }
                                    }
                                });
                    } else {
                       freeEnquiry();
                    }
                    break;
                }
            }
        }

    };

    /**
     * Merges the ";"-separated "names" and "values" extras into the existing lists, removes
     * repeats, and snapshots the result for addViews. For example, existing names [A] plus "B;A"
     * become [A, B, A], and then [A, B].
     */
    private void setSelectedData(Intent data) {
        String temp_symptomName = data.getStringExtra("names");
        if (!StringUtil.isEmpty(temp_symptomName)) {
            symptomNames.addAll(new ArrayList(Arrays.asList(temp_symptomName.split(";"))));
            // removeDuplicate returns a new list, so the field is reassigned. Earlier references
            // to the old list, such as the temp_ copies, are not affected.
            symptomNames = removeDuplicate(symptomNames);

            temp_symptomNames = new ArrayList(symptomNames);
        }

        String temp_symptomId = data.getStringExtra("values");
        if (!StringUtil.isEmpty(temp_symptomId)) {
            symptomIds.addAll(new ArrayList(Arrays.asList(temp_symptomId.split(";"))));
            symptomIds = removeDuplicate(symptomIds);

            temp_symptomIds = new ArrayList(symptomIds);
        }

        // The hint depends on whether any symptom id is selected: with none, it asks for a
        // description; otherwise, it asks for anything to add.
        if (symptomIds.isEmpty()) {
            questionDescribingEditText.setHint("输入您的症状描述");
        } else {
            questionDescribingEditText.setHint("还有什么要补充的？");
        }

        // Rebuilds every symptom chip from symptomNames, replacing the chips shown before.
        addViews();
    }

    /**
     * The single request code used both by the symptom picker launch and by onActivityResult.
     */
    public static final int REQUESTCODE = 0x1101;

    /**
     * Opens the image picker. A result with status() true is placed into the slot set in
     * imageIndex; otherwise a "not found" toast appears. The analytics event is logged in both
     * cases.
     */
    private void showDialog() {
        ImageSelectDialog imageSelect = new ImageSelectDialog();
        imageSelect
                .setOnImageSelectedListener(new ImageSelectDialog.OnImageSelectedListener() {

                    @Override
                    public void onImageSelected(
                            ImageSelectDialog.ImagePackage bitmaps) {
                        if (bitmaps.status()) {
                            getImageToView(bitmaps);
                        } else {
                            SuperToast st = new SuperToast(getApplicationContext());
                            st.setContentText("图片未找到");
                            st.show();
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(), "event265");
                    }

                });
        imageSelect.show(getSupportFragmentManager(), null);
    }

    /**
     * On ACTION_DOWN, hides the soft keyboard when the touch lands outside the focused EditText,
     * then dispatches normally. Other actions go to the window first and fall back to onTouchEvent
     * when it does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-window bounds. A null focus or any other view type returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict. With left 40 and width 200, right is 240, so a touch at x =
            // 240 counts as outside and the keyboard hides.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a rounded preview from the picked bitmap. It rereads the file from its path, resized
     * within 960×960, compresses it at quality 100, and writes it to
     * TEMP_CONSULT_<imageIndex>.jpg. Only after a successful write does it record the path and
     * show the next slot.
     */
    private void getImageToView(ImageSelectDialog.ImagePackage bitmaps) {
        if (bitmaps != null) {
            Bitmap newBitmap = bitmaps.getBitmap();
            Bitmap roundBitmap = RoundImage
                    .getRoundedCornerBitmap(newBitmap);
            Bitmap smallImage = BitmapUtil.compressImageByResize(
                    bitmaps.getPath(), 960, 960);
            byte[] imgData = BitmapUtil.compressImageByQuality2(
                    smallImage, 100);
            File smallTempIamge = new File(
                    Constants.DOWNLOAD_IMAGES_STORE_PATH,
                    "TEMP_CONSULT_" + imageIndex + ".jpg");
            // Removing any earlier file lets picking again for the same slot replace its temp
            // image.
            if (smallTempIamge.exists()) {
                smallTempIamge.delete();
            }
            try {
                smallTempIamge.createNewFile();
                FileOutputStream fos = new FileOutputStream(smallTempIamge);
                try {
                    fos.write(imgData);
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                SuperToast st = new SuperToast(
                        PatientInfoActivity.this.getApplicationContext());
                st.setContentText("创建图片失败");
                st.show();
                return;
            }
            String smallPath = smallTempIamge.getAbsolutePath();

            // With imageIndex 0, the file TEMP_CONSULT_0.jpg is written, but no branch matches, so
            // nothing is recorded. Slot 5 is the last one and reveals no further slot.
            if (imageIndex == 1) {
                pathList.put("image1", smallPath);
                image1.setImageBitmap(roundBitmap);
                isImage1 = true;
                image2.setVisibility(View.VISIBLE);
            } else if (imageIndex == 2) {
                pathList.put("image2", smallPath);
                image2.setImageBitmap(roundBitmap);
                isImage2 = true;
                image3.setVisibility(View.VISIBLE);
            } else if (imageIndex == 3) {
                pathList.put("image3", smallPath);
                image3.setImageBitmap(roundBitmap);
                isImage3 = true;
                image4.setVisibility(View.VISIBLE);
            } else if (imageIndex == 4) {
                pathList.put("image4", smallPath);
                image4.setImageBitmap(roundBitmap);
                isImage4 = true;
                image5.setVisibility(View.VISIBLE);
            } else if (imageIndex == 5) {
                pathList.put("image5", smallPath);
                image5.setImageBitmap(roundBitmap);
                isImage5 = true;
            }
        }
    }

    /**
     * Builds the form parts shared by the doctor and hospital routes: photos, patient fields, city
     * and symptoms. Callers add their own id and price parts before build().
     */
    public MultipartEntityBuilder generateConsultHttpEntity() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Deleted images leave gaps in the keys, so look up each slot by name
        for (int i = 1; i <= 5; i++) {
            String path = pathList.get("image" + i);
            if (path == null) {
                continue;
            }
            FileBody fileBody = new FileBody(
                    new File(path));
            builder.addPart("image", fileBody);
        }
        try {
            // "method" and "enctype" are sent as ordinary text parts of the body.
            builder.addTextBody("method", "post");

            builder.addTextBody("enctype", "multipart/form-data");

            ContentBody patientNameBody = new StringBody(nameEditText.getText().toString(), Charset.forName("UTF-8"));
            builder.addPart("patientName", patientNameBody);

            ContentBody birthdayBody = new StringBody(ageTextView.getText().toString(), Charset.forName("UTF-8"));
            builder.addPart("birthday", birthdayBody);
            ContentBody sexBody = new StringBody(sexStr, Charset.forName("UTF-8"));
            builder.addPart("sex", sexBody);
            // The mobile part is always sent, and always empty.
            ContentBody mobile = new StringBody("", Charset.forName("UTF-8"));
            builder.addPart("mobile", mobile);

            ContentBody des = new StringBody(questionDescribingEditText.getText().toString(), Charset.forName("UTF-8"));
            builder.addPart("diseaseDescription", des);
            // The city comes from StaticDataModel.getMyCity().getRegionCode().
            ContentBody cityId = new StringBody(StaticDataModel.getMyCity().getRegionCode(),Charset.forName("UTF-8"));
            builder.addPart("cityId",cityId);

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            // The loop runs over symptomIds and reads symptomNames at the same index, so
            // symptomNames must have at least as many entries as symptomIds. Each pair becomes one
            // "symptomIds" part and one "symptomNames" part.
            for (int i = 0; i < symptomIds.size(); i++) {
                ContentBody symptomIdBody = new StringBody(symptomIds.get(i), Charset.forName("UTF-8"));
                builder.addPart("symptomIds", symptomIdBody);
                ContentBody symptomNameBody = new StringBody(symptomNames.get(i), Charset.forName("UTF-8"));
                builder.addPart("symptomNames", symptomNameBody);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * 免费咨询
     */
    private void freeEnquiry() {
        // The loading mask opens before the entity is built, and the response callback dismisses
        // it.
        loadingMask.show();
        MultipartEntityBuilder multipartEntity = generateConsultHttpEntity(getIntent());
        try {
            // The location is sent with latitude as "axisx" and longitude as "axisy", each
            // formatted by StringUtil.getDateFormatToBigDecStr.
            BDLocation bdLocation = LocationUtil.getLocation();

            String longitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLongitude());
            String latitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLatitude());
            ContentBody axisx = new StringBody(latitude, Charset.forName("UTF-8"));
            multipartEntity.addPart("axisx", axisx);
            ContentBody axisy = new StringBody(longitude, Charset.forName("UTF-8"));
            multipartEntity.addPart("axisy", axisy);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpEntity httpEntity = multipartEntity.build();
        MyService.initConsultFree(httpEntity,
                new OnResponseListener() {
                    @Override
                    public void onResponse(ResponseObject object) {
                        loadingMask.dismiss();
                        if (object.isSuccess()) {
                            SuperToast st = new SuperToast(mContext);
                            st.setContentText("免费咨询医生，我们的医师团队会尽快为您服务");
                            st.show();
                            ConsultListItem consult = object.getData(ConsultListItem.class);
                            // On success, finishActivityTo is called with MainActivity's class
                            // name, the detail screen opens via startConsult, the switch task
                            // starts, and this activity finishes.
                            MyApplication.getInstance().finishActivityTo(MainActivity.class.getName());
                            QuestionsDetailActivity.startConsult(mContext, consult);
                            ConsultSwitchTask.startSwitchTask("" + consult.getConsultId());
                            finish();
                        } else {
                            SuperToast st = new SuperToast(mContext);
                            st.setContentText(object.getMessage());
                            st.show();
                        }
                    }
                });
        // This analytics event fires as soon as the request is issued, before any response
        // arrives.
        MobclickAgent.onEvent(MyApplication.getInstance(), "event263");
    }

    /**
     * Builds the same parts as the no-argument overload. freeEnquiry calls it with the activity's
     * intent.
     */
    private MultipartEntityBuilder generateConsultHttpEntity(Intent intent) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Deleted images leave gaps in the keys, so look up each slot by name
        for (int i = 1; i <= 5; i++) {
            String path = pathList.get("image" + i);
            if (path == null) {
                continue;
            }
            FileBody fileBody = new FileBody(
                    new File(path));
            builder.addPart("image", fileBody);
        }
        try {
            builder.addTextBody("method", "post");

            builder.addTextBody("enctype", "multipart/form-data");

            //patientName  	要填的患者姓名
            ContentBody patientNameBody = new StringBody(nameEditText.getText().toString(), Charset.forName("UTF-8"));
            builder.addPart("patientName", patientNameBody);

            //birthday		要填的年龄
            ContentBody birthdayBody = new StringBody(ageTextView.getText().toString(), Charset.forName("UTF-8"));
            builder.addPart("birthday", birthdayBody);
            //sex 性别
            ContentBody sexBody = new StringBody(sexStr, Charset.forName("UTF-8"));
            builder.addPart("sex", sexBody);
            //mobile
            ContentBody mobile = new StringBody("", Charset.forName("UTF-8"));
            builder.addPart("mobile", mobile);
            //描述	diseaseDescription
            ContentBody des = new StringBody(questionDescribingEditText.getText().toString(), Charset.forName("UTF-8"));
            builder.addPart("diseaseDescription", des);

            //cityId
            ContentBody cityId = new StringBody(StaticDataModel.getMyCity().getRegionCode(),Charset.forName("UTF-8"));
            builder.addPart("cityId",cityId);

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            for (int i = 0; i < symptomIds.size(); i++) {
                ContentBody symptomIdBody = new StringBody(symptomIds.get(i), Charset.forName("UTF-8"));
                builder.addPart("symptomIds", symptomIdBody);
                ContentBody symptomNameBody = new StringBody(symptomNames.get(i), Charset.forName("UTF-8"));
                builder.addPart("symptomNames", symptomNameBody);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * Records which slot was tapped, then opens the picker. Tapping a slot that already holds a
     * photo replaces that photo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                imageIndex = 1;
                showDialog();
                break;
            case R.id.image2:
                imageIndex = 2;
                showDialog();
                break;
            case R.id.image3:
                imageIndex = 3;
                showDialog();
                break;
            case R.id.image4:
                imageIndex = 4;
                showDialog();
                break;
            case R.id.image5:
                imageIndex = 5;
                showDialog();
                break;
        }

    }

    /**
     * When confirmed, removes the slot's path, restores the rounded upload placeholder and clears
     * the flag. Later slots stay visible and keep their photos, and generateConsultHttpEntity
     * skips the gap.
     */
    private void showDeleteDialog(final int index) {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("删除图片")
                .setIcon(R.drawable.ic_launcher)
                .setMessage("确认删除吗？")
                .setPositiveButton("确认",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Bitmap photo = BitmapFactory.decodeResource(
                                        getResources(), R.drawable.upload);
                                Bitmap roundBitmap = RoundImage
                                        .getRoundedCornerBitmap(photo);
                                if (index == 1) {
                                    pathList.remove("image1");
                                    image1.setImageBitmap(roundBitmap);
                                    isImage1 = false;
                                } else if (index == 2) {
                                    pathList.remove("image2");
                                    image2.setImageBitmap(roundBitmap);
                                    isImage2 = false;
                                } else if (index == 3) {
                                    pathList.remove("image3");
                                    image3.setImageBitmap(roundBitmap);
                                    isImage3 = false;
                                } else if (index == 4) {
                                    pathList.remove("image4");
                                    image4.setImageBitmap(roundBitmap);
                                    isImage4 = false;
                                } else if (index == 5) {
                                    pathList.remove("image5");
                                    image5.setImageBitmap(roundBitmap);
                                    isImage5 = false;
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            // Cancel does nothing beyond the dialog's own dismissal.
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Returns true only when the delete dialog opens, which consumes the long press. Returning
     * false for an empty slot lets the following release count as a click, so the picker opens.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                if (isImage1) {
                    showDeleteDialog(1);
                    return true;
                }
                break;
            case R.id.image2:
                if (isImage2) {
                    showDeleteDialog(2);
                    return true;
                }
                break;
            case R.id.image3:
                if (isImage3) {
                    showDeleteDialog(3);
                    return true;
                }
                break;
            case R.id.image4:
                if (isImage4) {
                    showDeleteDialog(4);
                    return true;
                }
                break;
            case R.id.image5:
                if (isImage5) {
                    showDeleteDialog(5);
                    return true;
                }
                break;
            default:
                MobclickAgent.onEvent(MyApplication.getInstance(), "event267");
                break;
        }
        return false;
    }

    /**
     * Runs only when names exist. It clears the chips, stretches the layout to full width,
     * inflates one chip per name and shows the dashed line. With no names, it just hides the line.
     */
    private void addViews() {
        if (symptomNames != null && symptomNames.size() > 0) {
            fl_item.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fl_item.setLayoutParams(params);
            for (int i = 0; i < symptomNames.size(); i++) {
                final int index = i;
                final String name = symptomNames.get(i);
                final View mView = getLayoutInflater().inflate(R.layout.symptom_item_text, null);
                RelativeLayout layout = (RelativeLayout) mView.findViewById(R.id.rl_symptom_item);
                TextView textItem = (TextView) mView.findViewById(R.id.text_item);
                ImageView deleteMarkView = (ImageView) mView.findViewById(R.id.delete_markView);
                textItem.setText(name);
                deleteMarkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fl_item.removeView(mView);
                        // Removes by value, using the snapshot taken when setSelectedData last
                        // ran, because positions in the live lists shift after each removal. For
                        // example, with [A, B, C], deleting A and then C removes "C" from the live
                        // list [B, C].
                        symptomNames.remove(temp_symptomNames.get(index));
                        symptomIds.remove(temp_symptomIds.get(index));

                        // When the last tag is removed, the dashed line hides and the hint returns
                        // to the plain description prompt.
                        if (symptomNames.size() == 0) {
                            llDashedLine.setVisibility(View.GONE);
                            questionDescribingEditText.setHint("输入您的症状描述");
                        }
                    }
                });
                // 第一个int类型，是子布局的宽度，第二个int类型是子布局的高度
                fl_item.addView(mView, -2, -2);
            }
            fl_item.invalidate();
            llDashedLine.setVisibility(View.VISIBLE);

        } else {
            llDashedLine.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list that keeps the first occurrence of each value, in the original order. For
     * example, [X, Y, X, Z] becomes [X, Y, Z]. The input list is left unchanged.
     */
    private List<String> removeDuplicate(List<String> list) {
        Set<String> set = new HashSet<String>();
        List<String> newList = new ArrayList<String>();
        for (Iterator<String> iter = list.iterator(); iter.hasNext(); ) {
            String element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the symptom picker's REQUESTCODE with RESULT_OK is handled. A cancelled picker
        // leaves the current selection as it is.
        switch (requestCode) {
            case REQUESTCODE:
                if (resultCode == RESULT_OK) {
                    setSelectedData(data);
                }
                break;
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
        super.onDestroy();
    }

}
