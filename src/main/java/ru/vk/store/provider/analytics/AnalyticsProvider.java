package ru.vk.store.provider.analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

/** The store's analytics service: logs an app's event. */
public interface AnalyticsProvider extends IInterface {
    void logEvent(String requestId, String eventName, Bundle bundle, f callback) throws RemoteException;
}
