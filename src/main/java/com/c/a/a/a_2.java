package com.c.a.a;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * The HTTP helper's entry point: one shared OkHttp client, request builders over it, and the main
 * looper that callbacks are delivered on.
 */
public class a_2 {

    private static volatile OkHttpClient client = new OkHttpClient();
    private static Handler mainHandler;

    /** Replaces the shared client, e.g. with one that goes through a proxy. */
    public static void a(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Starts a form POST. */
    public static com.c.a.a.a.b_2 Ot() {
        return new com.c.a.a.a.b_2();
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static synchronized void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
