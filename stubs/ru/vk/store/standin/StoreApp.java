// Stand-in for the store app (an app store and sign-in service): its bound services for analytics,
// review, user profile, payment info and install identifier, answering on the caller's callback binder.
package ru.vk.store.standin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class StoreApp {
    /** Bind actions of the services. */
    public static final String ANALYTICS = "ru.vk.store.provider.analytics.RemoteAnalyticsProvider";
    public static final String REVIEW = "ru.vk.store.provider.review.RemoteReviewProvider";
    public static final String PROFILE = "ru.vk.store.provider.user.RemoteUserProfileProvider";
    public static final String PAYMENT_INFO = "ru.vk.store.provider.RuStorePaymentInfoProvider";
    public static final String INSTALL_ID = "ru.vk.store.sdk.install.identifier.InstallIdentifierProvider";
    public static final String[] ACTIONS = {ANALYTICS, REVIEW, PROFILE, PAYMENT_INFO, INSTALL_ID};
    /** The review screen's action and the extra with the flow it shows. */
    public static final String REVIEW_SCREEN = "ru.vk.store.provider.review.LAUNCH_REVIEW_FLOW";
    public static final String FLOW_ID = "reviewFlowId";

    private static final String[][] TOKENS = {
            {"ru.vk.store.provider.analytics.AnalyticsProvider", "ru.vk.store.provider.analytics.AnalyticsProviderCallback"},
            {"ru.vk.store.provider.review.ReviewProvider", "ru.vk.store.provider.review.RequestReviewFlowCallback"},
            {"ru.vk.store.provider.user.UserProfileProvider", "ru.vk.store.provider.user.UserProfileProviderCallback"},
            {"ru.vk.store.provider.RuStorePaymentInfoProvider", "ru.vk.store.provider.RuStorePaymentInfoProviderCallback"},
            {"ru.vk.store.sdk.install.identifier.InstallIdentifierProvider", "ru.vk.store.sdk.install.identifier.InstallIdentifierCallback"},
    };

    /** Events the analytics service took: the app's package, then the event name, then its properties. */
    public final List<Object[]> events = new ArrayList<>();
    /** The signed-in user's payment info; by default a sandbox session (nothing is charged) on the placeholder host. */
    public Callable<String> paymentInfo = () -> new JSONObject().put("paymentBaseUrl", "https://api.payments.example/")
            .put("token", "standin-session-" + UUID.randomUUID()).put("sandboxEnabled", true).toString();
    /** The profile and install identifier requests it answered, as the example host prints them. */
    public final List<String> requests = new ArrayList<>();
    /** False: the profile service answers 1001 (no user signed in). */
    public boolean signedIn = true;
    private final Map<String, String> installIds = new HashMap<>();
    private final Context context;

    public StoreApp(Context context) {
        this.context = context;
    }

    /** The binder the service bound with action answers with. */
    public IBinder binder(String action) {
        int service = java.util.Arrays.asList(ACTIONS).indexOf(action);
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags);
                data.enforceInterface(TOKENS[service][0]);
                try {
                    answer(service, code, data);
                } catch (Exception e) {
                    throw new RemoteException(e.getMessage());
                }
                reply.writeNoException();
                return true;
            }
        };
    }

    private void answer(int service, int code, Parcel data) throws Exception {
        String callbackToken = TOKENS[service][1];
        switch (service) {
            case 0: {
                String packageName = data.readString();
                String name = data.readString();
                Bundle properties = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                IBinder callback = data.readStrongBinder();
                // Events are only kept in this list for the host to read, whereas the store app
                // passes them on to its own analytics.
                events.add(new Object[]{packageName, name, properties});
                call(callback, callbackToken, 1, null);
                return;
            }
            case 1: {
                if (code == 1) {
                    String applicationId = data.readString();
                    IBinder callback = data.readStrongBinder();
                    Bundle flow = new Bundle();
                    flow.putString(FLOW_ID, applicationId + "/" + UUID.randomUUID());
                    call(callback, callbackToken, 1, flow);
                    return;
                }
                Bundle flow = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                data.readString();
                IBinder callback = data.readStrongBinder();
                String launchToken = "ru.vk.store.provider.review.LaunchReviewFlowCallback";
                if (flow == null || flow.getString(FLOW_ID) == null) {
                    fail(callback, launchToken, 3003, "Invalid review info");
                } else {
                    // Any flow that carries an id counts as launched and no review screen is
                    // shown, whereas the store app opens its review screen for the user.
                    call(callback, launchToken, 1, null);
                }
                return;
            }
            case 2: {
                requests.add("profile request " + data.readString() + (signedIn ? ": signed in" : ": 1001 not signed in"));
                Bundle user = new Bundle();
                // Every signed-in user gets this one fixed name, whereas the store app answers
                // with the account that is actually signed in.
                user.putString("name", "Store user");
                if (signedIn) call(data.readStrongBinder(), callbackToken, 1, user);
                else fail(data.readStrongBinder(), callbackToken, 1001, "No user signed in");
                return;
            }
            case 3: {
                data.readString();
                data.readInt();
                call(data.readStrongBinder(), callbackToken, 1, paymentInfo.call());
                return;
            }
            default: {
                String packageName = data.readString();
                IBinder callback = data.readStrongBinder();
                PackageInfo app = context.getPackageManager().getPackageInfo(packageName, 0);
                String id = installIds.computeIfAbsent(packageName, p -> UUID.randomUUID().toString());
                String info = new JSONObject().put("installationId", id).put("versionCode", app.getLongVersionCode())
                        .put("installationDate", app.firstInstallTime).toString();
                requests.add("install id " + id + " for " + packageName);
                call(callback, callbackToken, 1, info);
            }
        }
    }

    /** Calls back with code 1 and the value: none, a Bundle (flagged) or a String. */
    private static void call(IBinder callback, String token, int code, Object value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(token);
            if (value instanceof Bundle) {
                data.writeInt(1);
                ((Bundle) value).writeToParcel(data, 0);
            } else if (value instanceof String) {
                data.writeString((String) value);
            }
            callback.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Calls back with code 2: the error code and its message. */
    private static void fail(IBinder callback, String token, int errorCode, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(token);
            data.writeInt(errorCode);
            data.writeString(message);
            callback.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
