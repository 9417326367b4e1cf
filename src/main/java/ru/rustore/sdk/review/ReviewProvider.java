package ru.rustore.sdk.review;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

/** The store's review service: request a review flow (transaction 1), launch it (transaction 2). */
public interface ReviewProvider extends IInterface {
    void requestReviewFlow(String applicationId, f callback) throws RemoteException;

    void launchReviewFlow(Bundle reviewInfo, String applicationId, f callback) throws RemoteException;
}
