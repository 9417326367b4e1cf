/*
 * Pairs a name with a body array; the array is kept by reference, so the caller's later changes
 * show through.
 */
package ru.ok.tracer.base.http;

import java.io.Closeable;

public final class HttpPayload implements Closeable {
    public final byte[] body;

    public final String name;

    public HttpPayload(String name, byte[] body) {
        this.name = name;
        this.body = body;
    }

    // Holds no resources to release.
    @Override
    public final void close() {
    }
}
