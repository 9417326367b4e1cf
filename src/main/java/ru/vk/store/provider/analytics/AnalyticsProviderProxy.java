/*
 * Forwards an analytics event to a remote binder: request id, event name, Bundle and callback
 * binder are written in this fixed order, sent by a blocking transact, and an exception recorded
 * in the reply is rethrown.
 */
package ru.vk.store.provider.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

public final class AnalyticsProviderProxy implements AnalyticsProvider {
    public IBinder mRemote;

    @Override // ru.vk.store.provider.analytics.AnalyticsProvider
    public final void logEvent(String requestId, String eventName, Bundle bundle, f callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("ru.vk.store.provider.analytics.AnalyticsProvider");
            obtain.writeString(requestId);
            obtain.writeString(eventName);
            // The 1 marks a present Bundle ahead of its contents; a null bundle throws
            // NullPointerException on the next line, before any call is made.
            obtain.writeInt(1);
            bundle.writeToParcel(obtain, 0);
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
