// Stand-in for Play services' ApiException (a failed Status), under the short name the app's files use.
package com.google.android.gms.common.api;

public class d extends Exception {
    public d(Status status) {
        super(String.valueOf(status.b));
    }
}
