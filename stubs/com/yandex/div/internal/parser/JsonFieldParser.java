// Stand-in for DivKit's JsonFieldParser: `a`, its always-valid string validator.
package com.yandex.div.internal.parser;

public final class JsonFieldParser {
    public static boolean a(String value) {
        return true;
    }
}
