/*
 * Records audio in AMR_NB format as a series of segments, joins them into one target file, and
 * plays back a chosen file. startRecord builds a MediaRecorder that writes to a new temp file
 * whenever no recorder exists. pauseRecord stops it and runs SeekAudioTask, which shows a spinner
 * while seekAudioFile appends the temp file to the target and deletes the temp. recordCount counts
 * merged segments, so the first segment keeps its 6-byte AMR header and later ones drop it.
 * stopRecord only stops the recorder without merging, and startPlay uses a separate MediaPlayer
 * that reports start and completion to an OnPlayListener.
 */
package com.valvalio.hffw.utils.record;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioRecordUtils {
    private static final int RECORDED_COMPLETED_DELETE = 1;
    private static final int RECORDED_INIT_DELETE = 0;
    /**
     * 文件名
     */
    private String mAudioRecordFileName;
    /**
     * 临时的文件名
     */
    private String temp_mAudioRecordFileName;
    private Context mContext;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    /**
     * 合并音频 进度框
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Number of segments merged into the target so far; 0 means the next merge writes a full file
     * including its header.
     */
    private int recordCount = 0;

    public AudioRecordUtils(Context context, String fileName) {
        mContext = context;
        // 采取录多段、合成一段AMR文件的方案
        this.mAudioRecordFileName = fileName;
        // The init mode removes every file in the audio directory, not just temp files, so each
        // new instance starts from an empty directory.
        deleteAllFiles(AudioRecordUtils.RECORDED_INIT_DELETE);
    }

    /**
     * Called once per segment, since every pause or stop sets mRecorder to null. Each call picks a
     * new temp name ("temp_" plus the current time in milliseconds) and builds a new progress
     * dialog.
     */
    private void initAudioRecord() {
        // 每段录音先写入temp文件，合并操作后得到最终文件
        temp_mAudioRecordFileName = "temp_" + System.currentTimeMillis();
        // 初始录音
        mRecorder = new MediaRecorder();
        // 设置输入源
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置输出格式
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        // 设置编码格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 录音频
        // 设置输出文件目录
        mRecorder.setOutputFile(FileUtils.getFilePath(temp_mAudioRecordFileName));
        // 初始化进度框
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by touch or back, so it stays up until onPostExecute
        // closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("\ufffd\ufffd\u02be");
        mProgressDialog.setMessage("\ufffd\ufffd\ufffd\u06b1\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0135\u023a\ufffd......");
    }

    /**
     * 是否正在录音
     */
    private boolean mIsRecording;

    /**
     * 开始录音 使用amr格式
     */
    public void startRecord() {
        // 开始录音
        /* ①Initial：实例化MediaRecorder，定义音源、编码格式、输出格式、输出路径等 */
        if (mRecorder == null) {
            initAudioRecord();
        }
        /* ②Prepare：准备 */
        try {
            // If prepare fails, the recorder is released and cleared so the next startRecord
            // builds a new one, and mIsRecording keeps its earlier value.
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        /* ③Start：开始 */
        mIsRecording = true;
        mRecorder.start();
    }

    /**
     * 录音暂停:
     * 合并
     */
    public void pauseRecord() {
        // 停止录音
        if (mRecorder != null) {
            // If stop throws, the recorder is still released, but the exception leaves this method
            // before the merge task starts.
            stopAndReleaseRecorder();
            mIsRecording = false;
            mRecorder = null;
        }
        // 合并本段录音
        new SeekAudioTask().execute(true);
    }

    /**
     * 重新录音
     */
    public void resetRecord() {
        if (mRecorder != null) {
            stopAndReleaseRecorder();
            mRecorder = null;
        }
        // Resetting the count and deleting the target means the next merged segment starts a new
        // file with its header.
        recordCount = 0;
        mIsRecording = false;

        try {
            new File(FileUtils.getFilePath(mAudioRecordFileName)).delete();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化录音
     */
    public void initializeRecord() {
        if (mRecorder != null) {
            stopAndReleaseRecorder();
            mRecorder = null;
        }
        // Same as resetRecord except that the merged target file is kept.
        recordCount = 0;
        mIsRecording = false;
    }

    /**
     * 录音完毕
     */
    public void stopRecord() {
        // 停止录音
        if (mRecorder != null) {
            stopAndReleaseRecorder();
            mRecorder = null;
        }

        mIsRecording = false;
    }

    /** Releases the recorder even when stop throws, e.g. right after start with nothing captured. */
    private void stopAndReleaseRecorder() {
        try {
            mRecorder.stop();
        } finally {
            mRecorder.release();
        }
    }

    /**
     * 把临时录音文件追加合并到目标文件
     */
    private void seekAudioFile(boolean isDel) {
        DataInputStream mDataInputStream = null;
        RandomAccessFile mRandomAccessFile = null;
        try {
            mDataInputStream = new DataInputStream(
                    new FileInputStream(FileUtils.getFilePath(temp_mAudioRecordFileName)));// 这个是上一个暂停的文件
            // available() on a local file stream gives the temp file's remaining length here, so
            // one read normally fills the buffer with the whole segment.
            byte[] buffer = new byte[mDataInputStream.available()];
            // 这个是最后合成的文件
            mRandomAccessFile = new RandomAccessFile(
                    new File(FileUtils.getFilePath(mAudioRecordFileName)), "rw");
            while (mDataInputStream.read(buffer) != -1) {
                if (recordCount == 0) {
                    // 这个是第一次录音
                    mRandomAccessFile.write(buffer, 0, buffer.length);
                } else {
                    // 从第二次录音开始,跳过6字节的AMR文件头再追加
                    mRandomAccessFile.seek(mRandomAccessFile.length());
                    // For a 1000-byte second segment, the seek moves to the end of the target and
                    // bytes 6 to 999 are appended, 994 bytes in all.
                    mRandomAccessFile.write(buffer, 6, buffer.length - 6);
                }
            }

            mRandomAccessFile.close();
            mDataInputStream.close();
            // isDel true removes the temp file that was just merged.
            if (isDel) {
                deleteAllFiles(AudioRecordUtils.RECORDED_COMPLETED_DELETE);
            }
            // Counted only after a merge that finished without an exception; a failed merge leaves
            // recordCount unchanged.
            recordCount++;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mRandomAccessFile != null) {
                try {
                    mRandomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mDataInputStream != null) {
                try {
                    mDataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 合并音频任务
     */
    class SeekAudioTask extends AsyncTask<Boolean, Void, Long> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        @Override
        protected Long doInBackground(Boolean... params) {
            // params[0] is the isDel flag; pauseRecord always passes true.
            seekAudioFile(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
                mProgressDialog.dismiss();
            }
        }
    }

    // 播放监听事件
    public interface OnPlayListener {
        void starPlay();

        void stopPlay();
    }

    private OnPlayListener listener;

    private boolean mIsPauseing;
    private boolean mIsPlaying;

    // 开始播放
    public void startPlay(String filePath) {
        // Ignored while a file is playing or when the path is null or empty.
        if (mIsPlaying || TextUtils.isEmpty(filePath)) {
            return;
        }

        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
            if (listener != null) {
                listener.starPlay();
            }
            mIsPlaying = true;
            // On completion the player is released and mIsPlaying is cleared, which lets the next
            // startPlay through.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.stopPlay();
                    }
                    mp.release();
                    mPlayer = null;
                    mIsPlaying = false;
                }
            });
        } catch (Exception e) {
            // If setDataSource, prepare or start fails, mIsPlaying stays false, so a later call
            // can retry.
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * RECORDED_INIT_DELETE removes every file listed in the audio directory,
     * RECORDED_COMPLETED_DELETE removes only the current temp segment, and any other value does
     * nothing.
     */
    public void deleteAllFiles(int isRecorded) {
        switch (isRecorded) {
            case RECORDED_INIT_DELETE:
                File[] files = new File(FileUtils.getAudioRecordFilePath()).listFiles();
                for (File file : files) {
                    file.delete();
                }
                break;
            case RECORDED_COMPLETED_DELETE:
                try {
                    new File(FileUtils.getFilePath(temp_mAudioRecordFileName)).delete();
                } catch (Exception e) {
                }
                break;
        }
    }

    public String getmAudioRecordFileName() {
        return mAudioRecordFileName;
    }

    /**
     * Changing the target name does not reset recordCount, so if merges already happened, the next
     * segment goes to the new file without its header.
     */
    public void setmAudioRecordFileName(String mAudioRecordFileName) {
        this.mAudioRecordFileName = mAudioRecordFileName;
    }

}
