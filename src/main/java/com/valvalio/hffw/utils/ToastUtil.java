/*
 * Shows msg as a SuperToast built on the application-wide MyApplication instance; a null msg shows
 * nothing.
 */
package com.valvalio.hffw.utils;

import android.content.Context;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;

public class ToastUtil {
	/**
	 * 显示短时间的文本
	 * @param context
	 * @param msg
	 */
	public static void shortToast(Context context,String msg){
		if(msg!=null){
			SuperToast superToast = new SuperToast(MyApplication.getInstance());
			superToast.setContentText(msg);
			superToast.show();
		}
	}
}
