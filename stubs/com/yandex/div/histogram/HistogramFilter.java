// Stand-in for DivKit's HistogramFilter; Companion.a and .b are the bodies of its ON and OFF filters.
package com.yandex.div.histogram;

public interface HistogramFilter {
    boolean report(String histogramName);

    final class Companion {
        public static boolean a(String histogramName) {
            return true;
        }

        public static boolean b(String histogramName) {
            return false;
        }
    }
}
