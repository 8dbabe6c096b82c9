package com.c.a.a.b;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request's callback: the reply body as text, or the failure, both on the main looper.
 */
public abstract class c_2 {

    /** Reads the reply off the main thread; the result goes to a(Object, int). */
    public Object parse(Response response) throws IOException {
        return response.body().string();
    }

    public abstract void a(Object response, int id);

    public abstract void a(Call call, Exception e, int id);
}
