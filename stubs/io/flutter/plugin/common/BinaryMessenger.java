// Stand-in for the Flutter engine's embedding API: BinaryMessenger; delivers in-process to the handler set on the channel.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    public interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** A channel with no handler gets an empty (null) reply, as from the engine. */
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = r -> { if (callback != null) callback.reply(received(r)); };
        if (handler == null) reply.reply(null);
        else handler.onMessage(received(message), reply);
    }

    // The bytes before the sender's position, as the receiving side gets them: a fresh buffer at 0.
    private static ByteBuffer received(ByteBuffer sent) {
        if (sent == null) return null;
        ByteBuffer copy = ByteBuffer.allocateDirect(sent.position());
        copy.put(sent.duplicate().flip());
        return copy.flip();
    }
}
