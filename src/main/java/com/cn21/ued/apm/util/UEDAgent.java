package com.cn21.ued.apm.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.cn21.ued.apm.util.log.Logger;

import java.util.Map;

/**
 * The APM agent the app reports its user-experience events to. Each event is recorded through
 * the package's Logger, with the user it belongs to.
 */
public final class UEDAgent {

    private static final String TAG = "uxSDK";

    private static volatile String userId;

    private UEDAgent() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Map<String, String> attributes,
                                          Map<String, Double> metrics) {
        Logger.infoUnchunked(TAG, "event " + eventId + " user:" + userId + " attributes:" + attributes
                + " metrics:" + metrics);
    }

    public static void uxOnWindowFocusChanged(Activity activity, boolean hasFocus) {
        Logger.infoUnchunked(TAG, "focus " + activity.getClass().getSimpleName() + " " + hasFocus);
    }

    /**
     * Only the start of a touch is recorded, not every move.
     */
    public static void uxDispatchTouchEvent(Activity activity, MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Logger.infoUnchunked(TAG, "touch " + activity.getClass().getSimpleName() + " at "
                    + event.getX() + "," + event.getY());
        }
    }
}
