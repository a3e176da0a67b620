/*
 * Stand-in for afinal's PreferencesCookieStore: an Apache CookieStore that keeps its cookies in
 * memory and in SharedPreferences, so they (session cookies too) survive a restart. A cookie
 * replaces one with the same name, domain and path; expired ones are dropped.
 */
package net.tsz.afinal.http;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreferencesCookieStore implements CookieStore {
	private final SharedPreferences prefs;
	private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences("afinal_cookies", Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			// stored as name \n value \n domain \n path \n expiry millis (empty for a session cookie)
			String[] f = String.valueOf(e.getValue()).split("\n", -1);
			BasicClientCookie c = new BasicClientCookie(f[0], f[1]);
			c.setDomain(f[2]);
			c.setPath(f[3]);
			c.setExpiryDate(f[4].isEmpty() ? null : new Date(Long.parseLong(f[4])));
			cookies.put(e.getKey(), c);
		}
		clearExpired(new Date());
	}

	@Override
	public synchronized void addCookie(Cookie c) {
		String key = c.getName() + "|" + c.getDomain() + "|" + c.getPath();
		if (c.isExpired(new Date())) {
			cookies.remove(key);
			prefs.edit().remove(key).apply();
		} else {
			cookies.put(key, c);
			prefs.edit().putString(key, c.getName() + "\n" + c.getValue() + "\n" + c.getDomain() + "\n" + c.getPath() + "\n"
					+ (c.getExpiryDate() == null ? "" : c.getExpiryDate().getTime())).apply();
		}
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		SharedPreferences.Editor editor = prefs.edit();
		boolean removed = false;
		for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Cookie> e = it.next();
			if (e.getValue().isExpired(date)) {
				editor.remove(e.getKey());
				it.remove();
				removed = true;
			}
		}
		editor.apply();
		return removed;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		prefs.edit().clear().apply();
	}
}
