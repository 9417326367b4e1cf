// Stand-in for the Flutter engine's embedding API: BasicMessageChannel.MessageHandler, under the short name the app's files use.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.systemchannels.h;

public interface b {
    /** Handles one decoded message; answers through reply.e exactly once. */
    void g(Object message, h reply);
}
