// Stand-in for the app framework's upload request (com.zm.ahedy): a multipart/form-data body, the answer handed on as text.
package com.zm.ahedy.http.my;

import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

public class MultiPartRequest extends Request<String> {
	private final Response.Listener<String> listener;
	private final AjaxParams params;
	private final String boundary = "----AhedyBoundary" + System.nanoTime();

	public MultiPartRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, AjaxParams params) {
		super(method, url, errorListener);
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected String getBodyContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	protected byte[] getBody() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.texts.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
			write(out, e.getValue() + "\r\n");
		}
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			out.write(Files.readAllBytes(e.getValue().toPath()));
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}

	@Override
	protected String parseResponse(String body) {
		return body;
	}

	@Override
	protected void deliverResponse(String response) {
		if (listener != null)
			listener.onResponse(response);
	}
}
