/*
 * Application subclass that, only in the primary process, initializes TechnoscoreSdk with the
 * application context and then registers ActivityTracker for activity callbacks, logging any
 * exception instead of failing startup.
 */
package ru.cydatia.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dpforge.primaree.ApplicationExtensions;

public class ApplicationWrapper extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (ApplicationExtensions.isPrimaryProcess(this)) {
            try {
                Context context = this.getApplicationContext();
                TechnoscoreSdk.init(context);
                // Runs only after init returns normally, so an exception from init also skips this
                // registration.
                registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
            } catch (Exception e) {
                Log.e("ScoringSdk", e.getMessage(), e);
                SdkUtils.logError("Error in ApplicationWrapper.onCreate()", e);
            }
        }
    }
}
