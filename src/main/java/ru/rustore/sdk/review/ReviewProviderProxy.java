/*
 * A client-side Binder proxy: both review calls share transact, which writes the interface token,
 * an optional Bundle, the application id and the callback binder, then sends them under
 * transaction code 1 or 2.
 */
package ru.rustore.sdk.review;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

/** Binder proxy of the store's review service. */
public final class ReviewProviderProxy implements ReviewProvider {
    private final IBinder remote;

    public ReviewProviderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void requestReviewFlow(String applicationId, f callback) throws RemoteException {
        transact(1, null, applicationId, callback);
    }

    @Override
    public void launchReviewFlow(Bundle reviewInfo, String applicationId, f callback) throws RemoteException {
        transact(2, reviewInfo, applicationId, callback);
    }

    /**
     * Both parcels come from the pool and are recycled in the finally block, even when transact or
     * readException throws.
     */
    private void transact(int code, Bundle reviewInfo, String applicationId, f callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.vk.store.provider.review.ReviewProvider");
            if (reviewInfo != null) {
                // The 1 tells the receiver that a Bundle follows.
                data.writeInt(1);
                reviewInfo.writeToParcel(data, 0);
            }
            data.writeString(applicationId);
            data.writeStrongInterface(callback);
            // Flags 0 make this a blocking call that waits for the reply.
            remote.transact(code, data, reply, 0);
            // If the service wrote an exception into the reply, readException rethrows it here.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        // Returning the wrapped binder lets this interface be passed back through Binder calls.
        return remote;
    }
}
