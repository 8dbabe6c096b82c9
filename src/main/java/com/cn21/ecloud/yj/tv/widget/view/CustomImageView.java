/*
 * ImageView that, after each normal draw, copies the canvas's maximum bitmap height and width into
 * static fields of Constant2, so other code can read the drawing size limit once this view has
 * drawn.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cn21.ecloud.yj.base.Constant2;

public class CustomImageView extends ImageView {

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Constant2.maxBitmapHeight = canvas.getMaximumBitmapHeight();
		Constant2.maxBitmapWidth = canvas.getMaximumBitmapWidth();
	}	
}
