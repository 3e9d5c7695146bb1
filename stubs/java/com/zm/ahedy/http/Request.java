// Stand-in for the app framework's HTTP request (com.zm.ahedy, Volley's names): one call over HttpURLConnection, answered on the main looper.
package com.zm.ahedy.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class Request<T> {
	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	private final int method;
	private final String url;
	private final Response.ErrorListener errorListener;

	public Request(int method, String url, Response.ErrorListener errorListener) {
		this.method = method;
		this.url = url;
		this.errorListener = errorListener;
	}

	public void setTag(Object tag) {
	}

	/** Kept for the callers; this stand-in caches nothing. */
	public void setShouldCache(boolean shouldCache) {
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	/** The request body, or null to send none. */
	protected byte[] getBody() throws IOException {
		return null;
	}

	protected String getBodyContentType() {
		return null;
	}

	protected abstract T parseResponse(String body) throws Exception;

	protected abstract void deliverResponse(T response);

	/** Runs on a background thread; the outcome is posted to the main looper. */
	void perform() {
		Handler main = new Handler(Looper.getMainLooper());
		try {
			final T result = parseResponse(fetch());
			main.post(new Runnable() {
				@Override
				public void run() {
					deliverResponse(result);
				}
			});
		} catch (Exception e) {
			final VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
			main.post(new Runnable() {
				@Override
				public void run() {
					if (errorListener != null)
						errorListener.onErrorResponse(error);
				}
			});
		}
	}

	private String fetch() throws IOException, VolleyError {
		HttpURLConnection conn = (HttpURLConnection) new URL(getUrl()).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setUseCaches(false);
			conn.setRequestMethod(method == Method.GET ? "GET" : "POST");
			byte[] body = getBody();
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", getBodyContentType());
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status > 299)
				throw new VolleyError(status);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;)
				bytes.write(buf, 0, n);
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
