/*
 * Three independent requests: a doctor lookup by code, and listing and deleting the user's
 * patients. Each posts to a path under Constants.BASE_URL and passes the reply unchanged to the
 * listener.
 */
package com.valvalio.tcm.user.common.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class CommonService {

	/**
	 * 通过二维码获取医生信息
	 * @param code
	 * @param listener
	 */
	public static void getDoctorInfoByQrode(String code, OnResponseListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("code", code);
		String url = new StringBuilder(Constants.BASE_URL).append("/system/popularize/getDoctorInfoByQrode.md").toString();
		MyApplication.httpUtil.post(url, params, listener);
	}

	public static void getPatientInfo(OnResponseListener listener) {
		String url = new StringBuilder(Constants.BASE_URL).append("/user/patient/patientList.md").toString();
		MyApplication.httpUtil.post(url, listener);
	}
	
	public static void removePatientInfo(String patientId,OnResponseListener listener){
		// Unlike the other calls, patientId goes into the URL query string as given rather than
		// into AjaxParams, so this code does not encode it.
		String url = new StringBuilder(Constants.BASE_URL).append("/user/patient/deletePatient.md?patientId=").append(patientId).toString();
		MyApplication.httpUtil.post(url, listener);
	}

}
