/*
 * Static helpers for short sounds played through one shared SoundPool keyed by name, and for
 * starting and stopping AMR microphone recordings that the caller owns.
 */
package com.valvalio.hffw.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;

import com.valvalio.hffw.utils.log.MyLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 音频播放录音管理
 * 
 */
public class MyAudioManager
{
	/**
	 * sound pool
	 */
	private static SoundPool soundPool = null;
	/**
	 * 按钮声音
	 */
	private static Map<String, Integer> soundMap = null;
	static
	{
		// At most two sounds play at once on the music stream; the pool is made once per process
		// and recycle does not recreate it.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<String, Integer>();
	}

	public static void loadSound(Context context, String soundName, int resId)
	{
		soundMap.put(soundName, soundPool.load(context, resId, 1));
	}

	public static void playMusic(String soundName)
	{
		try
		{
			// A name never loaded makes get return null, whose unboxing throws
			// NullPointerException; it is caught and printed.
			soundPool.play(soundMap.get(soundName), 10f, 10f, 0, 0, 1.0f);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static void recycle()
	{
		soundPool.release();
	}

	/**
	 * 开始录音并返回录音的对象
	 * 
	 * @param outputFile
	 * @return MediaRecorder
	 */
	public static MediaRecorder startRecording(String outputFile)
	{
		MediaRecorder mRecorder = new MediaRecorder();
		// MediaRecorder needs the source and format set before the file and encoder, all before
		// prepare; if prepare fails the recorder is released and null is returned.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setOutputFile(outputFile);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		try
		{
			mRecorder.prepare();
		} catch (IOException ex)
		{
			MyLogger.getInstance().e(ex);
			mRecorder.release();
			return null;
		}

		mRecorder.start();
		return mRecorder;
	}

	public static void stopRecording(MediaRecorder mRecorder)
	{
		if (mRecorder == null)
		{
			return;
		}
		try
		{
			// release runs even if stop throws, which stop can do right after start; a null
			// recorder is ignored.
			mRecorder.stop();
		} finally
		{
			mRecorder.release();
		}
	}
}
