package com.cn21.ued.apm.event;

import android.os.SystemClock;

import com.cn21.ued.apm.util.log.Logger;

/**
 * One network request as the APM records it: its URL and method, how long it took, how it ended,
 * and the log the app attached to it. The record goes through the package's Logger when the
 * request ends.
 */
public class UxNetworkPerformance {

    private static final String TAG = "uxSDK";

    private final String url;
    private final String method;
    private long startTime;
    private String personalityLog;

    public UxNetworkPerformance(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public void hitRequestStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void reportPersonalityLog(String log) {
        personalityLog = log;
    }

    public void hitRequestSuccessEnd(int statusCode, long receivedBytes) {
        record("success code:" + statusCode + " bytes:" + receivedBytes);
    }

    public void hitRequestFailedEnd(Exception e) {
        record("failed " + e);
    }

    private void record(String result) {
        long elapsed = startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
        Logger.infoUnchunked(TAG, method + " " + url + " " + elapsed + "ms " + result
                + (personalityLog == null ? "" : " log:" + personalityLog));
    }
}
