package com.valvalio.hffw.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串判断、转换与日期格式化工具。
 */
public class StringUtil {

	/** Date text as stored in the local database. */
	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** null, blank and the text "null" count as empty. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/** null becomes "", for setText. */
	public static String isEmptyByStr(String str) {
		return str == null ? "" : str;
	}

	/** Trimmed text (null becomes ""). */
	public static String getSpaceByStr(String str) {
		return str == null ? "" : str.trim();
	}

	/** Trimmed text of a TextView or EditText. */
	public static String getViewSpaceByStr(TextView view) {
		return getSpaceByStr(view.getText().toString());
	}

	/** Decimal text of a coordinate; the no-fix value Double.MIN_VALUE reads "4.9E-324". */
	public static String getDateFormatToBigDecStr(double value) {
		return BigDecimal.valueOf(value).toString();
	}

	public static String convertDataTimeStr(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** Re-formats a date text; returns the text unchanged when it does not match inPattern. */
	public static String convertDataTimeStr(String date, String inPattern, String outPattern) {
		Date d = convertStrByDate(date, inPattern);
		return d == null ? date : new SimpleDateFormat(outPattern, Locale.CHINA).format(d);
	}

	/** Parses "yyyy-MM-dd HH:mm:ss", else "yyyy-MM-dd"; null when neither matches. */
	public static Date convertStrByDate(String date) {
		Date d = convertStrByDate(date, DEFAULT_DATE_PATTERN);
		return d != null ? d : convertStrByDate(date, "yyyy-MM-dd");
	}

	public static Date convertStrByDate(String date, String pattern) {
		if (isEmpty(date)) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** 0 when the text is not a number. */
	public static int formatIntByStr(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long formatLongByStr(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float formatStrByFloat(String str) {
		try {
			return Float.parseFloat(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
