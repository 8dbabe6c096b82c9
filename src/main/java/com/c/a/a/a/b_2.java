package com.c.a.a.a;

import com.c.a.a.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a form POST: the URL and its form fields.
 */
public class b_2 {

    String url;
    final Map<String, String> params = new LinkedHashMap<>();

    public b_2 ea(String url) {
        this.url = url;
        return this;
    }

    /** Adds a form field. */
    public b_2 B(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestCall Ou() {
        if (url == null) {
            Util.fail("url can not be null.");
        }
        return new RequestCall(this);
    }
}
