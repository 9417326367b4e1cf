// Stand-in for Play services' ResolvableApiException (a failed Status with a resolution), under the short name the app's files use.
package com.google.android.gms.common.api;

public class j extends d {
    public j(Status status) {
        super(status);
    }
}
