/*
 * Static helpers that issue the user app's server calls for consultations, bookings, follows,
 * payments, appraisals, complaints, push binding and chat messages. Most methods fill an
 * AjaxParams form, or take a prebuilt HttpEntity, and POST it to a path under Constants.BASE_URL
 * through the shared MyApplication.httpUtil, so the caller's OnResponseListener receives the
 * reply. getConsultMsgListFromSL instead reads cached chat messages on a background task via
 * SimpleTaskUtil and hands the list to a foreground callback. sendMsg may attach a file or byte
 * array, and on a missing file it shows a toast and replies locally instead of posting.
 * getBookStatusText maps booking status codes to display text without any request.
 */
package com.valvalio.tcm.user.my.service;

import android.text.TextUtils;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.common.cache.message.LocalSession;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;

/**
 * Has no fields and keeps no state between calls, so methods can be called in any order. Every
 * method is static, and the network replies arrive only through the listener passed in.
 */
public class MyService {

	/**
	 * 获取养生方
	 * @param onResponseListener
	 */
	public static void getRecipeList(OnResponseListener onResponseListener) {
		// Sends no form fields and uses the httpUtil overload that takes only the URL and the
		// listener.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/health/getTopArticle.md", onResponseListener);
	}

	/**
	 * @deprecated
	 * @param onResponseListener
	 */
	@Deprecated
	public  static void getConsultCatalogList(
			OnResponseListener onResponseListener) {
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/system/static/getConsultCatalogList.md", onResponseListener);
	}
	/**
	 * @deprecated
	 * @param typeString
	 * @param onResponseListener
	 */
	@Deprecated
	public static void getConsultSymList(String typeString,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The type string is sent unchanged, and no check is made for empty values.
		params.put("type", typeString);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/system/static/getConsultSymList.md", params, onResponseListener);
	}
	/**
	 * 获取会话列表(咨询列表)
	 * @param pageSize
	 * @param pageNum
	 * @param onResponseListener
	 */
	public static void getConsultList(int pageSize,int pageNum,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The int paging values become strings through concatenation, because the form stores text
		// values; for example pageSize 10 and pageNum 1 are sent as "10" and "1".
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/getConsultList.md", params, onResponseListener);
	}
	/**
	 * 我的关注
	 * @param pageSize
	 * @param pageNum
	 * @param onResponseListener
	 */
	public static void getMyFollowList(int pageSize,int pageNum,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		// Uses the same paging fields as getConsultList, but posts to the user interest endpoint.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/interest/getMyInterest.md", params, onResponseListener);
	}
	/**
	 * 我关注的医院
	 * @param pageSize
	 * @param pageNum
	 * @param onResponseListener
	 */
	public static void getMyFollowHospitals(int pageSize,int pageNum,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		// Same request shape as getMyFollowList, but the path starts with /hospital instead of
		// /user, so it returns followed hospitals.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/hospital/interest/getMyInterest.md", params, onResponseListener);
	}
	//预约部分
	
	/**
	 * 预约灵活预约
	 * @param onResponseListener
	 */
	public static void getBookList(
			OnResponseListener onResponseListener) {
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/treatment/getBookList.md",
				onResponseListener);
	}
	/**
	 * 预约详情
	 * @param bookId
	 * @param onResponseListener
	 */
	public static void getBookInfo(String bookId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The booking id is the only field; the reply body is left for the listener to parse.
		params.put("bookId", bookId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/treatment/getBookInfo.md", params,
				onResponseListener);
	}
	/**
	 * 修改病情描述
	 * @param id
	 * @param diseaseDescription
	 * @param onResponseListener
	 */
	public static void editDiseaseDescription(String id, String diseaseDescription,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Both values go to the server as given, so the server decides what an empty description
		// means.
		params.put("id", id);
		params.put("diseaseDescription", diseaseDescription);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/treatment/editDiseaseDescription.md", params,
				onResponseListener);
	}
	/**
	 * 设置提醒
	 * @param bookId
	 * @param bookDate
	 * @param doctorId
	 * @param onResponseListener
	 */
	public static void setRemind(String bookId,String bookDate, String doctorId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// All three values are sent as strings, so bookDate arrives in whatever text format the
		// caller built.
		params.put("bookId", bookId);
		params.put("bookDate", bookDate);
		params.put("doctorId", doctorId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/treatment/setRemind.md",
				params, onResponseListener);
	}
	
	/**
	 * 取消预约
	 * @param bookId
	 * @param cancelReason
	 * @param onResponseListener
	 */
	public static void cancelBook(String bookId,String cancelReason,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The cancel reason is sent next to the booking id in the same form.
		params.put("bookId", bookId);
		params.put("cancelReason", cancelReason);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/treatment/cancelBook.md",
				params, onResponseListener);
	}
	
	//支付部分
	
	/**
	 * 免费会话
	 * @param params
	 * @param onResponseListener
	 */
	public static void initConsultFree(HttpEntity params,
			OnResponseListener onResponseListener) {
		
		// The caller builds the whole request body as an HttpEntity, and the null fills the
		// httpUtil argument that sits between the entity and the listener.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/initConsultFree.md",
				params,null, onResponseListener);
	}
	
	
	
	
	@Deprecated
	public static void getStaticCodeList(OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Requests only the consult_price column, using the fixed table value "all".
		params.put("table", "all");
		params.put("column", "consult_price");
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/system/static/getStaticCodeList.md",params,onResponseListener);
	}
	
	
	
	
	public static void getDoctorsByConsultPrice(String price,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The price is sent as the caller's string, without any numeric parsing here.
		params.put("price", price);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/doctor/getDoctorsByConsultPrice.md",
				params, onResponseListener);
		

	}

	
	/**
	 * 获取可用的余额
	 * @param onResponseListener
	 */
	public static void queryAccountDeposit(
			OnResponseListener onResponseListener) {
		// Sends no form fields; the server works out the account from the session.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/system/account/queryAccountDeposit.md",
				onResponseListener);
	}

	public static void createConsultOrder(String doctorId, String price,
			Long oldConsultId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		params.put("price", price);
		// consultId is added only for a non-null oldConsultId. A null value leaves the key out
		// entirely, while 42L is sent as "42".
		if(oldConsultId!=null){
			params.put("consultId", oldConsultId+"");
		}
		// cityId comes from StaticDataModel.getMyCity(), so a null city would throw
		// NullPointerException here before anything is posted.
		params.put("cityId", StaticDataModel.getMyCity().getRegionCode());
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/createConsultOrder.md", params,
				onResponseListener);
	}
	
	/**
	 * Posts to the same endpoint as the form-based overload above, but the caller supplies every
	 * field, including cityId, inside the entity.
	 */
	public static void createConsultOrder(HttpEntity httpEntity,OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/createConsultOrder.md", httpEntity,
				null,onResponseListener);
	}
	/**
	 * Same entity-posting pattern as initConsultFree, aimed at the agent consultation endpoint.
	 */
	public static void createAgentConsult(HttpEntity httpEntity,OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/initAgentConsult.md", httpEntity,
				null,onResponseListener);
	}
	/**
	 * Same entity-posting pattern, aimed at the hospital consultation endpoint.
	 */
	public static void initHospitalConsult(HttpEntity httpEntity,OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/initHospitalConsult.md", httpEntity,
				null,onResponseListener);
	}
	
	public static void switchConsultor(String consultId,OnResponseListener onResponseListener){
		AjaxParams params = new AjaxParams();
		// The consultId string is the only field for the consultor switch.
		params.put("consultId", consultId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/switchConsultor.md", params, onResponseListener);
	}
	
	public static void getAssistant(Long consultId,OnResponseListener onResponseListener){
		AjaxParams params = new AjaxParams();
		// The consultId goes into the URL query string while the form stays empty. Through string
		// concatenation, a null id becomes the text "consultId=null".
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/health/getConsultArticle.md?consultId="+consultId, params, onResponseListener);
	}
	public static void initTreatmentConsult(String bookId,OnResponseListener onResponseListener){
		AjaxParams params = new AjaxParams();
		// Starts a consultation from a booking, using only the booking id.
		params.put("bookId", bookId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/initTreatmentConsult.md", params, onResponseListener);
	}
	public static void sendCheckCode(String orderId,String cardId,String cardHolder,
			String identityCode,String mobile,
			OnResponseListener onResponseListener){
		AjaxParams params = new AjaxParams();
		// All five payment card fields are sent as strings, and no format or empty checks happen
		// here.
		params.put("orderId", orderId);
		params.put("cardId", cardId);
		params.put("cardHolder", cardHolder);
		params.put("identityCode", identityCode);
		params.put("mobile", mobile);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/system/account/sendCheckCode.md", params, onResponseListener);
	}
	
	//评价部分
	/**
	 * 对会话进行评价
	 * @param doctorId
	 * @param treatmentNo
	 * @param serviceEvaluationResult
	 * @param serviceEvaluationContent
	 * @param onResponseListener
	 */
	public static void appraisal(String doctorId,String treatmentNo,
			int serviceEvaluationResult,String serviceEvaluationContent,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		params.put("treatmentNo", treatmentNo);
		// The int rating is converted with String.valueOf, so a rating of 5 is sent as "5".
		params.put("serviceEvaluationResult",
				String.valueOf(serviceEvaluationResult));
		// The content argument goes under the key serviceEvaluation, not serviceEvaluationContent.
		params.put("serviceEvaluation", serviceEvaluationContent);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/appraisal.md", params,
				onResponseListener);
	}

	/**
	 * 预约评价
	 * @param doctorId
	 * @param treatmentNo
	 * @param serviceEvaluationResult
	 * @param serviceEvaluationContent
	 * @param onResponseListener
	 */
	public static void treatmentAppraisal(String doctorId,String treatmentNo,
			int serviceEvaluationResult,String serviceEvaluationContent,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("doctorId", doctorId);
		params.put("treatmentNo", treatmentNo);
		params.put("serviceEvaluationResult",
				String.valueOf(serviceEvaluationResult));
		params.put("serviceEvaluation", serviceEvaluationContent);
		// Same fields as appraisal, but posted to the treatment path to rate a booking instead of
		// a consultation.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/treatment/appraisal.md", params,
				onResponseListener);
	}
	

	//投诉部分
	/**
	 * 投诉
	 * @param referId
	 * @param complainDesc
	 * @param onResponseListener
	 */
	public static void complain(String referId,String complainDesc,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// referId identifies the item the complaint is about, and it is sent with the description
		// text.
		params.put("referId", referId);
		params.put("complainDesc", complainDesc);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/complain.md", params,
				onResponseListener);
	}
	
	
	
	
	//消息部分
	/**
	 * 绑定客户端
	 * @param userId
	 * @param channelId
	 * @param onResponseListener
	 */
	public static void bindingBaiduUser(String userId, String channelId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		System.out.println("--userId--" + userId);
		// The push user and channel ids are sent under the bdUserId and bdChannelId keys.
		params.put("bdUserId", userId);
		params.put("bdChannelId", channelId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/system/msg/bindingBaiduUser.md", params,
				onResponseListener);
	}

	/**
	 * 发送咨询信息
	 * @param msg
	 * @param receiver
	 * @param sessionId
	 * @param msgType
	 * @param mediaType
	 * @param media
	 * @param attribute
	 * @param onResponseListener
	 */
	public static void sendMsg(String msg, String receiver, String sessionId,
			String msgType, String mediaType, Object media,String attribute,OnResponseListener onResponseListener) {
		System.out.println("--sessionId--" + sessionId);
		AjaxParams params = new AjaxParams();
		params.put("msg", msg);
		params.put("receiver", receiver);
		params.put("sessionId", sessionId);
		params.put("msgType", msgType);
		params.put("mediaType", mediaType);
		params.put("attribute", attribute);
		// A File is attached directly, and a byte array is wrapped in a stream named temp.jpg.
		// Media of any other type adds no part to the form, and the text message is still posted.
		if (media != null) {
			try {
				if (media instanceof File) {
					params.put("media", (File) media);
				} else if (media instanceof byte[]) {
					params.put("media",
							new ByteArrayInputStream((byte[]) media), "temp.jpg");
				}
				
			} catch (FileNotFoundException e) {
				// Reached when the File cannot be opened. A toast is shown using the application
				// context, and the listener gets a new empty ResponseObject so the caller still
				// receives a callback. The return skips the post, so no partial message is sent.
				SuperToast superToast = new SuperToast(MyApplication.getInstance());
				superToast.setContentText("图片丢失");
				superToast.show();
				if (onResponseListener != null) {
					onResponseListener.onResponse(new ResponseObject());
				}
				return;
			}
		}
		// Text fields and any media travel in the same form; the server uses msgType and mediaType
		// to tell them apart.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/system/msg/sendMsg.md", params,
				onResponseListener);
		
	}
	

	public static void sendMsgNoCount(String msg,String sessionId,String doctorId){
		// A null or empty msg sends nothing. Otherwise the message goes out with msgType "1" and
		// mediaType "-1", with no media and no attribute. The listener is null, so the caller
		// never learns the outcome, and doctorId becomes the receiver.
		if(!TextUtils.isEmpty(msg)){
			MyService.sendMsg(msg, doctorId, sessionId, "1", "-1", null,null, null);
		}
	}

	/**
	 * 获取咨询信息
	 * @param consultId
	 * @param onResponseListener
	 */
	public static void getConsultMsgList(String consultId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("consultId", consultId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/system/msg/getConsultMsgList.md",
				params, onResponseListener);
	}

	public static void getConsultMsgListFromSL(final String oppositeId,final String principalId,SimpleTaskUtil.ForeTask<List<Message>> foreTask) {
		// The BackTask body runs away from the caller's flow, and its return value is handed to
		// foreTask.
		SimpleTaskUtil.postTask(new SimpleTaskUtil.BackTask<List<Message>>() {
			@Override
			public List<Message> run() {
				// Finds the cached session for the current user, the opposite party and the
				// principal, with a fixed last argument of 1.
				LocalSession ls = LocalMessageOperater.getSession(
						UserCache.getMyUserId(), oppositeId,principalId,
						1);
				// With no cached session, foreTask receives null rather than an empty list, so
				// callers must handle null.
				if (ls == null) {
					return null;
				}
				// Messages are marked as read before they are loaded, so opening a conversation
				// clears its unread state even when the list turns out empty.
				LocalMessageOperater.setMessageReaded(ls.getSessionId());
				return LocalMessageOperater.getMessagesByLocalSession(ls.getSessionId());
			}
		},foreTask);
	}

	public static void closeSession(String consultId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Closing a consultation needs only its id.
		params.put("consultId", consultId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/closeSession.md", params, onResponseListener);
	}

	public static void getTreatmentAppraisal(String bookId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The booking id is sent under the key referId, which the appraisal endpoint expects.
		params.put("referId", bookId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/treatment/getAppraisal.md", params, 
				onResponseListener);
	}

	public static void deleteConsult(String consultId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The consultation id is the only field sent for deletion.
		params.put("consultId", consultId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/deleteConsult.md", params, onResponseListener);
	}
	public static void getConsultAppraisal(String bookId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Same as getTreatmentAppraisal, but for consultations; the id is still sent as referId.
		params.put("referId", bookId);
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/getAppraisal.md", params, 
				onResponseListener);
	}
	public static void getConsultDetail(String consultId,
			OnResponseListener onResponseListener){
		AjaxParams params = new AjaxParams();
		params.put("consultId", consultId);
		// Posts to the user-specific detail endpoint and passes only the consultId.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/consult/getConsultDetailForUser.md", params, onResponseListener);
	}

	public static String getBookStatusText(String status) {
		// Codes "1" to "6" map to unpaid, not yet visited, visited, expired unused, cancelled and
		// appraised. Comparing from the literal side means a null or unknown status, such as "7",
		// returns an empty string instead of throwing.
		return "1".equals(status)?"未付款":"2".equals(status)?"未就诊":"3".equals(status)?"已就诊":
			"4".equals(status)?"超时未使用":"5".equals(status)?"已取消":"6".equals(status)?"已评价":"";
	}
	/**
	 * 预约申请列表中获取
	 * @param onResponseListener
	 */
	public static void getMyBookApplications(
			OnResponseListener onResponseListener) {
		
		// Sends no form fields, and the server returns the current user's booking applications.
		MyApplication.httpUtil.post(Constants.BASE_URL+
				"/user/treatment/myBookApplications.md", onResponseListener);
	}
}
