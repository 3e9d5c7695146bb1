// Stand-in for the app framework's HTTP error (com.zm.ahedy, Volley's name): the cause, or the HTTP status.
package com.zm.ahedy.http;

public class VolleyError extends Exception {
	public VolleyError(Throwable cause) {
		super(cause);
	}

	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(int statusCode) {
		super("HTTP " + statusCode);
	}
}
