// Stand-in for Play services' Status, parcelled: `b` the status code, `d` the resolution, if any.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    public final int b;
    public final PendingIntent d;

    public Status(int code, PendingIntent resolution) {
        b = code;
        d = resolution;
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), PendingIntent.readPendingIntentOrNullFromParcel(in));
        }

        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the code and resolution, unlike Play services' Status, which also parcels its
     * message.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(b);
        PendingIntent.writePendingIntentOrNullToParcel(d, out);
    }
}
