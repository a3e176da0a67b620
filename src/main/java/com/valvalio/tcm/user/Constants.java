package com.valvalio.tcm.user;

import java.io.File;
import java.util.Calendar;

/**
 * App-wide settings. The server address is a setting: the preferences diaobao_host, diaobao_port and
 * diaobao_prefix (written by the hidden dialog in OthersSettingActivity) replace the defaults when
 * the app starts. BASE_URL has no trailing slash. The directories lie in the app's own storage.
 */
public class Constants {

	public static boolean isDebug = true;

	public static final String DEFAULT_HOST = "127.0.0.1";
	public static final String DEFAULT_PORT = "18080";

	public static String BASE_URL = "http://" + setting("diaobao_host", DEFAULT_HOST) + ":"
			+ setting("diaobao_port", DEFAULT_PORT) + setting("diaobao_prefix", "");

	/** update.json lies under it */
	public static String UPDATE_URL = BASE_URL + "/update";

	/** The IP-to-city lookup that StaticDataModel.loadDefaultCity calls. */
	public static String IP_INFO_URL = BASE_URL + "/service/getIpInfo2.php?ip=myip";

	public static final String DOWNLOAD_STORE_PATH = dir("download") + "/";
	public static final String DOWNLOAD_IMAGES_STORE_PATH = dir("images");
	public static final String AUDIO_DIRECTORY = dir("audio");

	public static final String QQ_APP_ID = "";
	public static final String QQ_APP_KEY = "";
	public static final String WEIXIN_APP_ID = "";
	public static final String WEIXIN_APP_SECRET = "";

	public static final String USER_AGENT = "TcmUser/Android";

	/** The doctors answer from 9:30 to 17:30. */
	public static boolean isInWorkTime() {
		Calendar c = Calendar.getInstance();
		int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		return minutes >= 9 * 60 + 30 && minutes < 17 * 60 + 30;
	}

	private static String setting(String key, String defaultValue) {
		String value = MyApplication.getInstance() == null ? null : MyApplication.getPreference(key);
		return value == null || value.length() == 0 ? defaultValue : value;
	}

	private static String dir(String name) {
		File f = new File(MyApplication.getInstance().getFilesDir(), name);
		f.mkdirs();
		return f.getAbsolutePath();
	}
}
