/*
 * An ImageView whose whole draw output, background included, is masked to a gray rounded rectangle
 * with a 10px radius by compositing two offscreen layers. onLayout keeps rect equal to the view
 * bounds, and draw uses it for both layers and for the mask shape.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundQrcodeImageView extends ImageView {
        private final RectF rect = new RectF();
        private float cornerRadius = 10f;
        private final Paint maskPaint  = new Paint();
        private final Paint backgroundPaint= new Paint();
        public RoundQrcodeImageView(Context context) {
                super(context);
                init();
        }
    
        public RoundQrcodeImageView(Context context, AttributeSet attrs) {
                super(context, attrs);
                init();
        }
    
        public RoundQrcodeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                init();
        }
    
        private void init() {
                maskPaint.setAntiAlias(true);
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                backgroundPaint.setAntiAlias(true);
                backgroundPaint.setColor(Color.GRAY);
        }
    
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                int width = getWidth();
                int height = getHeight();
                rect.set(0, 0, width, height);
        }
        @Override
        public void draw(Canvas canvas) {
                // The outer layer receives the gray rounded rect that serves as the mask.
                canvas.saveLayer(rect, backgroundPaint, Canvas.ALL_SAVE_FLAG);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
                // When restored, this inner layer is composited back with SRC_IN. The view's
                // pixels survive only where the gray rect is opaque, and the areas outside the
                // corners stay transparent.
                canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
                // Catching here lets both restores below still run, so the saveLayer calls stay
                // balanced even if drawing throws.
                try {
                        super.draw(canvas);
                } catch (Exception e) {
                }
                // The inner layer is restored first, which applies the SRC_IN composite, then the
                // outer layer is restored onto the canvas.
                canvas.restore();
                canvas.restore();
        }
}
