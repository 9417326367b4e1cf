/*
 * Forwards a profile request to a remote binder: the request id and callback binder go into a
 * Parcel, a blocking transact sends it, and an exception recorded in the reply is rethrown.
 */
package ru.vk.store.provider.user;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

public final class UserProfileProviderProxy implements UserProfileProvider {
    public IBinder mRemote;

    @Override // ru.vk.store.provider.user.UserProfileProvider
    public final void requestProfile(String requestId, f callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("ru.vk.store.provider.user.UserProfileProvider");
            obtain.writeString(requestId);
            obtain.writeStrongInterface(callback);
            // mRemote must be set before this call; flags 0 makes the caller wait for the reply
            // parcel.
            this.mRemote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }
}
