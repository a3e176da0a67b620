/*
 * Holds one hospital's details as a mutable bean of string fields plus a decoded photo, and
 * implements Serializable so instances can be written out whole. fastjson annotations map the JSON
 * keys hospitalId and desctext onto the id and description fields, so those two fields use
 * different names in JSON than in Java. Every other field is filled only through its setter or the
 * six-argument constructor.
 */
package com.valvalio.tcm.user.zhaoyisheng.entity;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Hospital  implements Serializable{

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	    //医院ID
        @JSONField(name="hospitalId")
		private String id;
	    //医院名称
		private String name;
		//医院等级
		private String level;
		
		private String asisx;
		private String asisy;
		/**
		 * Starts as 未知 and keeps that text until setDistince replaces it; no shown code in this
		 * class computes a distance.
		 */
		private String distince = "未知";
		//医院描述
		@JSONField(name="desctext")
		private String description;
		//医院电话
		private String telephone;
		//医院地址
		private String address;
		//医院照片
		private Bitmap pic;
		//医生数量
		private String doctorNum;
		//医院所处地区
		private String districtName;
		
		public String getDoctorNum() {
			return doctorNum;
		}

		public void setDoctorNum(String doctorNum) {
			this.doctorNum = doctorNum;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getAsisx() {
			return asisx;
		}

		public void setAsisx(String asisx) {
			this.asisx = asisx;
		}

		public String getAsisy() {
			return asisy;
		}

		public void setAsisy(String asisy) {
			this.asisy = asisy;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		/**
		 * Leaves every field null except distince, which keeps its default text.
		 */
		public Hospital(){}
		
		/**
		 * Sets only id, name, telephone, address, pic and districtName; level, asisx, asisy,
		 * description and doctorNum stay null, and distince keeps its default.
		 */
		public Hospital(String id, String name, String telephone,
				String address, Bitmap pic, String districtName) {
			super();
			this.id = id;
			this.name = name;
			this.telephone = telephone;
			this.address = address;
			this.pic = pic;
			this.districtName = districtName;
		}

		public static long getSerialversionuid() {
			return serialVersionUID;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Bitmap getPic() {
			return pic;
		}

		public void setPic(Bitmap pic) {
			this.pic = pic;
		}

		public String getDistrictName() {
			return districtName;
		}

		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}

		public String getDistince() {
			return distince;
		}

		public void setDistince(String distince) {
			this.distince = distince;
		}
		
		
}
