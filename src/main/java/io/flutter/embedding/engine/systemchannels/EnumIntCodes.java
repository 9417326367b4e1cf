package io.flutter.embedding.engine.systemchannels;

/** Enum values kept as int codes (ordinal + 1, 0 for none): h checks one is set, i names a coupon segment. */
public final class EnumIntCodes {
    public static void h(int code, String name) {
        if (code == 0) throw new NullPointerException(name + " is null");
    }

    public static String i(int segment) {
        return segment >= 1 && segment <= 4 ? String.valueOf((char) ('A' + segment - 1)) : "null";
    }
}
