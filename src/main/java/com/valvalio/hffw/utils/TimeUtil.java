/*
 * Formats dates as short relative or absolute strings, and turns durations and calendar instants
 * into small display values. humanTime compares a date with a reference time by year, then month,
 * then day. As they diverge it falls back to coarser SimpleDateFormat patterns. The two duration
 * converters share getNum for two-digit padding, and getDateSegment maps weekday plus morning or
 * afternoon to a number from 1 to 14.
 */
package com.valvalio.hffw.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	private static SimpleDateFormat humanTimeFormat = new SimpleDateFormat(
			"HH:mm");
	private static SimpleDateFormat humanMonthFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	private static SimpleDateFormat humanDateFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm");

	/**
	 * Returns null for a null date, and a null now means the current time. The same day gives 刚刚,
	 * or whole minutes or hours before (前) or after (后). An adjacent day in the same month gives
	 * yesterday or tomorrow with HH:mm. Other dates give MM-dd HH:mm within the year and yy-MM-dd
	 * HH:mm across years.
	 */
	public static String humanTime(Date date, Date now) {
		String ret = null;

		if (date == null) {
			ret = null;
		} else {
			int dYear = date.getYear();
			int dMonth = date.getMonth();
			int dDay = date.getDate();
			if (now == null) {
				now = new Date();
			}

			// 判断年
			int nYear = now.getYear();
			if (nYear == dYear) {
				// 判断月
				int nMonth = now.getMonth();
				if (nMonth == dMonth) {
					int nDay = now.getDate();
					// The day difference is taken only inside one month, so the 31st against the
					// 1st of the next month falls to default and prints MM-dd HH:mm.
					switch (nDay - dDay) {
					case -1:
						ret = "明天" + "  " + humanTimeFormat.format(date);
						break;
					case +1:
						ret = "昨天" + "  " + humanTimeFormat.format(date);
						break;
					case 0:
						int nHour = now.getHours();
						int dHour = date.getHours();

						// Hours and minutes are compared separately. With date 10:50 and now
						// 11:05, offsetHour is 1, so the result is 1小时前 although 15 minutes
						// passed; minutes are used only when the hours match.
						int offsetHour = nHour - dHour;
						int nMinute = now.getMinutes();
						int dMinute = date.getMinutes();
						int offsetMinute = nMinute - dMinute;

						if (offsetHour == 0) {
							if (offsetMinute == 0) {
								ret = "刚刚";
							} else {
								ret = Math.abs(offsetMinute) + "分钟";
								if (now.after(date)) {
									ret += "前";
								} else {
									ret += "后";
								}
							}
						} else {
							ret = Math.abs(offsetHour) + "小时";
							if (now.after(date)) {
								ret += "前";
							} else {
								ret += "后";
							}
						}
						break;
					default:
						ret = humanMonthFormat.format(date);
						break;
					}
				} else {
					ret = humanMonthFormat.format(date);
				}
			} else {
				ret = humanDateFormat.format(date);
			}
		}

		return ret;
	}

	/**
	 * 将毫秒数转换为 分:秒
	 */
	public static String convertMilliSecondToMinute2(int timeMillisencond) {
		// 一分钟的毫秒数
		int oneMinuteMillisencond = 60000;
		// Truncating division: 125999 ms gives minute 2 and second (125999 - 120000) / 1000 = 5,
		// so "02:05"; leftover milliseconds are dropped.
		int minute = timeMillisencond / oneMinuteMillisencond;
		int sencond = (timeMillisencond - (minute * oneMinuteMillisencond)) / 1000;
		return getNum(minute) + ":" + getNum(sencond);
	}

	public static String convertSecondToMinute2(int time) {
		// 75 gives 1 and 15, so "01:15". Minutes are not wrapped into hours, so 3700 gives
		// "61:40".
		int minute = time / 60;
		int mSecond = time - minute * 60;
		return getNum(minute) + ":" + getNum(mSecond);
	}

	/**
	 * Values of 10 and above are returned as they are; smaller ones get one leading zero, e.g. 7
	 * becomes "07".
	 */
	public static String getNum(int num) {
		if (num >= 10) {
			return num + "";
		} else {
			return "0" + num;
		}
	}

	/**
	 * Returns the current epoch milliseconds as a decimal string.
	 */
	public static String getTimestamp() {
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		long currentdate = ts.getTime();
		return String.valueOf(currentdate);
	}
	
	public static int getDateSegment(Calendar calendar) {
		// DAY_OF_WEEK runs Sunday=1 to Saturday=7. Subtracting one and mapping 0 to 7 renumbers
		// the week Monday=1 to Sunday=7.
		int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		weekOfDay = weekOfDay == 0 ? 7 : weekOfDay;
		int segment = -1;

		// Hours 0 through 12 inclusive count as morning, so 12:30 is still morning. Wednesday (3)
		// at 09:00 gives 5, and at 15:00 gives 6.
		if (calendar.get(Calendar.HOUR_OF_DAY) <= 12) {
			//  上午:1,3,5,7,9,11,13
			segment = weekOfDay * 2 - 1;
		} else {
			// 下午:2,4,6,8,10,12,14
			segment = weekOfDay * 2;
		}
		return segment;
	}
	
	/**
	 * Same numbering, but the half of the day comes from segmentTag. Any value below 2, including
	 * 0 and negatives, picks morning; everything else picks afternoon.
	 */
	public static int getDateSegment(Calendar calendar, int segmentTag) {
		int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		weekOfDay = weekOfDay == 0 ? 7 : weekOfDay;
		int segment = -1;

		if (segmentTag < 2) {
			//  上午:1,3,5,7,9,11,13
			segment = weekOfDay * 2 - 1;
		} else {
			// 下午:2,4,6,8,10,12,14
			segment = weekOfDay * 2;
		}
		return segment;
	}
}
