// Stand-in for DivKit's JsonParsers: `b` its as-is converter, `a`/`c`/`d` its always-valid validators (string, list, value).
package com.yandex.div.internal.parser;

import java.util.List;

public final class JsonParsers {
    public static Object b(Object value) {
        return value;
    }

    public static boolean a(String value) {
        return true;
    }

    public static boolean c(List<?> list) {
        return true;
    }

    public static boolean d(Object value) {
        return true;
    }
}
