// Stand-in for the app framework's JSON request (com.zm.ahedy): form parameters out, the answer parsed by Gson into the token's type.
package com.zm.ahedy.http.my;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
	private final TypeToken<T> type;
	private final Response.Listener<T> listener;
	private final Map<String, String> params;

	public GsonRequest(int method, String url, TypeToken<T> type, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, errorListener);
		this.type = type;
		this.listener = listener;
		this.params = params;
	}

	@Override
	public String getUrl() {
		String url = super.getUrl();
		if (getMethod() != Method.GET || params == null || params.isEmpty())
			return url;
		try {
			return url + (url.contains("?") ? "&" : "?") + encode();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected byte[] getBody() throws IOException {
		if (getMethod() == Method.GET)
			return null;
		return encode().getBytes("UTF-8");
	}

	@Override
	protected String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	private String encode() throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	@Override
	protected T parseResponse(String body) throws Exception {
		T result = new Gson().fromJson(body, type.getType());
		if (result == null)
			throw new VolleyError("empty response");
		return result;
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null)
			listener.onResponse(response);
	}
}
