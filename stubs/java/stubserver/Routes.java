/*
 * Stand-in for the app's backend server: the handler of each path (see StubServer). Parameter names
 * and response fields follow the app's *Service classes and the entity getters its screens call.
 */
package stubserver;

import static stubserver.StubServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Routes {

	static final List<String> STATIC_KEYS = Arrays.asList("tcmStaticRegion", "tcmStaticCode", "tcmConsultCatlog",
			"tcmConsultSym", "tcmUserHomeBanner", "tcmRegDiseaseCatlog", "tcmRegSkilledIllness", "tcmHealthClassify");
	static final List<String> USER_KEYS = Arrays.asList("name", "sex", "birthday", "height", "weight", "email",
			"birthplace", "allergies", "anamnesis", "homeAddress", "county");

	static void on(String path, Handler h) {
		routes.put(path, h);
	}

	static void register() {
		auth();
		statics();
		hospitals();
		doctors();
		bookings();
		consults();
		articles();
		money();
		orders();
		records();
		popularize();
	}

	// ---- login, registration, profile ----

	static void auth() {
		on("/user/sendPhoneCheckCode.md", r -> {
			String m = r.p("mobile");
			if (empty(m)) {
				return fail("请输入手机号");
			}
			boolean known = one("users", "mobile", m) != null;
			if ("register".equals(r.p("type")) && known) {
				return fail("该手机号已注册");
			}
			if ("password".equals(r.p("type")) && !known) {
				return fail("该手机号尚未注册");
			}
			sms(m);
			return msg("验证码已发送");
		});
		on("/user/validateCheckCode.md", r -> codeOk(r.p("mobile"), r.p("checkCode")) ? msg("验证通过") : fail("验证码错误"));
		on("/user/registerBaseInfo.md", r -> {
			String m = r.p("mobile");
			if (one("users", "mobile", m) != null) {
				return fail("该手机号已注册");
			}
			if (!codeOk(m, r.p("checkCode"))) {
				return fail("验证码错误");
			}
			if (empty(r.p("password"))) {
				return fail("请输入密码");
			}
			JSONObject u = add("users", o("userId", "U" + id(), "name", r.p("userName"), "mobile", m, "password", r.p("password"),
					"hasPassword", true, "balance", 0.0, "popularCode", r.p("popularCode")));
			return ok(r.login(u));
		});
		Handler login = r -> {
			JSONObject u = one("users", "mobile", r.p("loginName"));
			if (u == null || !eq(u.get("password"), r.p("password"))) {
				return fail("用户名或密码错误");
			}
			return ok(r.login(u));
		};
		on("/user/login.md", login);
		on("/user/auth/login.md", login);
		on("/user/thirdpartLogin.md", r -> {
			String key = r.p("originCode") + ":" + r.p("originUserId");
			JSONObject u = one("users", "origin", key);
			if (u == null) {
				u = add("users", o("userId", "U" + id(), "name", r.p("originName"), "sex", r.p("sex"), "origin", key,
						"hasPassword", false, "balance", 0.0));
			}
			return ok(r.login(u));
		});
		on("/user/checkLogin.md", r -> ok(r.user == null ? null : pub(r.user)));
		on("/user/auth/logout.md", r -> {
			sessions.remove(r.sid);
			return msg("已退出登录");
		});
		on("/user/retrievePassword.md", r -> {
			JSONObject u = one("users", "mobile", r.p("mobile"));
			if (u == null || !codeOk(r.p("mobile"), r.p("checkCode"))) {
				return fail("验证码错误");
			}
			u.put("password", r.p("newPassword"));
			return msg("密码已重置");
		});
		on("/user/auth/resetPassword.md", r -> {
			JSONObject u = r.me();
			if (!eq(u.get("password"), r.p("password"))) {
				return fail("原密码错误");
			}
			u.put("password", r.p("newPassword"));
			return msg("密码修改成功");
		});
		on("/user/auth/thirdpartSetPwd.md", r -> {
			r.me().put("password", r.p("password"));
			r.user.put("hasPassword", true);
			return msg("密码设置成功");
		});
		on("/user/auth/saveExtendsInfo.md", r -> {
			JSONObject u = r.me();
			for (String k : USER_KEYS) {
				if (r.params.containsKey(k)) {
					u.put(k, empty(r.p(k)) ? null : r.p(k));
				}
			}
			return env(true, "保存成功", pub(u), 0);
		});
		on("/user/uploadUserIcon.md", r -> {
			byte[] icon = r.file("icon");
			if (icon == null) {
				return fail("请选择头像");
			}
			files.put("/usericon/" + r.me().getString("userId") + ".jpg", icon);
			return msg("头像上传成功");
		});
		on("/system/msg/bindingBaiduUser.md", r -> msg(""));
		on("/system/suggestion/suggest.md", r -> {
			add("suggestions", o("userId", r.who(), "suggestType", r.p("suggestType"), "suggestDesc", r.p("suggestDesc"),
					"evaluation", r.p("evaluation"), "clientModel", r.p("clientModel"), "createTime", now()));
			return msg("感谢您的反馈");
		});
	}

	// ---- static data ----

	static void statics() {
		on("/system/static/updateBaseStaticData.md", r -> {
			JSONObject d = new JSONObject();
			// The seed never changes while the server runs, so a client that synced before gets nothing new.
			if (r.p("lastUpdateTime") == null) {
				for (String k : STATIC_KEYS) {
					d.put(k, seedArray(k));
				}
				JSONArray banners = new JSONArray();
				for (Object b : seedArray("tcmUserHomeBanner")) {
					JSONObject c = copy((JSONObject) b);
					c.put("image", r.base() + c.getString("image"));
					banners.add(c);
				}
				d.put("tcmUserHomeBanner", banners);
			}
			return ok(d);
		});
		on("/system/static/getRegionList.md", r -> ok(filter(seedArray("tcmStaticRegion"), "parentCode", r.p("parentId") == null ? "0" : r.p("parentId"))));
		on("/system/static/getStaticCodeList.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Object o : seedArray("tcmStaticCode")) {
				JSONObject c = (JSONObject) o;
				if (eq(c.get("tableName"), r.p("table")) && eq(c.get("columnName"), r.p("column"))) {
					l.add(o("text", c.get("valueMeans"), "value", c.get("columnValue")));
				}
			}
			return ok(l);
		});
		on("/system/static/getConsultCatalogList.md", r -> ok(seedArray("tcmConsultCatlog")));
		on("/system/static/getConsultSymList.md", r -> ok(filter(seedArray("tcmConsultSym"), "cCatlogId", r.p("type"))));
		on("/system/static/getDepartmentList.md", r -> ok(seedArray("departments")));
		on("/system/static/getIllnessCatalogList.md", r -> ok(seedArray("tcmRegDiseaseCatlog")));
		on("/system/static/getIllnessList.md", r -> ok(r.p("catlogId") == null ? seedArray("tcmRegSkilledIllness")
				: filter(seedArray("tcmRegSkilledIllness"), "catlogId", r.p("catlogId"))));
	}

	static List<JSONObject> filter(List<?> rows, String key, Object val) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : rows) {
			if (eq(((JSONObject) o).get(key), val)) {
				l.add((JSONObject) o);
			}
		}
		return l;
	}

	// ---- hospitals ----

	static void hospitals() {
		Handler search = r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			String key = r.p("searchKey");
			for (JSONObject h : t("hospitals")) {
				if ((empty(r.p("hospitalId")) || eq(h.get("hospitalId"), r.p("hospitalId"))) && inCity(h, r.p("cityId"))
						&& (empty(r.p("type")) || eq(h.get("type"), r.p("type")))
						&& (empty(key) || h.getString("name").contains(key) || h.getString("address").contains(key))) {
					l.add(hospital(h, r));
				}
			}
			if ("range".equals(r.p("orderType"))) {
				sortByKm(l, r);
			}
			return page(l, r);
		};
		on("/system/hospital/searchHospital.md", search);
		on("/system/hospital/recommendedHospital.md", search);
		on("/system/hospital/getHospitalDetail.md", r -> {
			JSONObject h = one("hospitals", "hospitalId", r.p("hospitalId"));
			return h == null ? fail("医院不存在") : ok(hospital(h, r));
		});
		on("/hospital/hospital/onlineStatus.md", r -> {
			JSONObject h = one("hospitals", "hospitalId", r.p("hospitalId"));
			return ok(o("online", h != null && h.getBooleanValue("online")));
		});
		on("/hospital/interest/checkInterest.md", r -> ok(r.user != null && hospFollow(r) != null));
		on("/hospital/interest/setInterest.md", r -> {
			if (hospFollow(r) == null) {
				add("hospFollows", o("userId", r.me().get("userId"), "hospitalId", r.p("hospitalId")));
			}
			return msg("关注成功");
		});
		on("/hospital/interest/cancelInterest.md", r -> {
			t("hospFollows").remove(hospFollow(r));
			return msg("已取消关注");
		});
		on("/hospital/interest/getMyInterest.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject f : mine("hospFollows", r)) {
				JSONObject h = one("hospitals", "hospitalId", f.get("hospitalId"));
				l.add(o("hospitalId", h.get("hospitalId"), "name", h.get("name"), "telephone", h.get("telephone"), "address", h.get("address")));
			}
			return page(l, r);
		});
		on("/user/recipe/offerHospital.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject h : t("hospitals")) {
				l.add(hospital(h, r));
			}
			sortByKm(l, r);
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject h : l) {
				items.add(o("hospitalId", h.get("hospitalId"), "hospitalName", h.get("name"), "distance", h.get("distince")));
			}
			return ok(items);
		});
	}

	static JSONObject hospFollow(Req r) {
		for (JSONObject f : all("hospFollows", "hospitalId", r.p("hospitalId"))) {
			if (eq(f.get("userId"), r.me().get("userId"))) {
				return f;
			}
		}
		return null;
	}

	static boolean inCity(JSONObject h, String cityId) {
		return empty(cityId) || eq(h.get("cityId"), cityId) || eq(h.get("provinceId"), cityId);
	}

	/** A hospital as Hospital, TcmHospital and the list items read it. */
	static JSONObject hospital(JSONObject h, Req r) {
		JSONObject v = copy(h);
		v.remove("promotion");
		v.put("desctext", h.get("description"));
		v.put("asisx", h.getString("axisx"));
		v.put("asisy", h.getString("axisy"));
		v.put("distince", dist(h, r));
		v.put("doctorNum", String.valueOf(all("doctors", "hospitalId", h.get("hospitalId")).size()));
		return v;
	}

	/** Distance in km from the position sent (axisx/axisy, either order), or -1 without one (a no-fix report is 4.9E-324). */
	static double km(JSONObject h, Req r) {
		double x = r.d("axisx"), y = r.d("axisy");
		if (r.p("axisx") == null || r.p("axisy") == null || x == -1 || y == -1 || Math.abs(x) < 1e-9 && Math.abs(y) < 1e-9) {
			return -1;
		}
		double hx = h.getDoubleValue("axisx"), hy = h.getDoubleValue("axisy");
		return Math.min(haversine(x, y, hx, hy), haversine(y, x, hx, hy));
	}

	static double haversine(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(Math.min(1, a)));
	}

	static String dist(JSONObject h, Req r) {
		double k = km(h, r);
		return k < 0 ? "未知" : String.format("%.1fkm", k);
	}

	/** Sorts hospitals, or doctors by their hospital, nearest first. */
	static void sortByKm(List<JSONObject> l, final Req r) {
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(k(a), k(b));
			}

			double k(JSONObject x) {
				double d = km(one("hospitals", "hospitalId", x.get("hospitalId")), r);
				return d < 0 ? Double.MAX_VALUE : d;
			}
		});
	}

	// ---- doctors, registration slots, follows ----

	static void doctors() {
		on("/user/doctor/searchDoctors.md", r -> page(doctors(r), r));
		on("/user/doctor/getDoctorList.md", r -> ok(doctors(r)));
		on("/user/doctor/getHospitalFocusDoctor.md", r -> ok(doctors(r)));
		on("/user/doctor/getTodayDoctorList.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			String date = empty(r.p("queryDate")) ? day(0) : r.p("queryDate");
			for (JSONObject d : doctors(r)) {
				for (JSONObject c : all("calendars", "doctorId", d.get("doctorId"))) {
					if (eq(c.get("doctorDate"), date) && eq(c.get("hospitalId"), r.p("hospitalId"))) {
						l.add(d);
						break;
					}
				}
			}
			return ok(l);
		});
		on("/user/doctor/getDoctorsByConsultPrice.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject d : t("doctors")) {
				if (num(d.get("consultPrice")) == r.d("price")) {
					l.add(doctor(d, r));
				}
			}
			return ok(l);
		});
		on("/user/doctor/getDoctorDetail.md", r -> {
			JSONObject d = one("doctors", "doctorId", r.p("doctorId"));
			return d == null ? fail("医生不存在") : ok(doctor(d, r));
		});
		on("/user/doctor/onlineStatus.md", r -> {
			JSONObject d = one("doctors", "doctorId", r.p("doctorId"));
			return ok(o("online", d == null ? 0 : d.getIntValue("online")));
		});
		// RegActivity reads success alone: a doctor without auctions is a failure with its notice.
		on("/user/doctor/checkAuction.md", r -> all("auctions", "doctorId", r.p("doctorId")).isEmpty() ? fail("该医师没有竞拍") : ok(true));
		on("/user/doctor/quotedPrice.md", r -> msg(""));
		on("/user/doctor/checkMyDoctor.md", r -> {
			if (r.user != null) {
				for (JSONObject a : all("applies", "doctorId", r.p("doctorId"))) {
					if (eq(a.get("userId"), r.user.get("userId"))) {
						return ok(true);
					}
				}
			}
			return ok(false);
		});
		on("/user/doctor/applyForPatient.md", r -> {
			JSONObject c = one("calendars", "id", r.p("calendarId"));
			add("applies", o("id", id(), "userId", r.me().get("userId"), "calendarId", r.p("calendarId"),
					"doctorId", c != null ? c.get("doctorId") : r.p("doctorId"), "hospitalId", c != null ? c.get("hospitalId") : r.p("hospitalId"),
					"diseaseDescription", r.p("diseaseDescription"), "patientName", r.p("patientName"), "patientAge", r.p("patientAge"),
					"patientSex", r.p("patientSex"), "mobile", r.p("mobile"), "createTime", now()));
			return msg("申请已提交");
		});
		on("/user/doctor/getRegistrationList.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			int first = "true".equals(r.p("showCurrentDay")) ? 0 : 1;
			for (JSONObject c : all("calendars", "doctorId", r.p("doctorId"))) {
				if (c.getIntValue("day") >= first && (r.p("hospitalId") == null || eq(c.get("hospitalId"), r.p("hospitalId")))) {
					l.add(c);
				}
			}
			return ok(l);
		});
		on("/user/doctor/searchDoctorCalendar.md", r -> {
			for (JSONObject c : all("calendars", "doctorId", r.p("doctorId"))) {
				if (eq(c.get("doctorDate"), r.p("doctorDate")) && eq(c.get("dateSegment"), r.p("dateSegment"))) {
					return ok(c);
				}
			}
			return ok(null);
		});
		on("/user/getInterest.md", r -> {
			JSONObject f = r.user == null ? null : follow(r);
			return ok(f == null ? new JSONArray() : f.getJSONArray("types"));
		});
		on("/user/setInterest.md", r -> {
			JSONObject f = follow(r);
			List<String> types = new ArrayList<String>();
			for (String s : r.ps("type")) {
				if (!empty(s)) {
					types.add(s);
				}
			}
			if (types.isEmpty()) {
				t("follows").remove(f);
				return msg("已取消关注");
			}
			if (f == null) {
				f = add("follows", o("userId", r.me().get("userId"), "doctorId", r.p("doctorId")));
			}
			f.put("types", types);
			return msg("关注成功");
		});
		on("/user/interest/getMyInterest.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject f : mine("follows", r)) {
				l.add(doctor(one("doctors", "doctorId", f.get("doctorId")), r));
			}
			return page(l, r);
		});
		on("/user/interest/myInterestCount.md", r -> ok(o("doctor", mine("follows", r).size(), "hospital", mine("hospFollows", r).size())));
		on("/user/appraisal/getAppraisalList.md", r -> ok(all("appraisals", "doctorId", r.p("doctorId"))));
	}

	static JSONObject follow(Req r) {
		for (JSONObject f : all("follows", "doctorId", r.p("doctorId"))) {
			if (eq(f.get("userId"), r.me().get("userId"))) {
				return f;
			}
		}
		return null;
	}

	/** Doctors matching the search fields the app sends, in the order asked for. */
	static List<JSONObject> doctors(Req r) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		String key = r.p("searchKey");
		for (JSONObject d : t("doctors")) {
			JSONObject h = one("hospitals", "hospitalId", d.get("hospitalId"));
			boolean onDate = empty(r.p("queryDate"));
			for (JSONObject c : all("calendars", "doctorId", d.get("doctorId"))) {
				onDate |= eq(c.get("doctorDate"), r.p("queryDate"));
			}
			if ((empty(r.p("hospitalId")) || eq(d.get("hospitalId"), r.p("hospitalId"))) && inCity(h, r.p("cityId")) && onDate
					&& (empty(r.p("departmentId")) || eq(d.get("departmentId"), r.p("departmentId")))
					&& (empty(r.p("illnessId")) || d.getJSONArray("illnessIds").toJavaList(String.class).contains(r.p("illnessId")))
					&& (empty(r.p("consultPrice")) || num(d.get("consultPrice")) == r.d("consultPrice"))
					&& (empty(r.p("online")) || "false".equals(r.p("online")) || d.getIntValue("online") > 0)
					&& (empty(key) || (d.getString("name") + d.getString("skill") + h.getString("name")).contains(key))) {
				l.add(doctor(d, r));
			}
		}
		if ("range".equals(r.p("orderType"))) {
			sortByKm(l, r);
		} else if ("price".equals(r.p("orderType")) || "favourable".equals(r.p("orderType"))) {
			final boolean price = "price".equals(r.p("orderType"));
			Collections.sort(l, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return price ? Double.compare(num(a.get("consultPrice")), num(b.get("consultPrice")))
							: Double.compare(num(b.get("score")), num(a.get("score")));
				}
			});
		}
		return l;
	}

	/** A doctor as Doctor and DoctorInfo read it. */
	static JSONObject doctor(JSONObject d, Req r) {
		JSONObject v = copy(d);
		JSONObject h = one("hospitals", "hospitalId", d.get("hospitalId"));
		v.remove("halfDays");
		v.put("hospitalName", h.get("name"));
		v.put("iconImg", r.base() + "/usericon/" + d.get("doctorId") + ".jpg");
		v.put("distince", dist(h, r));
		return v;
	}

	// ---- bookings (treatment) ----

	static void bookings() {
		on("/user/treatment/sendCheckCode.md", r -> {
			sms(r.p("mobile"));
			return msg("验证码已发送");
		});
		on("/user/treatment/createBook.md", r -> book(r, false));
		on("/user/treatment/createBookOrder.md", r -> book(r, true));
		on("/user/treatment/getBookList.md", r -> ok(mine("books", r)));
		on("/user/treatment/getBookInfo.md", r -> ok(myRow("books", "id", r.p("bookId"), r)));
		on("/user/treatment/myBookCount.md", r -> ok(count(mine("books", r), "status", "2")));
		on("/user/treatment/cancelBook.md", r -> {
			JSONObject b = myRow("books", "id", r.p("bookId"), r);
			if (b == null) {
				return fail("预约不存在");
			}
			b.put("status", "5");
			b.put("cancelReason", r.p("cancelReason"));
			JSONObject c = one("calendars", "id", b.get("calendarId"));
			c.put("bookCount", c.getIntValue("bookCount") - 1);
			return msg("已取消预约");
		});
		on("/user/treatment/setRemind.md", r -> {
			JSONObject b = myRow("books", "id", r.p("bookId"), r);
			if (b != null) {
				b.put("remind", true);
			}
			return msg("已设置就诊提醒");
		});
		on("/user/treatment/editDiseaseDescription.md", r -> {
			JSONObject b = myRow("books", "id", r.p("id"), r);
			if (b == null) {
				return fail("预约不存在");
			}
			b.put("diseaseDescription", r.p("diseaseDescription"));
			return msg("修改成功");
		});
		on("/user/treatment/applyBook.md", r -> {
			add("bookApplies", o("id", id(), "userId", r.me().get("userId"), "hospitalId", r.p("hospitalId"), "doctorId", r.p("doctorId"),
					"patientName", r.p("patientName"), "patientGender", r.p("patientGender"), "patientAge", r.p("patientAge"),
					"mobile", r.p("mobile"), "createTime", now()));
			return msg("预约申请已提交");
		});
		on("/user/treatment/myBookApplications.md", r -> ok(mine("bookApplies", r)));
		on("/user/treatment/cancelBookApplication.md", r -> {
			t("bookApplies").remove(myRow("bookApplies", "id", r.p("applyId"), r));
			return msg("已取消申请");
		});
		on("/user/treatment/getAppraisal.md", r -> ok(one("appraisals", "referId", r.p("referId"))));
		on("/user/treatment/appraisal.md", r -> {
			JSONObject b = myRow("books", "id", r.p("treatmentNo"), r);
			if (b != null) {
				b.put("status", "6");
			}
			return appraise(r, b, false);
		});
		on("/user/patient/patientList.md", r -> ok(mine("patients", r)));
		on("/user/patient/deletePatient.md", r -> {
			t("patients").remove(myRow("patients", "patientId", r.p("patientId"), r));
			return msg("删除成功");
		});
	}

	/** A booking on a registration slot; with an order to pay the prepaid part when asked. */
	static JSONObject book(Req r, boolean withOrder) {
		JSONObject u = r.me(), c = one("calendars", "id", r.p("calendarId"));
		if (c == null) {
			return fail("号源不存在");
		}
		// Where the form has a code field (code sent), a phone that is neither the user's nor a saved
		// patient's needs its SMS code; a paid booking needs none.
		boolean known = eq(u.get("mobile"), r.p("mobile")) || !filter(mine("patients", r), "mobile", r.p("mobile")).isEmpty();
		if (!withOrder && r.p("code") != null && !known && !codeOk(r.p("mobile"), r.p("code"))) {
			return fail("验证码错误");
		}
		if (c.getIntValue("bookCount") >= c.getIntValue("availCount")) {
			return fail("该时段号源已约满");
		}
		c.put("bookCount", c.getIntValue("bookCount") + 1);
		JSONObject d = one("doctors", "doctorId", c.get("doctorId"));
		// The visit's fee: the follow-up one when a follow-up is described.
		double fee = c.getDoubleValue(r.p("reexaminationDesc") != null ? "nextPrice" : "price");
		patient(u.getString("userId"), r.p("patientName"), r.p("sex"), r.p("age"), r.p("mobile"), r.p("identityCard"));
		JSONObject b = add("books", o("id", id(), "userId", u.get("userId"), "calendarId", c.get("id"), "doctorId", d.get("doctorId"),
				"doctorName", d.get("name"), "title", d.get("title"), "hospitalId", c.getString("hospitalId"), "hospitalName", c.get("hospital"),
				"departmentName", departmentName(d.getString("departmentId")), "status", withOrder ? "1" : "2",
				"bookDate", c.get("doctorDate"), "dateSegment", c.get("dateSegment"), "bookType", "1", "price", fee,
				"paid", 0.0, "prepaid", c.get("prepaid"), "bookAddress", c.get("address"), "diseaseDescription", r.p("diseaseDescription"),
				"reexaminationDesc", r.p("reexaminationDesc"), "qrCode", String.valueOf(nextId), "consultCount", 0,
				"patientName", r.p("patientName"), "patientAge", r.p("age"), "patientGender", r.p("sex"), "mobile", r.p("mobile"),
				"createTime", now()));
		if (withOrder) {
			return ok(o("orderId", order(r, "2", b.get("id"), fee).get("orderId"), "bookId", b.get("id")));
		}
		return msg("预约成功");
	}

	static String departmentName(String id) {
		for (Object o : seedArray("departments")) {
			if (eq(((JSONObject) o).get("value"), id)) {
				return ((JSONObject) o).getString("text");
			}
		}
		return null;
	}

	/** Keeps (or updates, by name) a patient of the user. */
	static JSONObject patient(String uid, String name, String sex, String age, String mobile, String idCard) {
		JSONObject p = null;
		for (JSONObject x : all("patients", "userId", uid)) {
			if (eq(x.get("patientName"), name)) {
				p = x;
			}
		}
		if (p == null) {
			p = add("patients", o("patientId", String.valueOf(id()), "userId", uid));
		}
		p.putAll(o("patientName", name, "patientGender", sex, "patientAge", age, "mobile", mobile, "identityCard", idCard));
		return p;
	}

	static JSONObject myRow(String table, String key, Object val, Req r) {
		for (JSONObject row : all(table, key, val)) {
			if (eq(row.get("userId"), r.who())) {
				return row;
			}
		}
		return null;
	}

	static int count(List<JSONObject> l, String key, Object val) {
		int n = 0;
		for (JSONObject x : l) {
			n += eq(x.get(key), val) ? 1 : 0;
		}
		return n;
	}

	static JSONObject appraise(Req r, JSONObject about, boolean consult) {
		// A second appraisal of the same booking or consult replaces the first.
		t("appraisals").removeAll(all("appraisals", "referId", r.p("treatmentNo")));
		// A consult names its patient fields differently from a booking.
		add("appraisals", o("referId", r.p("treatmentNo"), "doctorId", r.p("doctorId"), "userId", r.me().get("userId"),
				"serviceEvaluationResult", (int) r.d("serviceEvaluationResult"), "serviceEvaluation", r.p("serviceEvaluation"),
				"patientName", about == null ? r.user.get("name") : about.get(consult ? "userName" : "patientName"),
				"patientGender", about == null ? null : about.get(consult ? "gender" : "patientGender"),
				"patientAge", about == null ? null : about.get(consult ? "userBirthday" : "patientAge"),
				"diseaseDescription", about == null ? null : about.get(consult ? "symptomDesc" : "diseaseDescription")));
		return msg("评价成功");
	}

	// ---- consults and their messages ----

	static void consults() {
		on("/user/initConsultFree.md", r -> {
			JSONObject doc = null;
			for (JSONObject d : t("doctors")) {
				if (doc == null && (d.getIntValue("online") == 1 || d.getIntValue("online") == 2)) {
					doc = d;
				}
			}
			return ok(consult(r, doc, null, "1", 0));
		});
		on("/user/initAgentConsult.md", r -> ok(consult(r, one("doctors", "doctorId", r.p("doctorId")), null, "1", r.d("price"))));
		on("/user/initHospitalConsult.md", r -> {
			JSONObject h = one("hospitals", "hospitalId", r.p("hospitalId"));
			return h == null ? fail("医院不存在") : ok(consult(r, null, h, "1", 0));
		});
		on("/user/consult/createConsultOrder.md", r -> {
			JSONObject d = one("doctors", "doctorId", r.p("doctorId"));
			if (d == null) {
				return fail("医生不存在");
			}
			JSONObject c = consult(r, d, null, "0", r.d("price"));
			return ok(o("consult", c, "orderId", order(r, "1", c.get("consultId"), r.d("price")).get("orderId")));
		});
		on("/user/consult/initTreatmentConsult.md", r -> {
			JSONObject b = myRow("books", "id", r.p("bookId"), r);
			if (b == null) {
				return fail("预约不存在");
			}
			r.params.put("patientName", Arrays.asList(b.getString("patientName")));
			r.params.put("birthday", Arrays.asList(b.getString("patientAge")));
			r.params.put("sex", Arrays.asList(b.getString("patientGender")));
			r.params.put("diseaseDescription", Arrays.asList(b.getString("diseaseDescription")));
			JSONObject c = consult(r, one("doctors", "doctorId", b.get("doctorId")), null, "1", 0);
			b.put("consultId", c.get("consultId"));
			b.put("consultCount", b.getIntValue("consultCount") + 1);
			return env(true, c.getString("consultId"), null, 0);
		});
		on("/user/consult/getConsultList.md", r -> {
			List<JSONObject> l = all("consults", "userId", r.who());
			Collections.reverse(l);
			return page(l, r);
		});
		on("/user/consult/getConsultDetailForUser.md", r -> {
			JSONObject c = myRow("consults", "consultId", r.p("consultId"), r);
			return c == null ? fail("问询不存在") : ok(c);
		});
		on("/user/consult/checkConsultExist.md", r -> {
			JSONObject last = null;
			for (JSONObject c : all("consults", "userId", r.who())) {
				if (eq(c.get("doctorId"), r.p("doctorId")) && !"3".equals(c.get("consultStatus")) && !"4".equals(c.get("consultStatus"))) {
					last = c;
				}
			}
			return ok(last);
		});
		on("/user/consult/switchConsultor.md", r -> {
			JSONObject c = myRow("consults", "consultId", r.p("consultId"), r);
			if (c == null) {
				return fail("问询不存在");
			}
			for (JSONObject d : t("doctors")) {
				if (!eq(d.get("doctorId"), c.get("doctorId")) && d.getIntValue("online") > 0) {
					assign(c, d);
					return ok(c);
				}
			}
			return fail("暂无其他在线医生");
		});
		on("/user/consult/deleteConsult.md", r -> {
			t("consults").remove(myRow("consults", "consultId", r.p("consultId"), r));
			return msg("删除成功");
		});
		on("/user/consult/closeSession.md", r -> {
			JSONObject c = myRow("consults", "consultId", r.p("consultId"), r);
			if (c != null) {
				c.put("consultStatus", "3");
			}
			return msg("问询已结束");
		});
		on("/user/consult/myConsultCount.md", r -> ok(count(all("consults", "userId", r.who()), "consultStatus", "1")));
		on("/user/consult/complain.md", r -> {
			add("complaints", o("userId", r.me().get("userId"), "referId", r.p("referId"), "complainDesc", r.p("complainDesc"), "createTime", now()));
			return msg("投诉已提交");
		});
		on("/user/consult/getAppraisal.md", r -> ok(one("appraisals", "referId", r.p("referId"))));
		on("/user/consult/appraisal.md", r -> {
			JSONObject c = myRow("consults", "consultId", r.p("treatmentNo"), r);
			// An ended consult (3) once rated is 4, which ConsultDetail offers to re-rate.
			if (c != null && "3".equals(c.get("consultStatus"))) {
				c.put("consultStatus", "4");
			}
			return appraise(r, c, true);
		});
		on("/user/health/getConsultArticle.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : t("articles").subList(0, 3)) {
				l.add(o("id", a.get("id"), "articleName", a.get("foodName"), "desc", a.get("desc"), "mainPicture", picture(a),
						"author", a.get("author"), "favoriteCount", a.get("favoriteCount"), "publicDate", a.get("publishDate"),
						"remarkCount", a.get("remarkCount"), "scanCount", a.get("scanCount"), "status", a.get("status"), "tips", a.get("tips")));
			}
			return ok(l);
		});
		on("/system/msg/sendMsg.md", r -> {
			JSONObject c = one("consults", "consultId", r.p("sessionId"));
			if (c == null) {
				return fail("问询不存在");
			}
			if ("3".equals(c.get("consultStatus")) || "4".equals(c.get("consultStatus"))) {
				return fail("问询已结束");
			}
			String mt = r.p("mediaType") == null ? "1" : r.p("mediaType");
			boolean counted = !mt.startsWith("-");
			if (counted && c.getIntValue("useCount") >= c.getIntValue("totalCount")) {
				return fail("您的提问次数已用完");
			}
			byte[] media = r.file("media");
			boolean hosp = c.get("hospitalId") != null;
			long mid = id();
			JSONObject m = add("msgs", o("id", mid, "messageId", mid, "sessionId", c.getString("consultId"),
					"messageType", hosp ? "2" : "1", "mediaType", mt,
					"message", media != null ? save(media, r.ext("media", mt.endsWith("4") ? ".amr" : ".jpg")) : r.p("msg"),
					"attribute", r.p("attribute"), "sender", r.user != null ? r.user.getString("name") : "匿名患者",
					"senderId", r.who(), "receiverId", r.p("receiver"),
					"receiverName", hosp ? c.get("hospitalName") : c.get("doctorName"),
					"principalId", hosp ? c.get("doctorId") : null, "principalName", hosp ? c.get("doctorName") : null,
					"sendTime", now(), "readed", true));
			if (counted) {
				c.put("useCount", c.getIntValue("useCount") + 1);
			}
			return ok(m);
		});
		on("/system/msg/getConsultMsgList.md", r -> ok(all("msgs", "sessionId", r.p("consultId"))));
		on("/system/msg/getMessageList.md", r -> {
			List<JSONObject> l = inbox.remove(r.who());
			return ok(l == null ? new ArrayList<JSONObject>() : l);
		});
	}

	/** A new consult of the caller from the patient fields the app sends (form or multipart). */
	static JSONObject consult(Req r, JSONObject doc, JSONObject hosp, String status, double price) {
		List<String> photos = new ArrayList<String>();
		if (r.parts.get("image") != null) {
			for (byte[] b : r.parts.get("image")) {
				photos.add("/" + save(b, ".jpg"));
			}
		}
		JSONObject old = one("consults", "consultId", r.p("consultId"));
		Calendar exp = Calendar.getInstance();
		exp.add(Calendar.DATE, 3);
		JSONObject c = add("consults", o("consultId", id(), "userId", r.who(), "consultStatus", status,
				"consultType", hosp != null ? "2" : "1", "price", price, "totalCount", 10, "useCount", 0, "photos", photos,
				"userName", r.p("patientName"), "userBirthday", r.p("birthday"), "gender", r.p("sex"),
				"symptomDesc", r.p("diseaseDescription"), "selfCheck", String.join("，", r.ps("symptomNames")), "cityId", r.p("cityId"),
				"initTime", now(), "expDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(exp.getTime()),
				"showCreateTime", now().substring(5, 16)));
		if (r.p("patientName") == null) {
			for (String k : Arrays.asList("userName", "userBirthday", "gender", "symptomDesc", "selfCheck")) {
				c.put(k, old != null ? old.get(k) : "userName".equals(k) && r.user != null ? r.user.get("name") : null);
			}
		}
		if (hosp != null) {
			c.putAll(o("hospitalId", hosp.getString("hospitalId"), "hospitalName", hosp.get("name"), "name", hosp.get("name")));
		}
		if (doc != null) {
			assign(c, doc);
		}
		return c;
	}

	static void assign(JSONObject c, JSONObject d) {
		c.putAll(o("doctorId", d.get("doctorId"), "doctorName", d.get("name"), "title", d.get("title")));
		if (c.get("hospitalId") == null) {
			c.put("name", d.get("name"));
			c.put("hospitalName", one("hospitals", "hospitalId", d.get("hospitalId")).get("name"));
		}
	}

	// ---- health articles ----

	static void articles() {
		on("/user/health/getRecipeList.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			String last = r.p("lastQueryDate"), old = r.p("oldQueryDate");
			for (JSONObject a : newestFirst()) {
				String at = a.getString("publishDate");
				if ((r.p("catlogId") == null || eq(a.get("catlogId"), r.p("catlogId"))) && (last == null || at.compareTo(last) > 0)
						&& (old == null || at.compareTo(old) < 0)) {
					l.add(article(a, r));
				}
			}
			if (old != null) {
				// Paging by the date of the last row shown: the next rows older than it.
				return env(true, "", l.subList(0, Math.min(l.size(), r.p("pageSize") == null ? 20 : (int) r.d("pageSize"))), l.size());
			}
			return page(l, r);
		});
		on("/user/health/getTopArticle.md", r -> ok(articles(newestFirst().subList(0, 3), r)));
		on("/user/health/searchArticle.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : newestFirst()) {
				if (empty(r.p("key")) || (a.getString("foodName") + a.getString("desc")).contains(r.p("key"))) {
					l.add(article(a, r));
				}
			}
			return page(l, r);
		});
		on("/user/health/getBannerList.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : newestFirst()) {
				if (a.getBooleanValue("banner") && (r.p("catlogId") == null || eq(a.get("catlogId"), r.p("catlogId")))) {
					l.add(article(a, r));
				}
			}
			return ok(l);
		});
		on("/user/health/getArticleById.md", r -> {
			JSONObject a = one("articles", "id", r.p("articleId"));
			return a == null ? fail("文章不存在") : ok(article(a, r));
		});
		on("/user/health/scanArticle.md", r -> {
			JSONObject a = one("articles", "id", r.p("messageId"));
			if (a != null) {
				a.put("scanCount", a.getIntValue("scanCount") + 1);
			}
			return msg("");
		});
		on("/user/getArticleComments.md", r -> {
			List<JSONObject> l = all("comments", "articleId", r.p("messageId"));
			Collections.reverse(l);
			return page(l, r);
		});
		on("/user/appraisal/makeComment.md", r -> {
			JSONObject u = r.me(), a = one("articles", "id", r.p("messageId"));
			if (a == null || empty(r.p("message"))) {
				return fail("评论内容不能为空");
			}
			add("comments", o("id", id(), "articleId", r.p("messageId"), "senderId", u.get("userId"), "senderName", u.get("name"),
					"message", r.p("message"), "mediaType", r.p("mediaType"), "createTime", now(), "showCreateTime", now().substring(5, 16)));
			a.put("remarkCount", a.getIntValue("remarkCount") + 1);
			return msg("评论成功");
		});
		mark("/user/appraisal/makeEnjoy.md", "likes", "likeCount", true, "点赞成功");
		mark("/user/appraisal/cancelEnjoy.md", "likes", "likeCount", false, "已取消点赞");
		mark("/user/appraisal/makeFavorite.md", "favorites", "favoriteCount", true, "收藏成功");
		mark("/user/appraisal/cancelFavorite.md", "favorites", "favoriteCount", false, "已取消收藏");
		on("/user/appraisal/findFavorite.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject f : mine("favorites", r)) {
				l.add(article(one("articles", "id", f.get("articleId")), r));
			}
			return page(l, r);
		});
	}

	/** Like/favourite on or off for the user, keeping the article's count. */
	static void mark(String path, final String table, final String counter, final boolean on, final String done) {
		on(path, r -> {
			JSONObject a = one("articles", "id", r.p("messageId")), m = myRow(table, "articleId", r.p("messageId"), r);
			r.me();
			if (a == null) {
				return fail("文章不存在");
			}
			if (on && m == null) {
				add(table, o("userId", r.user.get("userId"), "articleId", r.p("messageId")));
				a.put(counter, a.getIntValue(counter) + 1);
			} else if (!on && m != null) {
				t(table).remove(m);
				a.put(counter, a.getIntValue(counter) - 1);
			}
			return msg(done);
		});
	}

	static List<JSONObject> newestFirst() {
		List<JSONObject> l = new ArrayList<JSONObject>(t("articles"));
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.getString("publishDate").compareTo(a.getString("publishDate"));
			}
		});
		return l;
	}

	static List<JSONObject> articles(List<JSONObject> l, Req r) {
		List<JSONObject> v = new ArrayList<JSONObject>();
		for (JSONObject a : l) {
			v.add(article(a, r));
		}
		return v;
	}

	static String picture(JSONObject a) {
		return "img/article" + a.get("id") + ".png";
	}

	/** An article as TcmHealthArticle reads it, with the caller's like/favourite marks. */
	static JSONObject article(JSONObject a, Req r) {
		JSONObject v = copy(a);
		v.remove("content");
		v.put("mainPicture", picture(a));
		v.put("showCreateTime", a.getString("publishDate").substring(0, 10));
		v.put("isLike", r.user != null && myRow("likes", "articleId", a.get("id"), r) != null ? "1" : "0");
		v.put("isFavorite", r.user != null && myRow("favorites", "articleId", a.get("id"), r) != null ? "1" : "0");
		return v;
	}

	// ---- wallet, payment, cards, coupons ----

	static void money() {
		on("/system/account/queryAccountDeposit.md", r -> ok(o("amount", round2(r.me().getDoubleValue("balance")))));
		on("/system/account/getBindingCard.md", r -> {
			// The bank keeps the number: a bound card comes with its last four digits, which the app shows after "尾号".
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : mine("cards", r)) {
				l.add(copy(c).fluentPut("cardId", c.getString("cardId").substring(Math.max(0, c.getString("cardId").length() - 4))));
			}
			return ok(l);
		});
		on("/system/account/unbindingCardUmpay.md", r -> {
			t("cards").remove(myRow("cards", "id", r.p("bindingId"), r));
			return msg("解绑成功");
		});
		on("/system/account/payOrderByUmpay.md", r -> {
			JSONObject u = r.me(), od = myRow("orders", "orderId", r.p("orderId"), r);
			if (od == null) {
				return fail("订单不存在");
			}
			if ("1".equals(od.get("status"))) {
				return fail("订单已支付");
			}
			double acct = r.d("acctAmount"), bank = r.d("bankAmount"), rebate = r.d("rebateAmount");
			if (acct > 0 && !eq(u.get("password"), r.p("password"))) {
				return fail("支付密码错误");
			}
			if (bank > 0) {
				// The card part goes to the bank, which never confirms here: the order stays unpaid.
				return ok(o("tradeNo", "T" + id()));
			}
			if (acct > u.getDoubleValue("balance") + 0.001) {
				return fail("余额不足");
			}
			if (acct + rebate + 0.001 < od.getDoubleValue("orderAmount")) {
				return fail("支付金额不足");
			}
			if (acct > 0) {
				u.put("balance", round2(u.getDoubleValue("balance") - acct));
				log(u, "1", "支付订单", acct);
			}
			JSONObject coupon = myRow("coupons", "couponId", r.p("couponIds"), r);
			if (coupon != null) {
				coupon.putAll(o("status", 1, "useTime", now(), "orderId", od.get("orderId")));
			}
			paid(od);
			return env(true, "支付成功", o("orderId", od.get("orderId")), 0);
		});
		on("/system/account/sendCheckCodeUmpay.md", r -> {
			r.me();
			return env(true, "验证码已发送", o("tradeNo", r.p("tradeNo") != null ? r.p("tradeNo") : "T" + id()), 0);
		});
		on("/system/account/agreementPayConfirmUmpay.md", r -> {
			r.me();
			return fail("银行卡支付未完成");
		});
		on("/system/account/unfreezeOrder.md", r -> msg(""));
		on("/system/account/sendCheckCode.md", r -> msg("验证码已发送"));
		on("/user/order/acctRechargeOrder.md", r -> {
			if (r.d("amount") <= 0) {
				return fail("请输入充值金额");
			}
			return ok(o("orderId", order(r, "3", r.me().get("userId"), r.d("amount")).get("orderId")));
		});
		on("/user/order/getOrderIdByBusiId.md", r -> {
			for (JSONObject od : all("orders", "busiId", r.p("busiId"))) {
				if (eq(od.get("busiType"), r.p("busiType")) && eq(od.get("userId"), r.who()) && "0".equals(od.get("status"))) {
					return ok(od);
				}
			}
			return fail("订单不存在");
		});
		on("/system/account/getAcctLogList.md", r -> ok(mine("acctLogs", r)));
		on("/system/account/drawApply.md", r -> {
			JSONObject u = r.me();
			double amount = r.d("amount");
			if (!eq(u.get("password"), r.p("password"))) {
				return fail("密码错误");
			}
			if (amount <= 0 || amount > u.getDoubleValue("balance") + 0.001) {
				return fail("余额不足");
			}
			u.put("balance", round2(u.getDoubleValue("balance") - amount));
			log(u, "1", "提现", amount);
			add("draws", o("id", id(), "userId", u.get("userId"), "applyTime", now(), "cardUser", r.p("cardUser"), "cardId", r.p("cardId"),
					"bankName", r.p("bankName"), "amount", amount, "status", "1"));
			if (myRow("drawAccts", "cardId", r.p("cardId"), r) == null) {
				add("drawAccts", o("id", id(), "userId", u.get("userId"), "bankName", r.p("bankName"), "cardUser", r.p("cardUser"), "cardId", r.p("cardId")));
			}
			return msg("提现申请已提交");
		});
		on("/system/account/drawList.md", r -> page(mine("draws", r), r));
		on("/system/account/getHisDrawAcct.md", r -> ok(mine("drawAccts", r)));
		on("/user/coupon/getMyCoupons.md", r -> ok(r.p("status") == null ? mine("coupons", r) : filter(mine("coupons", r), "status", r.p("status"))));
		on("/user/coupon/getCouponsForOrder.md", r -> ok(filter(mine("coupons", r), "status", 0)));
		on("/user/promotion/queryHospitalPromotion.md", r -> {
			JSONObject h = one("hospitals", "hospitalId", r.p("hospitalId"));
			JSONObject p = h == null ? null : h.getJSONObject("promotion");
			return ok(p == null || r.user != null && myRow("coupons", "promotionId", p.get("promotionId"), r) != null ? null : p);
		});
		on("/user/coupon/takeCoupon.md", r -> {
			JSONObject u = r.me(), h = one("hospitals", "hospitalId", r.p("hospitalId"));
			JSONObject p = h == null ? null : h.getJSONObject("promotion");
			if (p == null || !eq(p.get("promotionId"), r.p("promotionId"))) {
				return fail("活动不存在");
			}
			if (myRow("coupons", "promotionId", p.get("promotionId"), r) != null) {
				return fail("您已领取过该红包");
			}
			Calendar exp = Calendar.getInstance();
			exp.add(Calendar.DATE, 30);
			return ok(add("coupons", o("couponId", id(), "userId", u.get("userId"), "promotionId", p.get("promotionId"),
					"amount", p.get("amount"), "description", p.get("description"), "fetchTime", now(),
					"expDate", new SimpleDateFormat("yyyy-MM-dd").format(exp.getTime()), "status", 0)));
		});
	}

	static JSONObject order(Req r, String busiType, Object busiId, double amount) {
		return add("orders", o("orderId", id(), "userId", r.who(), "busiType", busiType, "busiId", busiId,
				"orderAmount", round2(amount), "status", "0", "createTime", now()));
	}

	static void log(JSONObject u, String type, String name, double amount) {
		add("acctLogs", o("id", id(), "userId", u.get("userId"), "type", type, "typeName", name, "optDate", now(),
				"amount", amount, "remainAmount", u.getDoubleValue("balance"), "statusName", "成功"));
	}

	/** Marks an order paid and moves what it pays for on. */
	static void paid(JSONObject od) {
		od.put("status", "1");
		String type = od.getString("busiType");
		Object busi = od.get("busiId");
		if ("1".equals(type)) {
			one("consults", "consultId", busi).put("consultStatus", "1");
		} else if ("2".equals(type)) {
			one("books", "id", busi).putAll(o("status", "2", "paid", od.get("orderAmount")));
		} else if ("4".equals(type) || "5".equals(type)) {
			// A bail (unpaid record, 1) lets the user bid (2); the balance of a won auction makes it a success (6).
			JSONObject log = one("auctionLogs", "id", busi);
			log.put("status", log.getIntValue("status") == 1 ? 2 : 6);
		} else if ("6".equals(type)) {
			JSONObject rec = one("recipes", "orderId", busi);
			rec.putAll(o("status", 6, "statusDesc", "已付款，等待煎药"));
			rec.getJSONArray("flows").add(o("flowType", 6, "description", "订单已付款", "createTime", now()));
		}
	}

	// ---- recipe orders, medicine delivery, addresses, auctions ----

	static void orders() {
		on("/user/uploadRecipeImg.md", r -> {
			r.me();
			byte[] b = r.file("recipe");
			return b == null ? fail("请选择处方图片") : ok(save(b, ".jpg"));
		});
		on("/user/recipe/createOrder.md", r -> {
			JSONObject u = r.me(), od = r.p("orderId") == null ? null : myRow("recipes", "orderId", r.p("orderId"), r);
			if (od == null) {
				od = add("recipes", o("orderId", id(), "userId", u.get("userId"), "createTime", now()));
			}
			JSONArray attachs = new JSONArray();
			for (String p : r.ps("recipePath")) {
				attachs.add(o("origin", p, "content", p));
			}
			boolean express = "1".equals(r.p("expressType"));
			// With only addressId (an address taken over from an earlier order) the receiver is the stored address's.
			JSONObject addr = r.p("name") == null && !empty(r.p("addressId")) ? myRow("addresses", "id", r.p("addressId"), r) : null;
			// The stand-in prices the prescription at once, so the order can be paid straight away.
			double fee = express ? 10 : 0;
			od.putAll(o("hospitalId", r.p("hospitalId"), "hospitalName", r.p("hospitalName"), "boilFlag", "true".equals(r.p("boilFlag")),
					"expressType", express ? 1 : 0, "userName", addr != null ? addr.get("userName") : r.p("name"),
					"mobile", addr != null ? addr.get("mobile") : r.p("mobile"), "address", addr != null ? addr.get("address") : r.p("address"),
					"addressId", empty(r.p("addressId")) ? null : r.p("addressId"), "remark", r.p("remark"),
					"prescriptionCount", empty(r.p("prescriptionCount")) ? null : r.p("prescriptionCount"), "attachs", attachs,
					"status", 5, "statusDesc", "已核价，待付款", "price", 48 + fee,
					"prices", Arrays.asList(o("feeName", "药费", "fee", 48.0), o("feeName", "快递费", "fee", fee)), "pricePics", new JSONArray(),
					"flows", new JSONArray(new ArrayList<Object>(Arrays.asList(o("flowType", 1, "description", "处方已提交", "createTime", now()),
							o("flowType", 5, "description", "医院已核价，请付款", "createTime", now()))))));
			return msg("订单已提交");
		});
		on("/user/recipe/myOrder.md", r -> page(mine("recipes", r), r));
		on("/user/recipe/orderDetail.md", r -> {
			JSONObject od = myRow("recipes", "orderId", r.p("orderId"), r);
			return od == null ? fail("订单不存在") : ok(od);
		});
		on("/user/recipe/orderPrices.md", r -> ok(myRow("recipes", "orderId", r.p("orderId"), r).get("prices")));
		on("/user/recipe/orderFlow.md", r -> ok(myRow("recipes", "orderId", r.p("orderId"), r).get("flows")));
		on("/user/recipe/cancelOrder.md", r -> recipeStatus(r, 0, "已取消", "订单已取消"));
		on("/user/recipe/finishOrder.md", r -> recipeStatus(r, 10, "已完成", "已确认收货"));
		on("/user/recipe/createPayOrder.md", r -> {
			JSONObject od = myRow("recipes", "orderId", r.p("orderId"), r);
			if (od == null || od.getIntValue("status") != 5) {
				return fail("订单当前不能付款");
			}
			return ok(o("payOrderId", order(r, "6", od.get("orderId"), od.getDoubleValue("price")).get("orderId")));
		});
		on("/user/express/createOrder.md", r -> {
			add("express", o("id", id(), "userId", r.me().get("userId"), "createTime", now(), "name", r.p("name"), "mobile", r.p("mobile"),
					"address", r.p("address"), "reserve", r.p("reserve"), "status", 0));
			return msg("下单成功");
		});
		on("/user/express/myOrderList.md", r -> page(mine("express", r), r));
		on("/user/recipe/saveAddress.md", r -> {
			JSONObject a = r.p("id") == null ? null : myRow("addresses", "id", r.p("id"), r);
			if (a == null) {
				a = add("addresses", o("id", id(), "userId", r.me().get("userId")));
			}
			for (String k : Arrays.asList("userName", "mobile", "address", "originAddr", "province", "city", "region")) {
				a.put(k, r.p(k));
			}
			return env(true, "保存成功", a, 0);
		});
		on("/user/recipe/myAddress.md", r -> ok(mine("addresses", r)));
		on("/user/recipe/getAddressById.md", r -> ok(myRow("addresses", "id", r.p("addressId"), r)));
		on("/user/getAuctionList.md", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : all("auctions", "doctorId", r.p("doctorId"))) {
				l.add(auction(a, r));
			}
			return ok(l);
		});
		on("/user/getAuctionInfo.md", r -> {
			JSONObject a = one("auctions", "id", r.p("auctionId"));
			return a == null ? fail("竞拍不存在") : ok(auction(a, r));
		});
		on("/user/getAuctionProcessInfo.md", r -> {
			double max = num(one("auctions", "id", r.p("auctionId")).get("startPrice"));
			List<JSONObject> logs = all("auctionLogs", "auctionId", r.p("auctionId"));
			for (JSONObject l : logs) {
				max = Math.max(max, l.getDoubleValue("quotedPrice"));
			}
			return ok(o("maxPrice", String.valueOf(max), "count", String.valueOf(logs.size()),
					"barChart", "bar" + r.p("auctionId") + ".png", "lineChart", "line" + r.p("auctionId") + ".png"));
		});
		on("/user/auction/createBailOrder.md", r -> {
			JSONObject u = r.me(), a = one("auctions", "id", r.p("auctionId"));
			if (a == null) {
				return fail("竞拍不存在");
			}
			// As the app pays it: 10% of the start price rounded up (155 gives 16).
			double bail = Math.ceil(a.getDoubleValue("startPrice") * 0.1);
			JSONObject log = add("auctionLogs", o("id", id(), "userId", u.get("userId"), "auctionId", a.get("id"), "status", 1,
					"diseaseDiscription", r.p("diseaseDiscription"), "patientName", r.p("patientName"), "patientGender", r.p("patientGender"),
					"patientBirthday", r.p("patientBirthday"), "bail", bail, "quotedPrice", r.d("quotedPrice"), "auctionPrice", r.d("quotedPrice"),
					"auctionTime", a.get("auctionDate") + " " + a.get("startTime") + ":00"));
			// AuctionDetailActivity looks the bail order up as type 4 for an auction of type 1, else as 5.
			String type = "1".equals(a.getString("type")) ? "4" : "5";
			return ok(o("orderId", order(r, type, log.get("id"), bail).get("orderId"), "auctionLogId", log.get("id")));
		});
		on("/user/auction/getAuctionLog.md", r -> ok(myRow("auctionLogs", "id", r.p("auctionLogId"), r)));
		on("/user/auction/quotedPrice.md", r -> {
			r.me();
			for (JSONObject l : all("auctionLogs", "auctionId", r.p("auctionId"))) {
				if (eq(l.get("userId"), r.who()) && l.getIntValue("status") == 2) {
					l.putAll(o("quotedPrice", r.d("quotedPrice"), "auctionPrice", r.d("quotedPrice")));
					return msg("出价成功");
				}
			}
			return fail("请先支付保证金");
		});
		on("/user/auction/cancelAuction.md", r -> {
			JSONObject u = r.me(), l = myRow("auctionLogs", "id", r.p("auctionLogId"), r);
			if (l == null) {
				return fail("竞拍记录不存在");
			}
			if (l.getIntValue("status") == 2) {
				u.put("balance", round2(u.getDoubleValue("balance") + l.getDoubleValue("bail")));
				log(u, "2", "退还保证金", l.getDoubleValue("bail"));
			} else if (l.getIntValue("status") == 6) {
				// What AuctionDetailActivity offers: 50% of the price within a day of the auction, 70% within 3 days, else 90%.
				double hours = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(l.getString("auctionTime")).getTime() - System.currentTimeMillis()) / 3600000.0;
				double refund = round2(l.getDoubleValue("auctionPrice") * (hours < 24 ? 0.5 : hours < 72 ? 0.7 : 0.9));
				u.put("balance", round2(u.getDoubleValue("balance") + refund));
				log(u, "2", "竞拍退款", refund);
			}
			l.put("status", 9);
			return msg("已取消竞拍");
		});
		on("/user/auction/createBalanceOrder.md", r -> {
			JSONObject l = myRow("auctionLogs", "id", r.p("auctionLogId"), r);
			if (l == null) {
				return fail("竞拍记录不存在");
			}
			return ok(o("orderId", order(r, "5", l.get("id"), l.getDoubleValue("auctionPrice") - l.getDoubleValue("bail")).get("orderId")));
		});
	}

	static JSONObject recipeStatus(Req r, int status, String desc, String done) {
		JSONObject od = myRow("recipes", "orderId", r.p("orderId"), r);
		if (od == null) {
			return fail("订单不存在");
		}
		od.putAll(o("status", status, "statusDesc", desc));
		od.getJSONArray("flows").add(o("flowType", status, "description", desc, "createTime", now()));
		return msg(done);
	}

	/** An auction as AuctionInfo reads it, with the caller's latest live bid record. */
	static JSONObject auction(JSONObject a, Req r) {
		JSONObject v = copy(a);
		for (JSONObject l : all("auctionLogs", "auctionId", a.get("id"))) {
			if (eq(l.get("userId"), r.who()) && l.getIntValue("status") != 9) {
				v.put("auctionLog", l);
			}
		}
		return v;
	}

	// ---- medical records ----

	static void records() {
		on("/user/mrecord/getPackages.md", r -> ok(mine("patients", r)));
		on("/user/mrecord/createPackage.md", r -> {
			if (empty(r.p("name"))) {
				return fail("请输入名称");
			}
			add("patients", o("patientId", String.valueOf(id()), "userId", r.me().get("userId"), "patientName", r.p("name")));
			return msg("创建成功");
		});
		on("/user/mrecord/deletePackage.md", r -> {
			t("patients").remove(myRow("patients", "patientId", r.p("pid"), r));
			return msg("删除成功");
		});
		on("/user/mrecord/getRecords.md", r -> {
			r.me();
			return ok(r.p("pid") == null ? mine("records", r) : filter(mine("records", r), "patientId", r.p("pid")));
		});
		on("/user/mrecord/deleteRecord.md", r -> {
			t("records").remove(myRow("records", "id", r.p("recordId"), r));
			return msg("删除成功");
		});
		on("/user/mrecord/createRecord.md", r -> {
			JSONObject u = r.me(), rec = r.p("recordId") == null ? null : myRow("records", "id", r.p("recordId"), r);
			if (rec == null) {
				rec = add("records", o("id", id(), "userId", u.get("userId"), "attachment", new JSONArray()));
			}
			rec.putAll(o("patientId", r.p("patientId"), "patientName", r.p("patientName"), "content", r.p("content"), "recordDate", r.p("recordDate")));
			JSONArray att = rec.getJSONArray("attachment");
			for (String del : r.ps("deleteId")) {
				for (Object a : new ArrayList<Object>(att)) {
					if (eq(((JSONObject) a).get("id"), del)) {
						att.remove(a);
					}
				}
			}
			// record[i] goes with mediaType[i] and recordAttr[i].
			List<String> types = r.ps("mediaType"), attrs = r.ps("recordAttr");
			List<byte[]> recs = r.parts.get("record") == null ? new ArrayList<byte[]>() : r.parts.get("record");
			for (int i = 0; i < recs.size(); i++) {
				String type = i < types.size() ? types.get(i) : "2";
				att.add(o("id", id(), "mediaType", type, "content", save(recs.get(i), "4".equals(type) ? ".amr" : ".jpg"),
						"attr", i < attrs.size() ? attrs.get(i) : null));
			}
			return msg("保存成功");
		});
	}

	// ---- popularizer, sharing ----

	static void popularize() {
		on("/system/popularize/getMyPopulazeInfo.md", r -> ok(one("popularizers", "userId", r.me().get("userId"))));
		Handler apply = r -> {
			JSONObject u = r.me(), p = one("popularizers", "userId", u.get("userId"));
			if (p == null) {
				p = add("popularizers", o("userId", u.get("userId"), "qrCode", "P" + u.get("userId")));
			}
			for (String k : Arrays.asList("userType", "name", "address", "phone", "jobName", "email", "department", "qrCode")) {
				if (r.p(k) != null) {
					p.put(k, r.p(k));
				}
			}
			// Binding to a popularizer code passes at once (PopularizeInfo.STATUS.PASS); an application
			// or an edit waits for review (1).
			p.put("status", r.p("qrCode") != null ? 2 : 1);
			return env(true, "提交成功", p, 0);
		};
		on("/system/popularize/applyPopularizer.md", apply);
		on("/system/popularize/editPopularizeInfo.md", apply);
		on("/system/popularize/codeBinding.md", apply);
		on("/system/popularize/getDoctorInfoByQrode.md", r -> {
			JSONObject d = one("doctors", "doctorId", r.p("code"));
			// With the doctor's slots of today, to pick one after the scan.
			return d == null ? fail("二维码无效") : ok(doctor(d, r).fluentPut("doctorCalendarList",
					filter(all("calendars", "doctorId", d.get("doctorId")), "day", 0)));
		});
		on("/system/share/getMyShareInfo.md", r -> ok(o("icon", "/img/share.png", "title", "易中医",
				"introduction", "找名医、约挂号、在线问诊，就用易中医。")));
		on("/system/share/sendDeskCardByEmail.md", r -> empty(r.p("mail")) ? fail("请输入邮箱") : msg("桌牌已发送到 " + r.p("mail")));
	}
}
