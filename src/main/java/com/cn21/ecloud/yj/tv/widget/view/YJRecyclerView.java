/*
 * A RecyclerView set up for TV focus that can draw one chosen child above the others.
 * bringChildToFront records that child's index and requests a redraw, and getChildDrawingOrder
 * then swaps the child with the last drawing slot.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class YJRecyclerView extends RecyclerView {

    private int frontChildIndex = -1;
    private int focusedPosition = 0;

    public YJRecyclerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setWillNotDraw(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Records the adapter position of the focused child before each draw.
        focusedPosition = getChildAdapterPosition(getFocusedChild());
        super.onDraw(canvas);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Swaps the front child with the last slot: with 5 children and front index 1, slot 4
        // draws child 1 and slot 1 draws child 4. A stored index beyond the current count is
        // clamped to the last child.
        if (frontChildIndex != -1) {
            if (i == childCount - 1) {
                if (frontChildIndex > childCount - 1) {
                    frontChildIndex = childCount - 1;
                }
                return frontChildIndex;
            } else if (i == frontChildIndex) {
                return childCount - 1;
            }
        }
        if (childCount <= i) {
            i = childCount - 1;
        }
        return i;
    }

    @Override
    public void bringChildToFront(View child) {
        frontChildIndex = indexOfChild(child);
        if (frontChildIndex != -1) {
            postInvalidate();
        }
    }



}
