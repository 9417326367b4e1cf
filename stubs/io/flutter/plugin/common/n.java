// Stand-in for the Flutter engine's embedding API: MessageCodec, under the short name the app's files use.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface n {
    /** Encodes message; the data ends at the returned buffer's position. Null gives null. */
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
