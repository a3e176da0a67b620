/*
 * Keeps screen-to-screen state in static fields: the chosen city, the selected doctor, a detail
 * flag, auction data and an order title, plus a fixed list of sort options. It also posts hospital
 * requests that each carry a single hospitalId. Any class can read or replace the state through
 * the plain getters and setters. A value stays until it is overwritten, and there is no
 * synchronization. A getter other than getCurrentCity returns null or false until its setter has
 * run.
 */
package com.valvalio.tcm.user.zhaoyisheng.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.vo.AuctionInfo;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ZhaoyishengService {
	/**
	 * Null means no explicit choice was made; getCurrentCity then falls back to
	 * StaticDataModel.getMyCity().
	 */
	private static TcmStaticRegion currentCity;

	/**
	 * These holders have no defaults beyond the Java ones, and nothing resets them; they keep
	 * their last value for the life of the class.
	 */
	private static boolean isDetail = false;

	private static Doctor doctor;

	private static boolean auctionFlag;

	private static String orderTitle;

	private static AuctionInfo auction;

	/**
	 * Filled once by the static initializer in a fixed order: distance ("range"), price ("price"),
	 * rating ("favourable"). Each option has a Chinese label as its text and the quoted key as its
	 * value.
	 */
	private static final List<Option> sortList = new ArrayList<Option>();

	static {
		{
			Option option = new Option();
			option.setText("按距离");
			option.setValue("range");
			sortList.add(option);
		}
		{
			Option option = new Option();
			option.setText("按价格");
			option.setValue("price");
			sortList.add(option);
		}
		{
			Option option = new Option();
			option.setText("按好评");
			option.setValue("favourable");
			sortList.add(option);
		}
	}

	public static TcmStaticRegion getCurrentCity() {
		// The fallback is evaluated on each call, so after setCurrentCity(null) the getter goes
		// back to StaticDataModel.getMyCity().
		return currentCity == null ? StaticDataModel.getMyCity() : currentCity;
	}

	public static void setCurrentCity(TcmStaticRegion currentCity) {
		ZhaoyishengService.currentCity = currentCity;
	}

	public static boolean isDetail() {
		return isDetail;
	}

	public static void setDetail(boolean isDetail) {
		ZhaoyishengService.isDetail = isDetail;
	}

	public static Doctor getDoctor() {
		return doctor;
	}

	public static void setDoctor(Doctor doctor) {
		ZhaoyishengService.doctor = doctor;
	}

	public static AuctionInfo getAuction() {
		return auction;
	}

	public static void setAuction(AuctionInfo auction) {
		ZhaoyishengService.auction = auction;
	}

	public static boolean isAuctionFlag() {
		return auctionFlag;
	}

	public static void setAuctionFlag(boolean auctionFlag) {
		ZhaoyishengService.auctionFlag = auctionFlag;
	}

	public static String getOrderTitle() {
		return orderTitle;
	}

	public static void setOrderTitle(String orderTitle) {
		ZhaoyishengService.orderTitle = orderTitle;
	}

	/**
	 * Returns the shared list itself, not a copy, so any change a caller makes is seen by every
	 * later caller.
	 */
	public static List<Option> getSortList() {
		return sortList;
	}

	/**
	 * Like the two methods below it, this posts only hospitalId to a fixed inline path and passes
	 * the response to listener.
	 */
	public static void getHospitalDetail(String hospitalId,
			OnResponseListener listener) {
		String url = Constants.BASE_URL + "/system/hospital/getHospitalDetail.md";
		AjaxParams params = new AjaxParams();
		params.put("hospitalId", hospitalId);
		MyApplication.httpUtil.post(url, params, listener);
	}

	public static void checkInterest(String hospitalId,
			OnResponseListener listener) {
		String url = Constants.BASE_URL + "/hospital/interest/checkInterest.md";
		AjaxParams params = new AjaxParams();
		params.put("hospitalId", hospitalId);
		MyApplication.httpUtil.post(url, params, listener);
	}

	public static void getHospitalFocusDoctor(String hospitalId,
			OnResponseListener listener) {
		String url = Constants.BASE_URL + "/user/doctor/getHospitalFocusDoctor.md";
		AjaxParams params = new AjaxParams();
		params.put("hospitalId", hospitalId);
		MyApplication.httpUtil.post(url, params, listener);
	}

	public static String getHospitalImageUrl(String hospitalId) {
		// Only builds a URL and makes no request; hospitalId "12" gives BASE_URL +
		// "/hospitalicon/12.jpg".
		return Constants.BASE_URL + "/hospitalicon/" + hospitalId + ".jpg";
	}
}
