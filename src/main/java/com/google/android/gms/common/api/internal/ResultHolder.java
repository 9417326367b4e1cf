package com.google.android.gms.common.api.internal;

/** A call's result, kept for the metrics callbacks (UnitCallback) that read it. */
public class ResultHolder {
    public Object result;
}
