/*
 * Declares a closeable, flushable sink whose write takes a Buffer and a byteCount, and which
 * exposes its Timeout.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface x extends Closeable, Flushable {

    @Override
    void close();

    @Override
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer source, long byteCount);
}
