// Stand-in for the app framework's HTTP queue (com.zm.ahedy, Volley's names): runs each request on a background thread.
package com.zm.ahedy.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {
	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ahedy-http");
			t.setDaemon(true);
			return t;
		}
	});

	public <T> Request<T> add(final Request<T> request) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				request.perform();
			}
		});
		return request;
	}
}
