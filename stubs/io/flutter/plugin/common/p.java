// Stand-in for the Flutter engine's embedding API: MethodChannel.MethodCallHandler, under the short name the app's files use.
package io.flutter.plugin.common;

public interface p {
    void onMethodCall(o call, q result);
}
