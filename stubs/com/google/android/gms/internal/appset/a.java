// Stand-in for Play services' App Set parcel helper, under the short name the app's files use: `a` is its class loader.
package com.google.android.gms.internal.appset;

public final class a {
    public static final ClassLoader a = a.class.getClassLoader();
}
