// Stand-in for the Flutter engine's embedding API: BasicMessageChannel (handler type b, reply type h, codec type n).
package io.flutter.plugin.common;

import android.util.Log;

import io.flutter.embedding.engine.systemchannels.h;

public final class BasicMessageChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final n codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, n codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, h callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : reply -> callback.e(codec.decodeMessage(reply)));
    }

    /** A handler that throws is logged and answered with an empty (null) reply, as the engine does. */
    public void setMessageHandler(b handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            try {
                handler.g(codec.decodeMessage(message), new h() {
                    @Override
                    public void e(Object value) {
                        reply.reply(codec.encodeMessage(value));
                    }
                });
            } catch (Exception e) {
                Log.e("BasicMessageChannel#" + name, "Failed to handle message", e);
                reply.reply(null);
            }
        });
    }
}
