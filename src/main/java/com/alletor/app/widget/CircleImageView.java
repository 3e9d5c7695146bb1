/*
 * Draws the image through a circular clip centred in the view, with a radius of half the shorter
 * side.
 */
package com.alletor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片
 */
public class CircleImageView extends ImageView {
	private Path clipPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		// For a 200×100 view, the centre is (100, 50) and the radius is 50.
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// Saving and then restoring to this count stops the clip from affecting later drawing on
		// the same canvas.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
