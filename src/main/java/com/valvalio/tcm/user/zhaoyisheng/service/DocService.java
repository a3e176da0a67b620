/*
 * Gathers the doctor, hospital, appointment and auction-list requests as static methods. Each
 * builds an AjaxParams map, or in one case a query string, posts it through MyApplication.httpUtil
 * to a path under Constants.BASE_URL, and passes the reply to the supplied OnResponseListener. No
 * state is kept between calls. Many methods leave a key out entirely when its value is missing, so
 * the server sees it as absent rather than blank. Which test decides "missing" differs between
 * methods: a null check, StringUtil.isEmpty or TextUtils.isEmpty.
 */
package com.valvalio.tcm.user.zhaoyisheng.service;

import android.text.TextUtils;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.entity.meta.TcmBookApply;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.entity.ApplyForPatientEntity;
import com.valvalio.tcm.user.common.entity.QueryDoctorEntity;

import java.util.Set;

import net.tsz.afinal.http.AjaxParams;

public class DocService {
	
	/**
	 * 门诊预约--查询医号
	 * 
	 * @param doctorId
	 * @param hospitalId
	 * @param showCurrentDay
	 * @param onResponseListener
	 */
	public static void queryRegList(String doctorId, String hospitalId, boolean showCurrentDay, OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/doctor/getRegistrationList.md";
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("doctorId", doctorId);
		// Only null drops hospitalId, so an empty string is still sent. showCurrentDay is sent
		// only as "true"; false leaves the key out rather than sending "false".
		if(hospitalId!=null) ajaxParams.put("hospitalId", hospitalId);
		if(showCurrentDay) ajaxParams.put("showCurrentDay", "true");
		MyApplication.httpUtil.post(url, ajaxParams, onResponseListener);
	}

	/**
	 * 关注医生
	 */
	public static void fellow(String id, String type, OnResponseListener onResponseListener) {
		// Following one doctor uses the same setInterest path that fellows builds its query string
		// on, with type passed through as a single form parameter.
		String url = Constants.BASE_URL + "/user/setInterest.md";
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("doctorId", id);
		ajaxParams.put("type", type);
		MyApplication.httpUtil.post(url, ajaxParams, onResponseListener);
	}
	
	/**
	 * 批量关注医生
	 */
	@Deprecated
	public static void fellows(String doctorId, Set<String> sets,OnResponseListener onResponseListener) {
		StringBuffer types = new StringBuffer();
		// Each set element adds another &type= pair, so a set of "a" and "b" gives
		// ?doctorId=7&type=a&type=b. The order follows the set's iteration order, and an empty set
		// sends only doctorId.
		for(String type : sets)
			types.append("&type=").append(type);		
		String url = Constants.BASE_URL + "/user/setInterest.md"+"?doctorId="+doctorId+types.toString();
		// The parameters travel in the URL itself, so this uses the post overload without
		// AjaxParams.
		MyApplication.httpUtil.post(url, onResponseListener);
	}
	
	/**
	 * 关注医院
	 */
	public static void followHospital(String hospitalId, OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/hospital/interest/setInterest.md";
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("hospitalId", hospitalId);
		MyApplication.httpUtil.post(url, ajaxParams, onResponseListener);
	}
	
	/**
	 * 取消关注医院
	 */
	public static void unfollowHospital(String hospitalId, OnResponseListener onResponseListener) {
		// Unfollowing has its own cancelInterest path but takes the same single hospitalId key as
		// following.
		String url = Constants.BASE_URL + "/hospital/interest/cancelInterest.md";
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("hospitalId", hospitalId);
		MyApplication.httpUtil.post(url, ajaxParams, onResponseListener);
	}
	
	/**
	 *	查询是否关注了此医生
	 */
	public static void getFellow(String doctorId, OnResponseListener onResponseListener) {
		// Reads through getInterest while fellow writes through setInterest, both keyed by
		// doctorId.
		String url = Constants.BASE_URL + "/user/getInterest.md";
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("doctorId", doctorId);
		MyApplication.httpUtil.post(url, ajaxParams, onResponseListener);			
	}
	
	/**
	 *查找医生
	 */
	public static void searchDoc(QueryDoctorEntity entity, OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/doctor/searchDoctors.md";
		AjaxParams ajaxParams = new AjaxParams();
		// Every filter is optional and is sent only when StringUtil.isEmpty reports content, so an
		// entity with no fields set posts no parameters.
		if (!StringUtil.isEmpty(entity.getIllnessId())) {
			ajaxParams.put("illnessId", entity.getIllnessId());
		}
		if (!StringUtil.isEmpty(entity.getQueryDate())) {
			ajaxParams.put("queryDate", entity.getQueryDate());
		}
		if (!StringUtil.isEmpty(entity.getSearchKey())) {
			ajaxParams.put("searchKey", entity.getSearchKey());
		}
		if (!StringUtil.isEmpty(entity.getHospitalId())) {
			ajaxParams.put("hospitalId", entity.getHospitalId());
		}
		if (!StringUtil.isEmpty(entity.getCityId())) {
			ajaxParams.put("cityId", entity.getCityId());
		}
		if (!StringUtil.isEmpty(entity.getDepartmentId())) {
			ajaxParams.put("departmentId", entity.getDepartmentId());
		}
		if (!StringUtil.isEmpty(entity.getOrderType())) {
			ajaxParams.put("orderType", entity.getOrderType());
		}
		if (!StringUtil.isEmpty(entity.getConsultPrice())) {
			ajaxParams.put("consultPrice", entity.getConsultPrice());
		}
		if (!StringUtil.isEmpty(entity.getOnline())) {
			ajaxParams.put("online", entity.getOnline());
		}
		// Coordinates go as a pair: if either axisx or axisy is empty, neither is sent.
		if (!StringUtil.isEmpty(entity.getAxisx())
				&& !StringUtil.isEmpty(entity.getAxisy())) {
			ajaxParams.put("axisx", entity.getAxisx());
			ajaxParams.put("axisy", entity.getAxisy());
		}
		// pageSize depends on pageNum: it is sent only when pageNum is present, and then without
		// its own emptiness check.
		if(!StringUtil.isEmpty(entity.getPageNum())){
			ajaxParams.put("pageNum", entity.getPageNum());
			ajaxParams.put("pageSize", entity.getPageSize());
		}
		MyApplication.httpUtil.post(url, ajaxParams, onResponseListener);
	}
	/**
	 *查找医生
	 */
	public static void queryClinicDoc(String hospitalId, String queryDate, String orderType,OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/doctor/getDoctorList.md";
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("hospitalId", hospitalId);
		ajaxParams.put("queryDate", queryDate);
		// Only orderType is optional here; hospitalId and queryDate are put without any check.
		if(orderType!=null)
			ajaxParams.put("orderType", orderType);
		MyApplication.httpUtil.post(url, ajaxParams, onResponseListener);
	}
	/**
	 * Takes the same parameters, with the same optional orderType, as queryClinicDoc, but posts to
	 * the getTodayDoctorList path.
	 */
	public static void getTodayDoctorList(String hospitalId, String queryDate, String orderType,OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/doctor/getTodayDoctorList.md";
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("hospitalId", hospitalId);
		ajaxParams.put("queryDate", queryDate);
		if(orderType!=null)
			ajaxParams.put("orderType", orderType);
		MyApplication.httpUtil.post(url, ajaxParams, onResponseListener);
	}
	
	/**
	 * 查看指定医生是否能够竞拍
	 */
	public static void checkAuction(String doctorId, OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/doctor/checkAuction.md";
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	
	/**
	 * 诊楼预约--保存、提交预约
	 */
	public static void submitOrder(
			String calendarId,
			String sVcode,
            String patientName, 
            int age,
            int sex,
            String mobile, 
            String diseaseDescription,
            String reexaminationDesc,
            String identityCode, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("calendarId", calendarId);
		// sVcode goes out as code and identityCode as identityCard. Unlike in
		// submitOrderWithPrepaid, code is put even when empty.
		params.put("code", sVcode);
		params.put("patientName", patientName);
		params.put("age", age+"");
		params.put("sex", sex+"");
		params.put("mobile", mobile);
		params.put("diseaseDescription", diseaseDescription);
		params.put("reexaminationDesc", reexaminationDesc);
		params.put("identityCard", identityCode);
		String url = Constants.BASE_URL + "/user/treatment/createBook.md";
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	/**
	 * 诊楼挂号--保存、提交预约订单，验证码为空时不提交
	 */
	public static void submitOrderWithPrepaid(
			String calendarId,
			String sVcode,
            String patientName, 
            int age,
            int sex,
            String mobile, 
            String diseaseDescription,
            String reexaminationDesc,
            String identityCode, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("calendarId", calendarId);
		// TextUtils.isEmpty is true for both null and "", so a missing verification code leaves
		// the key out instead of sending it blank.
		if(!TextUtils.isEmpty(sVcode)){
			params.put("code", sVcode);
		}
		params.put("patientName", patientName);
		params.put("age", age+"");
		params.put("sex", sex+"");
		params.put("mobile", mobile);
		params.put("diseaseDescription", diseaseDescription);
		params.put("reexaminationDesc", reexaminationDesc);
		params.put("identityCard", identityCode);
		// Differs from submitOrder only in the optional code and in this createBookOrder path.
		String url = Constants.BASE_URL + "/user/treatment/createBookOrder.md";
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	/** 医院his下单
	 * @param calendarId
	 * @param patientName
	 * @param age
	 * @param sex
	 * @param mobile
	 * @param diseaseDescription
	 * @param onResponseListener
	 */
	public static void createHisBook(
			String calendarId,
            String patientName, 
            int age,
            int sex,
            String mobile, 
            String diseaseDescription,
            OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("calendarId", calendarId);
		params.put("patientName", patientName);
		params.put("age", age+"");
		params.put("sex", sex+"");
		params.put("mobile", mobile);
		params.put("diseaseDescription", diseaseDescription);
		// Posts to the same createBook path as submitOrder, but without the code,
		// reexaminationDesc or identityCard keys.
		String url = Constants.BASE_URL + "/user/treatment/createBook.md";
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	
	/**
	 * 按医生查找竞拍列表.
	 */
	public static void getAunctionList(String doctorId, OnResponseListener onResponseListener) {
		// This one-argument form sends only doctorId, with no paging keys, to the same path the
		// paged overload uses.
		String url = Constants.BASE_URL + "/user/getAuctionList.md";
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	/**
	 * 分页查找竞拍列表.
	 * lastQueryDate、oldQueryDate有值时才提交.
	 */
	public static void getAunctionList(String doctorId, int pageSize, String lastQueryDate, String oldQueryDate, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The date cursors are checked for null only, so an empty string is still sent. pageSize
		// is sent as decimal text, e.g. 20 becomes "20".
		if (lastQueryDate != null)
			params.put("lastQueryDate", lastQueryDate);
		if (oldQueryDate != null)
			params.put("oldQueryDate", oldQueryDate);
		params.put("pageSize", pageSize+"");
		params.put("doctorId", doctorId);
		String url = Constants.BASE_URL + "/user/getAuctionList.md";
		MyApplication.httpUtil.post(url, params, onResponseListener);			
	}
	
	
	/**
	 * 获取拍卖信息 
	 */
	public static void getAunctionDetail(
			String auctionId, 
			String type,
			OnResponseListener onResponseListener) {
		// Uses getAuctionProcessInfo, a different path from AuctionService.getAuctionInfo, though
		// both send auctionId and type.
		String url = Constants.BASE_URL + "/user/getAuctionProcessInfo.md";
		AjaxParams params = new AjaxParams();
		params.put("auctionId", auctionId);
		params.put("type", type);
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	/**
	 * 获取医生信息 
	 */
	public static void getDocDetail(String doctorId, OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/doctor/getDoctorDetail.md";
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	
	
	/**
	 * 检查与该医生的咨询是否存在
	 * @param doctorId
	 * @param onResponseListener
	 */
	public static void checkConsultExist(String doctorId, OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/consult/checkConsultExist.md";
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	
	
	
	/**发送短信认证码.
	 * @param mobile
	 * @param onResponseListener
	 */
	public static void sendCheckCode(String mobile, OnResponseListener onResponseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("mobile", mobile);
        MyApplication.httpUtil.post(Constants.BASE_URL + "/user/treatment/sendCheckCode.md", ajaxParams, onResponseListener);
    }
	
	
	/**
	 * 查看评论.
	 * @param doctorId
	 * @param onResponseListener
	 */
	public static void getDocReviews(String doctorId, OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/appraisal/getAppraisalList.md";
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	/**
	 * 在线状态
	 * 
	 * @param doctorId
	 * @param onResponseListener
	 */
	public static void checkOnline(String doctorId,
			OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + "/user/doctor/onlineStatus.md";
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	
	/**
	 * 申请加号
	 * @param entity
	 * @param onResponseListener
	 */
	public static void applyForPatient(ApplyForPatientEntity entity, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// A null entity is not rejected: the request is still posted, with no parameters.
		if(entity!=null){
			// Each field is added only when non-empty, so a partly filled entity sends just the
			// keys it has.
			if(!StringUtil.isEmpty(entity.getCalendarId())){
				params.put("calendarId", entity.getCalendarId());
			}
			if(!StringUtil.isEmpty(entity.getHospitalId())){
				params.put("hospitalId", entity.getHospitalId());
			}
			if(!StringUtil.isEmpty(entity.getDoctorId())){
				params.put("doctorId", entity.getDoctorId());
			}
			if(!StringUtil.isEmpty(entity.getDiseaseDescription())){
				params.put("diseaseDescription", entity.getDiseaseDescription());
			}
			if(!StringUtil.isEmpty(entity.getPatientName())){
				params.put("patientName", entity.getPatientName());
			}
			if(!StringUtil.isEmpty(entity.getPatientAge())){
				params.put("patientAge", entity.getPatientAge());
			}
			if(!StringUtil.isEmpty(entity.getPatientSex())){
				params.put("patientSex", entity.getPatientSex());
			}
			if(!StringUtil.isEmpty(entity.getMobile())){
				params.put("mobile", entity.getMobile());
			}
		}
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/doctor/applyForPatient.md", params, onResponseListener);
	}
	
	
	/**
	 * 判断是否是我的医生.
	 * @param doctorId
	 * @param onResponseListener
	 */
	public static void checkMyDoctor(String doctorId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/doctor/checkMyDoctor.md", params, onResponseListener);
	}
	
	
	/**
	 * 查询医生门诊日程
	 * 
	 * @param doctorId
	 * @param doctorDate
	 * @param dateSegment
	 * @param onResponseListener
	 */
	public static void searchDoctorCalendar(String doctorId,String doctorDate, String dateSegment, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		params.put("doctorDate", doctorDate);		
		params.put("dateSegment", dateSegment);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/doctor/searchDoctorCalendar.md", params, onResponseListener);
	}
	
	/**
	 * 预约--联系医院、医生，为患者预约
	 */
	public static void applyBook(TcmBookApply bookApply, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Unlike applyForPatient, every field is put without an emptiness check. bookApply must
		// not be null, since its getters are called directly.
		params.put("hospitalId", bookApply.getHospitalId());
		params.put("doctorId", bookApply.getDoctorId());
		params.put("patientName", bookApply.getPatientName());
		params.put("patientGender", bookApply.getPatientGender());
		params.put("patientAge", bookApply.getPatientAge());
		params.put("mobile", bookApply.getMobile());
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/treatment/applyBook.md", params, onResponseListener);
	}
	
	/**
	 * 取消预约申请
	 */
	public static void cancelBookApplication(Long applyId,String reason, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// A Long argument resolves to String.valueOf(Object), which gives the decimal text; a null
		// applyId becomes the text "null" rather than throwing.
		params.put("applyId",String.valueOf(applyId));
		params.put("reason", reason);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/treatment/cancelBookApplication.md", params, onResponseListener);
	}
}
