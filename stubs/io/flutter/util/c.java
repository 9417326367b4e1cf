// Stand-in for the Flutter engine's embedding API: ViewUtils.ViewVisitor, under the short name the app's files use.
package io.flutter.util;

import android.view.View;

public interface c {
    boolean a(View view);
}
