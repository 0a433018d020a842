/*
 * Collects form fields in insertion order and encodes them as the body of HttpClient's POST.
 */
package cn.dorteza.tour.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数，按放入顺序编码成 application/x-www-form-urlencoded。
 */
public class RequestParams {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// Null keys or values are dropped silently. Putting an existing key replaces its value but
		// keeps its original position.
		if (key != null && value != null) {
			values.put(key, value);
		}
	}

	public String get(String key) {
		return values.get(key);
	}

	String encode() {
		StringBuilder builder = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				// The separator goes before every pair but the first. For example, a=1 then b="x
				// y" gives "a=1&b=x+y".
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}
}
