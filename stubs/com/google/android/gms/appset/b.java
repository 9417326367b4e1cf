// Stand-in for Play services' AppSetIdInfo (id and scope), under the short name the app's files use.
package com.google.android.gms.appset;

public final class b {
    public final String a;
    public final int b;

    public b(String id, int scope) {
        a = id;
        b = scope;
    }
}
