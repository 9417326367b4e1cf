package com.google.android.gms.common;

/** A no-argument marker; the metrics storage constructor receives it and ignores it. */
public final class MetricsStorageMarker {
}
