/*
 * A RelativeLayout that draws a frame drawable around itself while it or a descendant has focus.
 * dispatchDraw paints the frame before the children, so they draw on top of it, and
 * setFloatDrawable can replace the drawable or drop it.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.smart.tv.yj.R;

public class YJVideoSelectedRelativeLayout extends RelativeLayout {

    private Rect mTempRect = new Rect();
    private Drawable floatDrawable = getResources().getDrawable(R.drawable.yj_common_item_float_rectangle);
    private Context context;

    public YJVideoSelectedRelativeLayout(Context context) {
        this(context, null, 0);
        this.context = context;
    }

    public YJVideoSelectedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public YJVideoSelectedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (hasFocus() && floatDrawable != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            floatDrawable.getPadding(mTempRect);
            // Bounds extend past the view by the drawable's padding: a 200×100 layout with padding
            // 10 on each side gets the frame from (-10,-10) to (210,110).
            floatDrawable.setBounds(-mTempRect.left, -mTempRect.top,
                    width + mTempRect.right, height + mTempRect.bottom);
            floatDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Passing null turns the focus frame off.
     */
    public void setFloatDrawable(Drawable floatDrawable) {
        this.floatDrawable = floatDrawable;
    }

    /**
     * Uses setBackground on API 16 and newer and the older setBackgroundDrawable below that.
     */
    public void setImage(Drawable bitmap){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            setBackground(bitmap);

        } else {

            setBackgroundDrawable(bitmap);

        }
    }

}
