package com.cn21.ecloud.yj.tv.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a container's focused child last, so a scaled-up focused item is not covered by its
 * neighbours, without moving it in the child list (layout indices stay stable). The container
 * enables children drawing order and hands bringChildToFront and getChildDrawingOrder here.
 */
public class FocusOrderHelper {

    private final ViewGroup parent;
    private int focusedIndex = -1;

    public FocusOrderHelper(ViewGroup parent) {
        this.parent = parent;
    }

    public void setFocusedChild(ViewGroup group, View child) {
        focusedIndex = group.indexOfChild(child);
        if (focusedIndex != -1) {
            parent.invalidate();
        }
    }

    /**
     * Swaps the focused child with the last drawing slot: with 5 children and the focused one at
     * 2 the order is 0,1,4,3,2.
     */
    public int getChildDrawingOrder(int childCount, int i) {
        if (focusedIndex < 0 || focusedIndex >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return focusedIndex;
        }
        if (i == focusedIndex) {
            return childCount - 1;
        }
        return i;
    }
}
