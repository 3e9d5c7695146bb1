/*
 * Shows a web page inside the app. initUi finds the WebView and its progress bar, turns on
 * JavaScript, and ties the bar to the page's loading callbacks. initData then sets the navigation
 * title and loads mUrl. initUi must run before initData, because initData uses mWebView.
 */
package com.alletor.app;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alletor.app.model.ShareModel;
import com.telbera.school.R;

/**
 * 网页Activity基类，子类在 doGetBundleData 中设置 titleStr 和 mUrl，布局为 v3_web_usual_v
 */
public class AWebActivity extends MyActivity {
	protected String titleStr;
	protected String mUrl;
	protected WebView mWebView;
	protected ProgressBar proBar;
	protected ShareModel shareModel;

	@Override
	public void initUi() {
		super.initUi();
		mWebView = (WebView) findViewById(R.id.ahedy_webview);
		proBar = (ProgressBar) findViewById(R.id.ahedy_webview_pb);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本WebView中打开，加载时显示进度条
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load every clicked link itself, so no other
				// app is chosen to open it.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bar is shown when each page starts loading and hidden again when it
				// finishes.
				proBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				proBar.setVisibility(View.GONE);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				proBar.setProgress(newProgress);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		navTitleTv.setText(titleStr);
		mWebView.loadUrl(mUrl);
	}
}
