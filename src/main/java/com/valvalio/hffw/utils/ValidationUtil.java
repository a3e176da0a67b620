/*
 * Checks form text against precompiled regular expressions. E-mail is checked by pattern alone;
 * the 18-character ID form is also checked by a weighted check code over its first 17 digits.
 */
package com.valvalio.hffw.utils;

import java.util.regex.Pattern;

/**
 * 表单校验：邮箱、身份证号。
 */
public class ValidationUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern ID15 = Pattern.compile("^\\d{15}$");
	private static final Pattern ID18 = Pattern.compile("^\\d{17}[\\dXx]$");
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	/** Chinese resident ID: 15 digits, or 18 characters whose last one is the check code. */
	public static boolean isIdentityCard(String str) {
		if (str == null) {
			return false;
		}
		str = str.trim();
		// A 15-digit number has no check code, so it passes on format alone.
		if (ID15.matcher(str).matches()) {
			return true;
		}
		if (!ID18.matcher(str).matches()) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (str.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum mod 11 indexes CHECK_CODES: remainder 0 expects '1' and remainder 2
		// expects 'X'. Upper-casing lets a final 'x' match.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(str.charAt(17));
	}
}
