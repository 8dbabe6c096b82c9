/*
 * Turns a built form POST into an OkHttp call and routes its outcome to a callback. The builder
 * supplies the URL and fields. c encodes them as a form body, picks the shared client (or a copy
 * with the timeouts set through cl) and enqueues the call. Transport failures, non-2xx replies and
 * exceptions from parsing all go through fail. The callback hears one of its two a methods on the
 * main looper.
 */
package com.c.a.a.a;

import com.c.a.a.a_2;
import com.c.a.a.b.c_2;
import com.c.a.a.util.OkHttpLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request: sent on OkHttp's threads, answered on the main looper. A reply that is not
 * 2xx counts as a failure.
 */
public class RequestCall {

    /**
     * The builder is held, not copied, so fields added to it after Ou but before c still go out.
     */
    private final b_2 builder;
    private long timeoutMillis;

    RequestCall(b_2 builder) {
        this.builder = builder;
    }

    /** Sets the connect, read and write timeouts of this request. */
    public RequestCall cl(long millis) {
        // Zero or a negative value leaves the shared client's timeouts in force, because c only
        // rebuilds the client when this is above zero.
        timeoutMillis = millis;
        return this;
    }

    public void c(final c_2 callback) {
        FormBody.Builder form = new FormBody.Builder();
        // The builder's LinkedHashMap keeps fields in the order they were added, so the form body
        // lists them in that order.
        for (Map.Entry<String, String> param : builder.params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(builder.url).post(form.build()).build();
        OkHttpClient client = a_2.getClient();
        if (timeoutMillis > 0) {
            // newBuilder copies the shared client's settings, so only the three timeouts differ,
            // and the shared client itself stays unchanged.
            client = client.newBuilder()
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A 404 reply, for example, throws here, so the catch reports it through fail
                    // with the message "response code 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("response code " + response.code());
                    }
                    // parse runs on OkHttp's worker thread, so the body is read before the hop to
                    // the main looper and only the finished result crosses over.
                    final Object result = callback.parse(response);
                    a_2.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(result, 0);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or
                    // threw; by then the result is already held in memory.
                    response.close();
                }
            }
        });
    }

    /**
     * Logs the URL and cause, then posts the failure to the main looper; the parameters are final
     * so the Runnable can capture them.
     */
    private static void fail(final c_2 callback, final Call call, final Exception e) {
        OkHttpLog.error(call.request().url() + " failed: " + e);
        a_2.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.a(call, e, 0);
            }
        });
    }
}
