/*
 * A RelativeLayout whose child drawing order is delegated to FocusOrderHelper. The constructor
 * enables drawing-order callbacks so that getChildDrawingOrder is consulted.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn21.ecloud.yj.tv.widget.FocusOrderHelper;

public class RelativeLayoutTv extends RelativeLayout {

    private FocusOrderHelper childOrderHelper;

    public RelativeLayoutTv(Context context) {
        this(context, null, 0);
    }

    public RelativeLayoutTv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeLayoutTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
        childOrderHelper = new FocusOrderHelper(this);
    }

    /**
     * Super is not called, so the child list is not reordered. Only the helper is told about the
     * child, and the draw order then comes from getChildDrawingOrder.
     */
    @Override
    public void bringChildToFront(View child) {
        childOrderHelper.setFocusedChild(this, child);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return childOrderHelper.getChildDrawingOrder(childCount, i);
    }
}
