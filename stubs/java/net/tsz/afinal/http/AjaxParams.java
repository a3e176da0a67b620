/*
 * Stand-in for afinal's AjaxParams: the parameters of a FinalHttp request, in insertion order.
 * Null keys and values are dropped; arrays and lists repeat the key per element. The body is a
 * UTF-8 url-encoded form, or multipart/form-data once a File or InputStream is put.
 */
package net.tsz.afinal.http;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AjaxParams {
	/** Each entry: {key, String | File | InputStream, file name or null}. */
	private final List<Object[]> params = new ArrayList<Object[]>();

	private void add(String key, Object value, String fileName) {
		if (key != null && value != null) {
			params.add(new Object[] { key, value, fileName });
		}
	}

	public void put(String key, String value) {
		add(key, value, null);
	}

	public void put(String key, String[] values) {
		if (values != null) {
			for (String v : values) {
				add(key, v, null);
			}
		}
	}

	public void put(String key, List<String> values) {
		if (values != null) {
			put(key, values.toArray(new String[0]));
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file != null && !file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		add(key, file, file == null ? null : file.getName());
	}

	public void put(String key, File[] files) throws FileNotFoundException {
		if (files != null) {
			for (File f : files) {
				put(key, f);
			}
		}
	}

	public void put(String key, InputStream stream) {
		put(key, stream, "file");
	}

	public void put(String key, InputStream stream, String fileName) {
		add(key, stream, fileName);
	}

	/** The request body for these parameters. */
	public HttpEntity getEntity() {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		MultipartEntityBuilder multipart = MultipartEntityBuilder.create();
		boolean hasFile = false;
		for (Object[] p : params) {
			String key = (String) p[0];
			if (p[1] instanceof String) {
				form.add(new BasicNameValuePair(key, (String) p[1]));
				multipart.addTextBody(key, (String) p[1], ContentType.create("text/plain", Consts.UTF_8));
			} else {
				hasFile = true;
				if (p[1] instanceof File) {
					multipart.addBinaryBody(key, (File) p[1], ContentType.DEFAULT_BINARY, (String) p[2]);
				} else {
					multipart.addBinaryBody(key, (InputStream) p[1], ContentType.DEFAULT_BINARY, (String) p[2]);
				}
			}
		}
		return hasFile ? multipart.build() : new UrlEncodedFormEntity(form, Consts.UTF_8);
	}
}
