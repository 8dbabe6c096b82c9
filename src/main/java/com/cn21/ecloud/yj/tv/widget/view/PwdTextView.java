/*
 * A text view that can draw a white filled dot at its centre, on top of the normal text. showDot
 * and hideDot toggle the dot and force a redraw.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PwdTextView extends AppCompatTextView {

    private boolean dotVisible;
    private float circleRadius;


    public PwdTextView(Context context) {
        this(context, null);
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dotVisible) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paint);
        }
    }

    public void hideDot() {
        dotVisible = false;
        invalidate();
    }

    public void showDot(float radius) {
        dotVisible = true;
        // A radius of 0 means a quarter of the current width, integer-divided, so 50px wide gives
        // 12. Before layout the width is 0, so the dot would get radius 0.
        if (radius == 0) {
            circleRadius = getWidth() / 4;
        } else {
            circleRadius = radius;
        }
        invalidate();
    }
}
