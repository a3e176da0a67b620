/*
 * List adapter for medical records. Each row shows the record's year, its month and day, its
 * content, and counts of its pictures and voice clips. oldRecordDate stores, keyed by position,
 * the date of each row as it is drawn. The year header is hidden when the row at position - 1 was
 * drawn in the same year, and the month-day is hidden when that row had the same date. This
 * grouping relies only on dates stored by earlier getView calls, and refreshOrData clears them.
 */
package com.valvalio.tcm.user.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.entity.meta.TcmMedicalRecord;
import com.valvalio.tcm.entity.meta.TcmMedicalRecordAttachment;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.adapter.BaseAdapters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDiseaseDetailsAdapter<T> extends BaseAdapters<T> {

    /**
     * Maps a position, written as a string, to the raw recordDate drawn there; filled in by
     * getView.
     */
    private Map<String, String> oldRecordDate;

    public HistoryDiseaseDetailsAdapter(Context context, List<T> list) {
        super(context, list);
        oldRecordDate = new HashMap<String, String>();
    }

    @Override
    public void refreshOrData(List<T> data) {
        // Dates from the old list are cleared before the new data arrives, so rows are never
        // compared against entries that no longer exist.
        oldRecordDate.clear();
        super.refreshOrData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_history_of_disease_details_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String oldRecordDateStr = null;

        TcmMedicalRecord tcmRecord = (TcmMedicalRecord) lists.get(position);
        if (tcmRecord != null) {
            List<TcmMedicalRecordAttachment> attachment = tcmRecord.getAttachment();
            getShowNum(holder, attachment);

            holder.tv_content.setText(tcmRecord.getContent());
            String recordDate = tcmRecord.getRecordDate();
            if (!StringUtil.isEmpty(recordDate)) {
                // A yyyy-MM-dd date is split into its year part and its MM-dd part. An empty date
                // leaves both fields blank.
                holder.tv_year.setText(StringUtil.convertDataTimeStr(recordDate, "yyyy-MM-dd",
                        "yyyy"));
                holder.tv_month_day.setText(StringUtil.convertDataTimeStr(recordDate, "yyyy-MM-dd",
                        "MM-dd"));
            } else {
                holder.tv_year.setText("");
                holder.tv_month_day.setText("");
            }
            if (oldRecordDate.size() > 0) {
                // Looks up the date stored for the row just above. It is null if that row has not
                // been drawn since the last refresh.
                oldRecordDateStr = oldRecordDate.get(String.valueOf(position - 1));
            }
            // The year shown is compared with the first four characters of the previous date. A
            // match hides the header, so rows in the same year share one header.
            if (oldRecordDate.size() > 0 && !StringUtil.isEmpty(oldRecordDateStr)
                    && holder.tv_year.getText().toString().equals(oldRecordDateStr.substring(0, 4))) {
                holder.tv_year_layout.setVisibility(View.GONE);
            } else {
                holder.tv_year_layout.setVisibility(View.VISIBLE);
            }

            // The full date strings must be equal to hide the month-day, so two records on the
            // same day show it only once.
            if (oldRecordDate.size() > 0 && oldRecordDateStr != null
                    && oldRecordDateStr.equals(recordDate)) {
                holder.tv_month_day.setVisibility(View.GONE);
            } else {
                holder.tv_month_day.setVisibility(View.VISIBLE);
            }
            // Stored after both comparisons, so the row at position + 1 can compare against this
            // one.
            oldRecordDate.put(String.valueOf(position), recordDate);
        }

        return convertView;
    }

    class ViewHolder {
        public LinearLayout tv_year_layout;
        public TextView tv_year;
        public TextView tv_month_day;
        public TextView tv_content;
        public LinearLayout ll_attachment;
        public TextView tv_pic_amount;
        public TextView tv_voice_amount;

        public ViewHolder(View v) {
            tv_year_layout = (LinearLayout) v.findViewById(R.id.ll_year_layout);
            tv_year = (TextView) v.findViewById(R.id.tv_year);
            tv_month_day = (TextView) v.findViewById(R.id.tv_month_day);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            ll_attachment = (LinearLayout) v.findViewById(R.id.ll_attachment);
            tv_pic_amount = (TextView) v.findViewById(R.id.tv_pic_amount);
            tv_voice_amount = (TextView) v.findViewById(R.id.tv_voice_amount);
        }
    }

    /**
     * 图片/音频 的张/条 数
     */
    private void getShowNum(ViewHolder holder, List<TcmMedicalRecordAttachment> attachment) {
        // Pictures are type "2" and voice clips are type "4". Other types and null entries are not
        // counted.
        int pictureNum = 0;
        int voiceNum = 0;
        // Keeps the last voice clip seen; it is read only when exactly one clip was counted, so it
        // is never null there.
        TcmMedicalRecordAttachment lastVoiceRecord = null;
        if (attachment != null) {
            for (TcmMedicalRecordAttachment rAttachment : attachment) {
                if (rAttachment != null) {
                    if ("2".equals(rAttachment.getMediaType())) {
                        pictureNum++;
                    }
                    if ("4".equals(rAttachment.getMediaType())) {
                        lastVoiceRecord = rAttachment;
                        voiceNum++;
                    }
                }
            }
        }
        // The attachment area is shown when either count is above zero, and each count label is
        // shown only when its own count is above zero.
        if (pictureNum == 0 && voiceNum == 0) {
            holder.ll_attachment.setVisibility(View.GONE);
        } else {
            holder.ll_attachment.setVisibility(View.VISIBLE);
        }
        if (pictureNum == 0) {
            holder.tv_pic_amount.setVisibility(View.GONE);
        } else {
            holder.tv_pic_amount.setVisibility(View.VISIBLE);
        }
        if (voiceNum == 0) {
            holder.tv_voice_amount.setVisibility(View.GONE);
        } else {
            holder.tv_voice_amount.setVisibility(View.VISIBLE);
        }

        // The picture text is filled from the pictrue_num format even when the count is zero and
        // the label is hidden.
        holder.tv_pic_amount.setText(String.format(mContext.getResources().getString(
                R.string.pictrue_num), String.valueOf(pictureNum)));
        // A single clip shows its own attr followed by two single quotes, so attr "8" reads 8''.
        // Any other count uses the voice_num format; at zero that label is hidden.
        if (voiceNum == 1) {
            holder.tv_voice_amount.setText(lastVoiceRecord.getAttr() + "''");
        } else {
            holder.tv_voice_amount.setText(String.format(
                    mContext.getString(R.string.voice_num), String.valueOf(voiceNum)));
        }
    }

}
