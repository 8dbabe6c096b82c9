package com.cn21.ecloud.yj.tv.widget.view;

import android.os.Handler;
import android.os.Message;
import android.view.FocusFinder;
import android.view.View;

/**
 * On message 10000, moves focus to the nearest focusable view below the recycler's
 * currentFocusView and smoothly scrolls so that view's centre lines up with the recycler's centre;
 * other codes do nothing here.
 */
class FocusScrollHandler extends Handler {
    final TvRecyclerView recyclerView;

    FocusScrollHandler(TvRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 10000:
                // move focus downward and center the newly focused view
                View nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, recyclerView.currentFocusView, View.FOCUS_DOWN);
                if(nextFocus != null) {
                    nextFocus.requestFocus();
                    // Distance from the view's centre to the recycler's centre: top 900, height
                    // 200 and recycler height 1000 give 900 + 100 - 500 = 500 pixels down, while a
                    // negative value scrolls up.
                    int top = nextFocus.getTop() + nextFocus.getHeight() / 2 - recyclerView.getHeight() / 2;
                    recyclerView.smoothScrollBy(0, top);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
