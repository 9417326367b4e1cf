// Stand-in for the Flutter engine's embedding API: the method-call result the ads plugin's banner factory takes, under the short name the app's files use.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.q;

public interface l extends q {
}
