/*
 * Declares a closeable source whose read takes a Buffer sink and a byteCount and returns a long,
 * plus its Timeout.
 */
package okio;

import java.io.Closeable;

public interface z extends Closeable {

    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
