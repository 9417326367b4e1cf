package ru.vk.store.provider;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

/** The store's payment info service: the signed-in user's payment session. */
public interface PaymentInfoProvider extends IInterface {
    void requestPaymentInfo(String requestId, boolean force, f callback) throws RemoteException;
}
