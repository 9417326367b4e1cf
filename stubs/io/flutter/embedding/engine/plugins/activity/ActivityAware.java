// Stand-in for the Flutter engine's embedding API: ActivityAware, for plugins told of the host Activity.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
