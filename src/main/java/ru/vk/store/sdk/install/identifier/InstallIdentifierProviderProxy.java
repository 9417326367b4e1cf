/*
 * Forwards an install identifier request to a remote binder: the request id and callback binder go
 * into a Parcel, a blocking transact sends it, and an exception recorded in the reply is rethrown.
 */
package ru.vk.store.sdk.install.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

public final class InstallIdentifierProviderProxy implements InstallIdentifierProvider {
    public IBinder mRemote;

    @Override // ru.vk.store.sdk.install.identifier.InstallIdentifierProvider
    public final void requestIdentifier(String requestId, f callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("ru.vk.store.sdk.install.identifier.InstallIdentifierProvider");
            obtain.writeString(requestId);
            obtain.writeStrongInterface(callback);
            this.mRemote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            // Parcels are recycled in finally, so they return to the pool even when transact or
            // readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }
}
