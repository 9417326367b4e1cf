// Stand-in for the primaree library's ApplicationExtensions: tells whether this is the app's main process.
package com.dpforge.primaree;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class ApplicationExtensions {
    private ApplicationExtensions() {}

    /** True when this process's name is the package name (or the name can't be found). */
    public static boolean isPrimaryProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return info.processName.equals(context.getPackageName());
        }
        return true;
    }
}
