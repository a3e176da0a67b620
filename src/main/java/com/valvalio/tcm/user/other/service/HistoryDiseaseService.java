/*
 * Static request builders for health record packages and the visit notes inside them. Each method
 * POSTs to a /user/mrecord path under Constants.BASE_URL through MyApplication.httpUtil, and
 * results arrive through the caller's listener.
 */
package com.valvalio.tcm.user.other.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.other.entity.TcmMedicalRecordEntity;

import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

public class HistoryDiseaseService {
	// 获取患者包
	public static void getPackages(
			OnResponseListener onResponseListener) {
		// Passes an empty AjaxParams rather than using the two-argument post.
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/mrecord/getPackages.md",  
				new AjaxParams(), onResponseListener);
	}

	// 创建健康档案包
	public static void createPackage(String name,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("name", name);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/mrecord/createPackage.md", params, onResponseListener);
	}

	// 根据ID删除患者包
	public static void deletePackage(String pid,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("pid", pid);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/mrecord/deletePackage.md", params, onResponseListener);
	}

	// 保存就诊笔记
	public static void createRecord(TcmMedicalRecordEntity tcm, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// recordId is sent only when set; with a null id the request carries no recordId.
		if(tcm.getRecordId() != null) {
			params.put("recordId", tcm.getRecordId());
		}
		params.put("patientId", tcm.getPatientId());
		params.put("patientName", tcm.getPatientName());
		params.put("content", tcm.getContent());
		params.put("recordDate", tcm.getRecordDate());
		params.put("mediaType", tcm.getMediaType());
		params.put("deleteId", tcm.getDeleteId());
		params.put("recordAttr", tcm.getRecordAttr());
		// This put can throw FileNotFoundException. The exception is caught and printed, and the
		// request is still posted afterwards.
		try {
			params.put("record", tcm.getRecord());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/mrecord/createRecord.md", params, onResponseListener);
	}
	
	
	// 获取就医笔记
	public static void getRecords(String pid, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// With a null pid no pid field is sent at all.
		if(pid != null) {
			params.put("pid", pid);
		}
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/mrecord/getRecords.md", params, onResponseListener);
	}
	
	public static void deleteRecord(String recordId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("recordId", recordId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/mrecord/deleteRecord.md", params, onResponseListener);
	}
}
