/*
 * Forwards a payment info request to a remote binder: the request id, force flag and callback
 * binder are written to a Parcel, sent by a blocking transact, and any exception recorded in the
 * reply is rethrown here.
 */
package ru.vk.store.provider;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

public final class RuStorePaymentInfoProviderProxy implements PaymentInfoProvider {
    public IBinder mRemote;

    @Override // ru.vk.store.provider.PaymentInfoProvider
    public final void requestPaymentInfo(String requestId, boolean force, f callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("ru.vk.store.provider.RuStorePaymentInfoProvider");
            obtain.writeString(requestId);
            // The flag travels as int 1 or 0 in this fixed slot, so the receiver must read it in
            // the same position.
            obtain.writeInt(force ? 1 : 0);
            obtain.writeStrongInterface(callback);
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
