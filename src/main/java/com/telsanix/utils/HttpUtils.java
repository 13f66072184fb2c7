/*
 * get and post both end in request, which sends a GET when the body is null and a urlencoded POST
 * otherwise. post builds that body from the map entries in iteration order, joining key=value
 * pairs with ampersands.
 */
package com.telsanix.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Plain HTTP GET and form POST. Both return the body as UTF-8 text, or null on any failure or a
 * status outside 2xx.
 */
public class HttpUtils {
	public static String get(String url) {
		return request(url, null);
	}

	public static String post(String url, Map params) {
		StringBuilder body = new StringBuilder();
		try {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// The separator goes before every pair except the first. An empty map therefore
				// gives an empty body, which is not null and still makes a POST.
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=');
				// A null value is sent as an empty field.
				if (entry.getValue() != null)
					body.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			return null;
		}
		return request(url, body.toString());
	}

	private static String request(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status outside 2xx returns null before the stream is read; for error statuses,
			// getInputStream would throw anyway.
			if (conn.getResponseCode() / 100 != 2)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			in.close();
			// The whole body is buffered before it is decoded, so a multi-byte character split
			// across two reads still decodes correctly.
			return new String(baos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
