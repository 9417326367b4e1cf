// Stand-in for the shared_preferences Flutter plugin (outside this repo): its Pigeon message codec,
// which unnamed.LazyFactory builds lazily like the pay plugin's codecs. The int picks the merged
// codec class's variant; the plugin's own message types are not called here.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.StandardMessageCodec;

public final class b extends StandardMessageCodec {
    public b(int variant) {
    }
}
