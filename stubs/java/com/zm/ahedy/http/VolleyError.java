// Stand-in for the app framework's HTTP error (com.zm.ahedy, Volley's name): the cause, or the HTTP status.
package com.zm.ahedy.http;

public class VolleyError extends Exception {
	public final int statusCode;

	public VolleyError(Throwable cause) {
		super(cause);
		statusCode = 0;
	}

	public VolleyError(String message) {
		super(message);
		statusCode = 0;
	}

	public VolleyError(int statusCode) {
		super("HTTP " + statusCode);
		this.statusCode = statusCode;
	}
}
