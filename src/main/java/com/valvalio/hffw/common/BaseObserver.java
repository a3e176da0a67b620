/*
 * Content observer whose subclasses only implement notifyDataSetChanged, which runs after the
 * default handling on every change, on the handler given to the constructor.
 */
package com.valvalio.hffw.common;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 
 * ContentObserver 监听器
 *
 */
public abstract class BaseObserver extends ContentObserver {

	public BaseObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		notifyDataSetChanged();
	}
	
	/**
	 * 通知数据已经改变
	 * 
	 * void
	 */
	abstract public void notifyDataSetChanged();

}
