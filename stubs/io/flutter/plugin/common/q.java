// Stand-in for the Flutter engine's embedding API: MethodChannel.Result, under the short name the app's files use.
package io.flutter.plugin.common;

public interface q {
}
