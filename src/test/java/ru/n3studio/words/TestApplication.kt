package ru.n3studio.words

import android.app.Application
import android.os.Bundle
import org.robolectric.Shadows.shadowOf
import standin.ScoringServer

/**
 * The tests' app (robolectric.properties): its manifest meta-data points the scoring SDK at the
 * scoring stand-in on this machine, so no test reaches the server the SDK names by default.
 */
class TestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val appInfo = shadowOf(packageManager).getInternalMutablePackageInfo(packageName).applicationInfo!!
        appInfo.metaData = Bundle(appInfo.metaData).apply {
            putString("ru.rustore.sdk.scoring.url", scoring.url())
            putString("ru.rustore.sdk.scoring.team", "team-1")
        }
    }

    companion object {
        internal val scoring by lazy { ScoringServer() }
    }
}
