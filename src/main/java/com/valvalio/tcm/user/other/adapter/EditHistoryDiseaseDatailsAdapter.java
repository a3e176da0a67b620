/*
 * List adapter for the attachments of a medical record. Attachments of media type "2" show as
 * images, taken from a local bitmap or loaded from BASE_URL; every other type shows as a voice row
 * with its length. Tapping a row of type "4" plays its clip on one shared MediaPlayer and starts a
 * loop on one shared Handler. Every 500 ms the loop moves the speaker icon through three frames,
 * until completion or an error sets isPlayFinlish. The delete area of each row carries its
 * attachment as a tag and uses the caller's click listener.
 */
package com.valvalio.tcm.user.other.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.utils.UriUtil;
import com.valvalio.tcm.entity.meta.TcmMedicalRecordAttachment;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.adapter.BaseAdapters;

import java.util.List;

/**
 * 编辑病历详情记录
 */
public class EditHistoryDiseaseDatailsAdapter<T> extends BaseAdapters<T> {

    /**
     * Runs the 500 ms icon animation loop; a single instance serves all rows, so a new tap can
     * cancel every pending frame at once.
     */
    private Handler mHandler = new Handler();

    private View.OnClickListener itemClickListener;// 按钮监听

    /**
     * One player is reused for every row, so starting a clip stops the one before it.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    /**
     * Read by showRecord on each tick. It becomes true when the clip completes or when playMusic
     * fails.
     */
    private boolean isPlayFinlish = false;

    /**
     * Next animation frame to draw, kept between 1 and 3.
     */
    private int playVoiceIndex = 1;

    public EditHistoryDiseaseDatailsAdapter(Context context, List<T> list,
            View.OnClickListener clickListener) {
        super(context, list);

        itemClickListener = clickListener;
    }
    
    

    class ViewHolder {
        public TextView tvTime;
        public TextView tvContent;
        public ImageView ivContent;
        public LinearLayout llDeleteMark;
        public ImageView ivDeleteMark;

        public ViewHolder(View v) {
            tvContent = (TextView) v.findViewById(R.id.tv_chatcontent);
            ivContent = (ImageView) v.findViewById(R.id.iv_chatcontent);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            llDeleteMark = (LinearLayout) v.findViewById(R.id.ll_delete_mark);
            ivDeleteMark = (ImageView) v.findViewById(R.id.iv_delete_mark);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.left_record_item_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, so findViewById is not repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        final TcmMedicalRecordAttachment attachment = (TcmMedicalRecordAttachment) lists
                .get(position);

        // Only type "2" counts as an image; any other type is laid out as voice, though a tap
        // plays only type "4".
        if ("2".equals(attachment.getMediaType())) {

            // 图片
            holder.ivContent.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);

            // A local path means the bitmap is already held in the attachment. Otherwise the
            // stored relative path is joined to BASE_URL with "/".
            if (UriUtil.isLocalFile(attachment.getContent())) {
                // 本地链接
                holder.ivContent.setImageBitmap((Bitmap) attachment.getAttachment());
            } else {
                // 网络链接
                MyApplication.imageLoader.display(holder.ivContent, Constants.BASE_URL + "/"
                        + attachment.getContent(), R.drawable.loading);
            }
            // Clears the voice icon and duration that a recycled voice row may still show.
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.tvTime.setText("");

        } else {

            // 语音
            holder.ivContent.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText("");
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.chatto_voice_playing, 0, 0, 0);
            // The attr value is shown followed by a double quote mark, so attr "12" reads 12".
            holder.tvTime.setText(attachment.getAttr() + "\"");

        }

        // 设置删除标示
        holder.llDeleteMark.setTag(attachment);
        holder.llDeleteMark.setOnClickListener(itemClickListener);

        holder.tvContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("4".equals(attachment.getMediaType())) {
                    // The flags are reset before the clip starts, so a clip that cannot be loaded
                    // still stops the new animation, and any earlier animation loop is cancelled.
                    mHandler.removeCallbacksAndMessages(null);
                    isPlayFinlish = false;
                    playVoiceIndex = 1;
                    if (UriUtil.isLocalFile(attachment.getContent())) {
                        playMusic(attachment.getContent());
                    } else {
                        playMusic(Constants.BASE_URL + "/" + attachment.getContent());
                    }

                    showRecord(v);
                }
            }
        });
        return convertView;

    }

    /**
     * 播放语音，播放完毕后标记结束
     * 
     * @param mUrl
     *            语音文件路径
     */
    private void playMusic(String mUrl) {

        try {
            // A clip that is still playing is stopped, and reset then clears the player so a new
            // source can be set.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();// 重置为初始状态
            mMediaPlayer.setDataSource(mUrl); // IO读取数据
            // prepareAsync() returns at once; playback starts when the stream is ready.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();// 开始或恢复播放
                }
            });
            mMediaPlayer.prepareAsync();// 缓冲
            // When playback ends, this listener sets the flag that stops the icon loop in
            // showRecord.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlayFinlish = true;// 播放完毕
                }
            });

        } catch (Exception e) {
            // Failures are logged and mark playback finished, so the icon animation stops.
            isPlayFinlish = true;
            e.printStackTrace();
        }
    }

    /**
     * 展示播放语音图标内容
     */
    private void showRecord(final View view) {

        // While playback is running, this schedules itself again every 500 ms and each tick draws
        // the next frame. Once the flag turns true, the next call puts back the still icon and the
        // loop stops.
        if (isPlayFinlish == false) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is checked again because it may change during the delay. If it has,
                    // no frame is drawn and the recursive call below restores the still icon.
                    if (isPlayFinlish == false) {
                        showDisplay((TextView) view);
                    }
                    showRecord(view);
                }
            }, 500);
        } else {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.chatto_voice_playing, 0, 0, 0);
        }
    }

    /**
     * 动画正在播放
     * 
     * @param tvRecord
     */
    public void showDisplay(TextView tvRecord) {
        // The switch uses the current value, and then the index increases: 1 draws f1, 2 draws f2,
        // 3 draws f3, and 4 is set back to 1 below. One full cycle takes three ticks, 1.5 s.
        switch (playVoiceIndex++) {
        case 1:
            tvRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f1, 0,
                    0, 0);
            break;
        case 2:
            tvRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f2, 0,
                    0, 0);
            break;
        case 3:
            tvRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0,
                    0, 0);
            break;
        }

        if (playVoiceIndex > 3)
            playVoiceIndex = 1;
    }

}
