// Stand-in for the Flutter engine's embedding API: BinaryMessenger.BinaryReply as the key event channel uses it, under the short name the app's files use.
package io.flutter.plugin.common;

public interface c {
    void e(Object reply);
}
