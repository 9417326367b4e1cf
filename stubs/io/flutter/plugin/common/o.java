// Stand-in for the Flutter engine's embedding API: MethodCall, under the short name the app's files use.
package io.flutter.plugin.common;

public class o {
}
