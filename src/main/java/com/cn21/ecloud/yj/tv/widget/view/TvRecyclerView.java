package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.cn21.ecloud.yj.tv.widget.FocusOrderHelper;

/**
 * RecyclerView for the D-pad: it remembers the focused item, draws it above its neighbours, and
 * when DOWN finds no item below because the next row is not laid out yet, it scrolls one item
 * down and lets FocusScrollHandler (message 10000) move the focus there and centre it.
 */
public class TvRecyclerView extends RecyclerView {

    View currentFocusView;
    private final Handler focusHandler = new FocusScrollHandler(this);
    private final FocusOrderHelper childOrderHelper = new FocusOrderHelper(this);

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        currentFocusView = focused;
        childOrderHelper.setFocusedChild(this, child);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && currentFocusView != null && hasFocus() && canScrollVertically(1)
                && FocusFinder.getInstance().findNextFocus(this, currentFocusView, View.FOCUS_DOWN) == null) {
            smoothScrollBy(0, currentFocusView.getHeight());
            focusHandler.removeMessages(10000);
            focusHandler.sendEmptyMessageDelayed(10000, 100);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void bringChildToFront(View child) {
        childOrderHelper.setFocusedChild(this, child);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return childOrderHelper.getChildDrawingOrder(childCount, i);
    }
}
