// Stand-in for the app framework's HTTP callbacks (com.zm.ahedy, Volley's names): answer and error listeners.
package com.zm.ahedy.http;

public class Response {
	public interface Listener<T> {
		void onResponse(T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}
}
