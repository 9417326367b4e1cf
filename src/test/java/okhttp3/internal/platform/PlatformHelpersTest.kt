package okhttp3.internal.platform

import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.review.ReviewUtils

@RunWith(RobolectricTestRunner::class)
class PlatformHelpersTest {
    @Test
    fun packageInstalledOnlyOnceInstalled() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(l.S(context, "ru.vk.store"))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "ru.vk.store" })
        assertTrue(l.S(context, "ru.vk.store"))
        assertFalse(l.S(context, "ru.vk.store.qa"))
    }

    @Test
    fun repliesAreValueListOrCodeMessageDetails() {
        assertEquals(listOf(true), d.p(true))
        val error = RuStoreNotInstalledException()
        val reply = ReviewUtils.wrapError(error)
        assertEquals(listOf(error.toString(), "RuStoreNotInstalledException"), reply.subList(0, 2))
        assertTrue((reply[2] as String).startsWith("Cause: null, Stacktrace: "))
    }
}
