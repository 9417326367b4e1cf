package ru.ok.tracer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource
import ru.rustore.sdk.pay.model.RuStorePaymentException
import tracer.TracerCollector

@RunWith(RobolectricTestRunner::class)
class TracerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aNonFatalErrorReachesTheCollectorWithTheTracerUserAgent() {
        TracerCollector().use { collector ->
            System.setProperty("tracer.upload.url", collector.url())
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
            // As the pay container builds it (kind 4) and SignatureVerifyLambda reports a bad signature.
            val tracer = ru.ok.tracer.lite.upload.a(context, 4).invoke() as ru.ok.tracer.lite.crash.report.a
            ru.ok.tracer.lite.crash.report.a.a(tracer, RuStorePaymentException.RuStorePaySignatureException())
            val deadline = System.currentTimeMillis() + 10_000
            while (collector.bodies.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue(collector.bodies.single().contains("RuStorePaySignatureException"))
            assertEquals(
                "TracerSDK/1.1.6 Lib/ru.rustore.sdk.pay App/${context.packageName} Dalvik/2.1.0 (Linux; U; Android 15)",
                collector.userAgents.single(),
            )
        }
        System.clearProperty("tracer.upload.url")
    }

    @Test
    fun theAppVersionComesFromTheHolderVariant1() {
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "2.7.1"
        val source = ru.ok.tracer.lite.upload.a(context, 3).invoke() as AppVersionDataSource
        assertEquals("2.7.1", source.getVersion())
    }
}
