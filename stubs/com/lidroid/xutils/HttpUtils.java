// Stand-in for xUtils' HttpUtils: a multipart/form-data request on a worker thread
// through HttpURLConnection, reporting to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Sends the params as multipart/form-data. */
	public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callback) {
		// Returns nothing, so a request cannot be cancelled, unlike xUtils' send, which returns an
		// HttpHandler for that.
		MAIN.post(callback::onStart);
		new Thread(() -> {
			try {
				String boundary = "----xutils" + System.nanoTime();
				List<Object> body = new ArrayList<>();
				long total = 0;
				// Text-only params also go as multipart here; xUtils sends params without files
				// url-encoded.
				for (Object[] p : params.parts) {
					String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
					if (p[1] instanceof File) {
						head += "; filename=\"" + ((File) p[1]).getName() + "\"\r\nContent-Type: application/octet-stream";
					}
					body.add((head + "\r\n\r\n").getBytes("UTF-8"));
					body.add(p[1] instanceof File ? p[1] : String.valueOf(p[1]).getBytes("UTF-8"));
					body.add("\r\n".getBytes("UTF-8"));
				}
				body.add(("--" + boundary + "--\r\n").getBytes("UTF-8"));
				for (Object part : body) {
					total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method.name());
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode((int) total);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				byte[] buf = new byte[8192];
				long sent = 0, percent = -1;
				for (Object part : body) {
					InputStream in = part instanceof File ? new FileInputStream((File) part)
							: new ByteArrayInputStream((byte[]) part);
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						sent += n;
						if (sent * 100 / total != percent) {
							percent = sent * 100 / total;
							final long current = sent, all = total;
							MAIN.post(() -> callback.onLoading(all, current, true));
						}
					}
					in.close();
				}
				out.close();
				int code = conn.getResponseCode();
				InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				for (int n; in != null && (n = in.read(buf)) > 0;) {
					text.write(buf, 0, n);
				}
				String result = text.toString("UTF-8");
				conn.disconnect();
				if (code < 400) {
					MAIN.post(() -> callback.onSuccess(new ResponseInfo(result)));
				} else {
					// The msg here is the response body; xUtils passes the exception's message.
					MAIN.post(() -> callback.onFailure(new HttpException("HTTP " + code), result));
				}
			} catch (IOException e) {
				MAIN.post(() -> callback.onFailure(new HttpException(e.toString()), e.getMessage()));
			}
		}).start();
	}
}
