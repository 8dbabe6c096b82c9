/*
 * Wraps an OutputStream and passes every write straight to FilterOutputStream, so it behaves as a
 * plain filter stream, whose array writes go out one byte at a time through write(int).
 */
package com.cn21.sdk.family.netapi.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PrintOutputStream extends FilterOutputStream {
    public PrintOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
    }

    @Override
    public void write(byte[] b) throws IOException {
        super.write(b);
    }

    @Override
    public void write(int b) throws IOException {
        super.write(b);
    }

}
