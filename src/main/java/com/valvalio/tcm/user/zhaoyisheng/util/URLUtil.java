/*
 * Holds the relative endpoint paths used by the services. Each path is appended to
 * Constants.BASE_URL to form the full request URL. Every path ends in ".md", and all but one carry
 * no query string. The constants are plain compile-time strings with no behaviour of their own, so
 * a change here alters every request built from that constant.
 */
package com.valvalio.tcm.user.zhaoyisheng.util;

/**
 * Some constants share one path: QUERY_HOSPITAL_LIST and SEARCH_HOSPITAL_LIST both point to
 * searchHospital.md, and SUBMIT_AUCTION and QUOTED_PRICE both point to quotedPrice.md. A change to
 * one of a pair leaves the other unchanged. QUERY_HOSPITAL_TYPE already contains a query string
 * with table and column, so anything appended to it needs "&" rather than "?".
 * HospitalService.quotedPrice appends its argument directly after QUOTED_PRICE.
 */
public class URLUtil {
	/**
	 * 获取本地专业列表
	 */
	public static final String QUERY_DEPARTMENT_LIST =
			"/system/static/getDepartmentList.md";
	
	
	/**
	 * 获取疾病及症状列表
	 */
	public static final String QUERY_ILL_LIST =
			"/system/static/getIllnessList.md";
	
	/**
	 * 获取疾病及症状分类列表
	 */
	public static final String QUERY_ILL_CATALOG =
			"/system/static/getIllnessCatalogList.md";
	
	/**
	 * 查询诊所列表
	 */
	public static final String QUERY_CLINIC_LIST =
			"/user/doctor/getDoctorList.md";
	
	/**
	 * 查询天下名医列表
	 */
	public static final String QUERY_REG_LIST =
			"/user/doctor/getRegistrationList.md";
	
	/**
	 * 查询医院列表
	 */
	public static final String QUERY_HOSPITAL_LIST =
			"/system/hospital/searchHospital.md";
	
	/**
	 * 医院查询
	 */
	public static final String SEARCH_HOSPITAL_LIST =
			"/system/hospital/searchHospital.md";
	
	/**
	 * 查询医生列表
	 */
	public static final String SEARCH_DOCTOR_LIST =
			"/user/doctor/searchDoctors.md";
	
	/**
	 * 查询今日名医列表
	 */
	public static final String GET_TODAY_DOCTOR_LIST =
			"/user/doctor/getTodayDoctorList.md";
	
	/**
	 * 预约网络
	 */
	public static final String BOOK_ORDER =
			"/user/treatment/createBook.md";
	
	/**
	 * 医院医生详情
	 */
	public static final String QUERY_DOCTOR_DETAIL =
			"/user/doctor/getDoctorDetail.md";
	
	/**
	 * 查询医生评价列表
	 */
	public static final String DOCTOR_REVIEWS =
			"/user/appraisal/getAppraisalList.md";
	
	/**
	 * 查询医院类型
	 */
	public static final String QUERY_HOSPITAL_TYPE =
			"/system/static/getStaticCodeList.md?table=tcm_hospital&column=type";
	
	/**
	 * 关注用户或对象
	 */
	public static final String FELLOW =
			"/user/setInterest.md";
	
	/**
	 * 判断是否已关注用户或对象
	 */
	public static final String IS_FELLOW =
			"/user/getInterest.md";
	
	/**
	 * 竞价关联查询
	 */
	public static final String QUERY_AUCTION_LIST =
			"/user/getAuctionList.md";
	
	/**
	 * 查询竞价过程信息
	 */
	public static final String GET_AUCTION =
			"/user/getAuctionProcessInfo.md";
	
	/**
	 * 竞价提交报价信息更新
	 */
	public static final String SUBMIT_AUCTION =
			"/user/doctor/quotedPrice.md";
	
	/**
	 * 查询是否可竞价
	 */
	public static final String AUCTION =
			"/user/doctor/checkAuction.md";
	
	/**
	 * 推荐医院（附近名医）
	 */
	public static final String GET_NEARBY_HOSPITALS =
			"/system/hospital/recommendedHospital.md";
	
	/**
	 * 在线报价
	 */
	public static final String QUOTED_PRICE =
			"/user/doctor/quotedPrice.md";
	
	
	
	/**
	 * 查询账户余额
	 */
	public static final String QUERY_ACCOUT_BALANCE =
			"/system/account/queryAccountDeposit.md";
	
	/**
	 * 查询是否已有咨询关系
	 */
	public static final String CHECK_CONSULT_EXIST =
			"/user/consult/checkConsultExist.md";
	
	/**
	 * 验证医生专家是否在线
	 */
	public static final String CHECK_ONLINE =
			"/user/doctor/onlineStatus.md";
}
