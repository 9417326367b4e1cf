// Stand-in for DivKit's JsonTopologicalSorting: `a`, its always-valid string validator.
package com.yandex.div.internal.parser;

public final class JsonTopologicalSorting {
    public static boolean a(String value) {
        return true;
    }
}
