/*
 * Runs HTTP requests off the main thread. get and post both go through execute, which calls
 * onStart on the calling thread and performs the request on a shared cached pool. It then posts
 * exactly one of onSuccess or onFailure, followed by onFinish, to the main looper. A null params
 * value means GET, while any non-null params, even empty ones, send a form POST. Response bodies
 * are delivered as UTF-8 strings.
 */
package cn.dorteza.tour.http;

import android.os.Handler;
import android.os.Looper;

import cn.dorteza.tour.download.EntityReader;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.InputStreamEntity;

/**
 * 异步HTTP请求：在后台线程收发，结果交回主线程的回调。
 */
public class HttpClient {

	/**
	 * A cached pool creates threads as needed, so parallel requests are not queued behind each
	 * other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** GET 一个已拼好参数的地址 */
	public void get(String url, ApiCallback<?> callback) {
		execute(url, null, callback);
	}

	/** POST 表单 */
	public void post(String url, RequestParams params, ApiCallback<?> callback) {
		// Substituting empty params keeps this a POST; passing null to execute would make it a
		// GET.
		execute(url, params == null ? new RequestParams() : params, callback);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void execute(final String url, final RequestParams params, final ApiCallback callback) {
		// Runs synchronously on the caller's thread, before the request is queued.
		callback.onStart();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object body = null;
				Throwable error = null;
				int code = 0;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(30000);
					if (params != null) {
						byte[] form = params.encode().getBytes("UTF-8");
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = connection.getOutputStream();
						out.write(form);
						out.close();
					}
					code = connection.getResponseCode();
					// Status 400 and above is reported through onFailure with a message such as
					// "HTTP 404"; the error body is not read.
					if (code >= 400) {
						throw new IOException("HTTP " + code);
					}
					body = EntityReader.readToString(new InputStreamEntity(connection.getInputStream(),
							connection.getContentLengthLong()), null, "UTF-8");
					connection.disconnect();
				} catch (Throwable t) {
					// Catching Throwable means any failure, including a malformed URL, ends in
					// onFailure instead of escaping the pool thread.
					error = t;
				}
				final Object result = body;
				final Throwable failure = error;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (failure == null) {
								callback.onSuccess(result);
							} else {
								// String.valueOf turns a null message into the text "null", so
								// strMsg is never null.
								callback.onFailure(failure, String.valueOf(failure.getMessage()));
							}
						} finally {
							// finally makes onFinish run even if onSuccess or onFailure throws.
							callback.onFinish();
						}
					}
				});
			}
		});
	}
}
