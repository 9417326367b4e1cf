// Stand-in for Play services' parcelled App Set ID (`b` id, `c` scope), under the short name the app's files use.
package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

public final class c implements Parcelable {
    public final String b;
    public final int c;

    public c(String id, int scope) {
        b = id;
        c = scope;
    }

    public static final Parcelable.Creator<c> CREATOR = new Parcelable.Creator<c>() {
        public c createFromParcel(Parcel in) {
            return new c(in.readString(), in.readInt());
        }

        public c[] newArray(int size) {
            return new c[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(b);
        out.writeInt(c);
    }
}
