/*
 * The footer for paged lists: one centred text line whose text and visibility follow a three-value
 * state. Loading and TheEnd show their messages, and Idle hides the line. The owning list reads
 * getState to decide whether to ask for another page.
 */
package com.alletor.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分页列表底部的加载状态
 */
public class LoadingFooter {
	private LinearLayout mView;
	private TextView mTextView;
	private State mState = State.Idle;

	public static enum State {
		Idle, Loading, TheEnd
	}

	public LoadingFooter(Context context) {
		mView = new LinearLayout(context);
		mTextView = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mTextView.setPadding(pad, pad, pad, pad);
		mTextView.setGravity(Gravity.CENTER);
		mView.addView(mTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Starting in Idle hides the text, so a new footer shows nothing.
		setState(State.Idle);
	}

	public View getView() {
		return mView;
	}

	public State getState() {
		return mState;
	}

	public void setState(State state) {
		mState = state;
		switch (state) {
		case Loading:
			mTextView.setText("正在加载...");
			mTextView.setVisibility(View.VISIBLE);
			break;
		case TheEnd:
			mTextView.setText("已经到底了");
			mTextView.setVisibility(View.VISIBLE);
			break;
		default:
			// GONE, unlike INVISIBLE, frees the text's space, so an idle footer takes no height.
			mTextView.setVisibility(View.GONE);
			break;
		}
	}
}
