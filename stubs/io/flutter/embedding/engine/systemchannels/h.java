// Stand-in for the Flutter engine's embedding API: BasicMessageChannel.Reply, under the short name the app's files use.
package io.flutter.embedding.engine.systemchannels;

public interface h {
    void e(Object reply);
}
