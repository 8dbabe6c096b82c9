/*
 * A ListView for TV use that draws children in an order supplied by FocusOrderHelper and swallows
 * exceptions thrown while drawing them. Its internal scroll listener type can replay a pending key
 * press once scrolling settles, and it passes each scroll callback on to userScrollListener.
 * setOnScrollListener keeps the two apart: any listener other than the internal type is remembered
 * as userScrollListener, and whatever is passed is still installed on the ListView.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cn21.ecloud.yj.tv.widget.FocusOrderHelper;

public class TVListView extends ListView {

    FocusOrderHelper childOrderHelper;

    public TVListView(Context context) {
        super(context);
        initView(context, null);
    }

    public TVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Exceptions from drawing children are printed and dropped, so a failing child leaves the
        // frame partly drawn instead of crashing.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        // Required for getChildDrawingOrder below to be called.
        setChildrenDrawingOrderEnabled(true);
        childOrderHelper = new FocusOrderHelper(this);
    }

    @Override
    public void bringChildToFront(View child) {
        childOrderHelper.setFocusedChild(this, child);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return childOrderHelper.getChildDrawingOrder(childCount, i);
    }

    /* 滚动过程中挂起的按键事件，在滚动停止或滚动回调时补发 */
    private class KeyEventScrollListener implements OnScrollListener {
        /**
         * When set, the key is re-sent on the next change to SCROLL_STATE_IDLE; it is cleared once
         * it fires.
         */
        private boolean pendingKeyOnStateChange;
        /**
         * When set, the key is re-sent on the next onScroll callback, whatever the scroll state;
         * it is cleared once it fires.
         */
        private boolean pendingKeyOnScroll;
        /**
         * Passed to setSource on the re-sent KeyEvent.
         */
        private int deviceId;
        private int keyCode;
        TVListView listView;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Log.i("TVListView", "onScrollStateChanged() state=" + scrollState);

            // The flag is cleared before replaying, so each pending key is sent at most once, and
            // only as a key-down.
            if (pendingKeyOnStateChange && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                pendingKeyOnStateChange = false;
                Log.i("TVListView", "Custom KeyEvent from onScrollStateChanged()");
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                keyEvent.setSource(deviceId);
                listView.onKeyDown(keyCode, keyEvent);
            }
            // Forwarded after any replay, so the user listener still sees every state change.
            if (listView.userScrollListener != null) {
                listView.userScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            Log.i("TVListView", "onScroll()");

            if (pendingKeyOnScroll) {
                pendingKeyOnScroll = false;
                Log.i("TVListView", "Custom KeyEvent from onScroll()");
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                keyEvent.setSource(deviceId);
                listView.onKeyDown(keyCode, keyEvent);
            }
            if (listView.userScrollListener != null) {
                listView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

    }

    private AbsListView.OnScrollListener userScrollListener;

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The internal listener type is never stored as userScrollListener, which stops it from
        // forwarding to itself. Listeners of either kind are still installed on the ListView.
        if (!(l instanceof KeyEventScrollListener)) {
            userScrollListener = l;
        }
        super.setOnScrollListener(l);
    }
}
