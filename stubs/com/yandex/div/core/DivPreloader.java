// Stand-in for DivKit's DivPreloader: its Callback, and `a`, the body of its no-op callback.
package com.yandex.div.core;

public final class DivPreloader {
    public interface Callback {
        void finish(boolean hasErrors);
    }

    public static void a(boolean hasErrors) {
    }
}
