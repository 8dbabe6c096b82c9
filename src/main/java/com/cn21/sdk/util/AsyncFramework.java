/*
 * Runs one background job with AsyncTask-style callbacks. onPreExecute runs on the calling thread
 * and doInBackground on the given executor, while progress, the result and cancellation are posted
 * to the main looper. One volatile flag, set by cancel, decides at each check whether
 * doInBackground runs at all, whether queued progress is shown, and whether the job ends in
 * onCancelled or onPostExecute.
 */
package com.cn21.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * A background task like AsyncTask whose publishProgress is public and whose cancel takes no
 * argument. doInBackground runs on the executor; the other callbacks run on the main looper.
 */
public abstract class AsyncFramework<Params, Progress, Result> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... progress) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final AsyncFramework<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A cancel before the job starts skips doInBackground and posts null. The flag is
                // read again on the main thread, so a cancel during doInBackground still leads to
                // onCancelled rather than onPostExecute.
                final Result result = cancelled ? null : doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    @SafeVarargs
    public final void publishProgress(final Progress... progress) {
        // The flag is checked twice: here to avoid posting at all, and again on the main thread
        // for a cancel that arrived after posting.
        if (cancelled) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onProgressUpdate(progress);
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
