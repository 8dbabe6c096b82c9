/*
 * Scrolls the list so the child asking to be shown sits with its centre on the centre of the
 * padded area, along the layout's orientation only, smoothly unless an immediate scroll is asked
 * for.
 */
package com.cn21.ecloud.yj.tv.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid that scrolls the focused item to the middle of the list, so moving focus with the D-pad
 * keeps the current row centred.
 */
public class CenteringGridLayoutManager extends GridLayoutManager {

    public CenteringGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        int dx = 0;
        int dy = 0;
        if (getOrientation() == VERTICAL) {
            int childCenter = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
            // With top padding 20, height 1080 and bottom padding 20 the centre is 20 + 520 = 540;
            // a child from 700 to 900 has centre 800, so dy = 260.
            dy = childCenter - (getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2);
        } else {
            int childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            dx = childCenter - (getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2);
        }
        // Returning false reports that no scroll was needed.
        if (dx == 0 && dy == 0) {
            return false;
        }
        if (immediate) {
            parent.scrollBy(dx, dy);
        } else {
            parent.smoothScrollBy(dx, dy);
        }
        return true;
    }
}
