/*
 * The Binder interface of the store's user profile service.
 */
package ru.vk.store.provider.user;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

/** The store's user profile service. */
public interface UserProfileProvider extends IInterface {
    /**
     * This returns nothing; the result goes to callback, and a failed Binder call throws
     * RemoteException.
     */
    void requestProfile(String requestId, f callback) throws RemoteException;
}
