/*
 * Holds a fixed List of URL scheme and relative-path prefixes.
 */
package ru.rustore.sdk.imaging.internal;

import java.util.List;

public final class UrlSafety {
    public static final List blockedPrefixes = kotlin.collections.ArraysKt.asList(new String[]{"javascript:", "data:", "vbscript:", "file://", "ftp://", "../", "./"});
}
