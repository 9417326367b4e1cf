/*
 * The Binder interface of the store's install identifier service.
 */
package ru.vk.store.sdk.install.identifier;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

/** The store's install identifier service. */
public interface InstallIdentifierProvider extends IInterface {
    /**
     * This returns nothing; the identifier goes to callback, and a failed Binder call throws
     * RemoteException.
     */
    void requestIdentifier(String requestId, f callback) throws RemoteException;
}
