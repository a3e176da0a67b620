/*
 * Shows a dialog listing patient records fetched from the server, where the user can pick one
 * record or delete records. showDialogView builds the whole view tree in code, starts the
 * CommonService.getPatientInfo request and then shows the dialog. The body first holds only a
 * progress bar, and the response callback replaces it with either the empty-text label or the
 * list. Tapping a row passes that TcmRegPatient to the caller's OnItemClickListener and closes the
 * dialog. Each row's delete icon calls removePatientInfo and drops the row locally after a
 * successful reply; the outer patients field and the adapter hold the same list instance.
 */
package com.valvalio.tcm.user.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmRegPatient;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.CommonService;

import java.util.List;

public class PatientHistoryInfoDialog {

    /**
     * Label shown in place of the list when the server returns an empty array.
     */
    private TextView noData;
    /**
     * Set by the fetch callback; the same list object goes to the adapter, so rows it deletes
     * disappear here too and item-click positions stay aligned.
     */
    private List<TcmRegPatient> patients;
    /**
     * Dialog body whose single child is swapped: the progress bar while loading, then noData or
     * listView.
     */
    private RelativeLayout relativeLayout;
    private ListView listView;
    /**
     * Assigned from builder.show() at the end of showDialogView; the response and click callbacks
     * close the dialog through it.
     */
    private AlertDialog dialog;
    private ProgressBar progressBar;

    private Context context;

    /**
     * May be null, in which case tapping a row only closes the dialog.
     */
    private OnItemClickListener onItemClickListener;

    public PatientHistoryInfoDialog(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each call builds fresh views and sends a new request, overwriting the view fields and the
     * dialog reference.
     */
    public void showDialogView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView title = new TextView(builder.getContext());
        title.setText("历史填写信息");
        title.setHeight(UnitUtil.dip2px(60));
        title.setGravity(Gravity.CENTER);
        builder.setCustomTitle(title);
        RelativeLayout.LayoutParams lpTextView = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // An anchor of -1 is the value of RelativeLayout.TRUE, so the empty-text label is centred
        // in the body.
        lpTextView.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        noData = new TextView(builder.getContext());
        noData.setText("无填写记录");
        noData.setLayoutParams(lpTextView);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(params);

        // The list gets a fixed height of 300dp instead of wrapping its rows.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                UnitUtil.dip2px(300));
        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor("#04000000")));
        listView.setDividerHeight(UnitUtil.dip2px(10));
        listView.setLayoutParams(lp);

        RelativeLayout.LayoutParams lpProgressbar = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpProgressbar.topMargin = UnitUtil.dip2px(20);
        lpProgressbar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(lpProgressbar);

        // Only the progress bar is present until the response arrives.
        relativeLayout.addView(progressBar);
        // On failure the callback dismisses through the dialog field, which is assigned at the end
        // of this method.
        CommonService.getPatientInfo(new OnResponseListener() {

            @Override
            public void onResponse(ResponseObject respObj) {
                if (respObj.isSuccess()) {
                    // Clearing first removes the progress bar before the result view is added.
                    relativeLayout.removeAllViews();
                    patients = respObj.getArrayData(TcmRegPatient.class);
                    if (patients.size() == 0) {
                        relativeLayout.addView(noData);
                    } else {
                        relativeLayout.addView(listView);
                        PatientAdapter patientAdapter = new PatientAdapter(patients);
                        listView.setAdapter(patientAdapter);
                    }
                } else {
                    // On a failed request the dialog closes, and the server message is shown as a
                    // toast when there is one.
                    dialog.dismiss();
                    if (respObj.getMessage() != null) {
                        Toast.makeText(context, respObj.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The listener is attached now, but it can only fire after the callback has put listView
        // into the body.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // position indexes the shared patients list, which already reflects rows the
                    // adapter has removed.
                    onItemClickListener.onClick(patients.get(position));
                }
                dialog.dismiss();
            }
        });

        builder.setView(relativeLayout);
        // With a null listener the Cancel button only closes the dialog.
        builder.setNegativeButton("取消", null);
        dialog = builder.show();

    }

    /**
     * Receives the record the user tapped.
     */
    public interface OnItemClickListener {
        public void onClick(TcmRegPatient patient);
    }

    /**
     * Binds each TcmRegPatient to an item_dialog_patient row and handles deletion through the
     * row's delete icon.
     */
    class PatientAdapter extends BaseAdapter {
        private List<TcmRegPatient> patients;

        public PatientAdapter(List<TcmRegPatient> patients) {
            this.patients = patients;
        }

        @Override
        public int getCount() {
            return patients.size();
        }

        @Override
        public Object getItem(int position) {
            return patients.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TcmRegPatient patient = patients.get(position);
            // Rows are recycled; a row is inflated only when none is offered, and its ViewHolder
            // is kept as the tag for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_patient, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            String gender;
            // "1" maps to 男 and "0" to 女; every other value, null included, shows 其他.
            if ("1".equals(patient.getPatientGender())) {
                gender = "男";
            } else if ("0".equals(patient.getPatientGender())) {
                gender = "女";
            } else {
                gender = "其他";
            }
            ViewHolder viewholder = (ViewHolder) convertView.getTag();
            // A null age is shown as 0.
            viewholder.tvAge.setText(new StringBuilder().append("年龄：")
                    .append(patient.getPatientAge() == null ? "0" : patient.getPatientAge())
                    .toString());
            viewholder.tvGender.setText("性别：" + gender);
            viewholder.tvName.setText("姓名：" + patient.getPatientName());
            // A null mobile number is shown as 无.
            viewholder.tvMobile
                    .setText("手机号码：" + (patient.getMobile() == null ? "无" : patient.getMobile()));
            // Visibility is set in both branches because a recycled row may still carry the
            // previous record's state.
            if (patient.getIdentityCard() != null) {
                viewholder.tvIdentity.setVisibility(View.VISIBLE);
                viewholder.tvIdentity.setText(patient.getIdentityCard());
            } else {
                viewholder.tvIdentity.setVisibility(View.GONE);

            }
            // The patient is stored on the icon so the single shared listener knows which record
            // to delete.
            viewholder.ivDelete.setTag(patient);
            viewholder.ivDelete.setOnClickListener(onClickListener);
            return convertView;
        }

        /**
         * One listener instance serves every row's delete icon.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final TcmRegPatient patient = (TcmRegPatient) v.getTag();
                CommonService.removePatientInfo(patient.getPatientId(), new OnResponseListener() {

                    @Override
                    public void onResponse(ResponseObject respObj) {
                        if (respObj.isSuccess()) {
                            // The record is removed by object identity, and notifyDataSetChanged
                            // redraws the list without it; the server message is toasted whether
                            // or not the delete succeeded.
                            patients.remove(patient);
                            notifyDataSetChanged();
                        }
                        if (respObj.getMessage() != null) {
                            Toast.makeText(context, respObj.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };

        /**
         * Holds the row's child views so reused rows skip findViewById.
         */
        class ViewHolder {
            private TextView tvName, tvGender, tvAge, tvMobile, tvIdentity;
            private ImageView ivDelete;

            public ViewHolder(View view) {
                tvName = (TextView) view.findViewById(R.id.name);
                tvGender = (TextView) view.findViewById(R.id.gender);
                tvAge = (TextView) view.findViewById(R.id.age);
                tvMobile = (TextView) view.findViewById(R.id.mobile);
                tvIdentity = (TextView) view.findViewById(R.id.identity);
                ivDelete = (ImageView) view.findViewById(R.id.deleteImg);
            }
        }

    }
}
