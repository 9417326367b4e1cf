/*
 * Registers a store package with Robolectric's package manager so that SDK code finds the store
 * app. It adds one service per StoreApp action, a launcher activity, and the review screen
 * activity, which opens on the review action. Binding to a service connects straight to the binder
 * the returned StoreApp creates for that action. The StoreApp records what it receives, so tests
 * can check what the SDK sent.
 */
package ru.vk.store.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs the store app stand-in under Robolectric: the package, its launcher, services and review screen, and their binders. */
public final class StoreAppStandIn {
    private StoreAppStandIn() {
    }

    /** Installs "ru.vk.store.qa" when qa, else "ru.vk.store"; returns the store, which records what it was sent. */
    public static StoreApp install(Application application, boolean qa) {
        String packageName = qa ? "ru.vk.store.qa" : "ru.vk.store";
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packageManager.installPackage(info);

        StoreApp store = new StoreApp(application);
        ShadowApplication shadowApplication = shadowOf(application);
        // Binding calls onServiceConnected immediately with the registered binder, so a connection
        // completes inside bindService. Unbinding does not call onServiceDisconnected.
        shadowApplication.setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowApplication.setUnbindServiceCallsOnServiceDisconnected(false);
        for (String action : StoreApp.ACTIONS) {
            // The service component's class name is the action string itself.
            ComponentName service = new ComponentName(packageName, action);
            packageManager.addServiceIfNotPresent(service);
            packageManager.addIntentFilterForService(service, new IntentFilter(action));
            // Routes a bind intent for this action and component to the store's binder for that
            // action.
            shadowApplication.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(action).setComponent(service), service, store.binder(action));
        }
        // A launcher activity lets code that looks up the package's launch intent find one.
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addActivityIfNotPresent(main);
        packageManager.addIntentFilterForActivity(main, launcher);
        // The review screen is StoreReviewActivity under the store's package, opened by the
        // REVIEW_SCREEN action.
        ComponentName screen = new ComponentName(packageName, StoreReviewActivity.class.getName());
        packageManager.addActivityIfNotPresent(screen);
        packageManager.addIntentFilterForActivity(screen, new IntentFilter(StoreApp.REVIEW_SCREEN));
        return store;
    }
}
