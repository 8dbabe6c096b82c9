package com.cn21.sdk.family.netapi.util;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The read-side twin of PrintOutputStream: every read goes straight to FilterInputStream.
 */
public final class PrintInputStream extends FilterInputStream {
    public PrintInputStream(InputStream in) {
        super(in);
    }
}
