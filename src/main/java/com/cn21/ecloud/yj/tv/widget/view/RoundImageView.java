/*
 * An ImageView that clips its content to a rounded rectangle. The corner radius comes from a
 * dimension resource, and the clip path is rebuilt on each draw from the size cached in onLayout.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.smart.tv.yj.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Before API 18, canvas clipPath is not supported with hardware acceleration, so the view
        // draws in software there.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.yj_cloud_video_item_border_radius);
    }

    float width, height;
    float cornerRadius;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth(); //获取宽度
        height = getHeight(); //获取高度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip applies only when both sides exceed the radius; otherwise the image is drawn
        // unclipped. Each corner is a quadratic curve with the corner point as its control. With
        // width 200 and radius 10, the top edge runs from (10,0) to (190,0), then curves through
        // control point (200,0) to (200,10).
        if (width > cornerRadius && height > cornerRadius) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(width - cornerRadius, 0);
            path.quadTo(width, 0, width, cornerRadius);
            path.lineTo(width, height - cornerRadius);
            path.quadTo(width, height, width - cornerRadius, height);
            path.lineTo(cornerRadius, height);
            path.quadTo(0, height, 0, height - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas); //调用父类的onDraw绘制裁剪后的内容
    }
}
