/*
 * Checks how pay-sheet analytics events are delivered under Robolectric. When the store app is
 * installed, the event reaches the store, which records it. Otherwise the event is written to the
 * metrics database, and a scheduled metrics job later uploads it. Each test builds analytics
 * objects with analytics() on one shared session manager, and storedEvents() reads the metrics
 * table directly to see what is queued. setUp clears the metrics singleton and points uploads at a
 * closed port, so queued rows stay until a test points the URL at a local collector.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import android.app.job.JobScheduler
import android.os.Bundle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.metrics.internal.MetricsComponent
import ru.rustore.sdk.metrics.internal.MetricsDatabase
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.presentation.awaitMain
import ru.rustore.sdk.pay.internal.presentation.standInPayAnalytics
import ru.rustore.sdk.pay.internal.presentation.standInRequestFactory
import ru.vk.store.standin.StoreAppStandIn
import stats.StatsCollector

@RunWith(RobolectricTestRunner::class)
class AnalyticsDeliveryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the request factory is built on first use. Every analytics() object in a test
     * shares this session manager, so sessions.set is seen by analytics objects that were created
     * earlier.
     */
    private val sessions: SessionManager by lazy { standInRequestFactory(app, "https://127.0.0.1:1/").sessionManager }

    @Before
    fun setUp() {
        // Cleared in every test so no metrics component from an earlier test carries over. The
        // upload test clears it again before it changes the URL.
        MetricsComponent.instance = null
        // Nothing listens on port 1: uploads fail and the rows stay until a test starts the collector.
        System.setProperty("metrics.upload.url", "http://127.0.0.1:1/v1/send_custom_event_batch")
        // A null versionName is the unknown-version case: the common parameters then leave out
        // appVersion, which the last test checks before it sets a version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = null
    }

    private fun analytics() = standInPayAnalytics(app, sessions)

    /** Sends as the purchase confirmation call does: the common parameters plus the purchase id. */
    private fun PayAnalytics.confirm() = eventSender.sendEvent("paySheet.purchaseProduct.confirmed", create() + ("purchaseId" to "p-1"))

    /** The stored rows (the helper closed again, so the writer's switch to WAL isn't kept waiting); while the writer creates the table, this helper's own create clashes: none yet. */
    private fun storedEvents() = runCatching {
        // Each row's metrics_event blob is turned into a String and parsed as JSON. Only a
        // SQLiteException becomes an empty list; any other failure is rethrown, so a real error
        // still fails the test.
        MetricsDatabase(app, com.google.android.material.shape.MetricsOptions(28)).use { helper ->
            helper.readableDatabase.rawQuery("SELECT metrics_event FROM metrics_event_table", null)
                .use { c -> List(c.count) { c.moveToNext(); JSONObject(String(c.getBlob(0))) } }
        }
    }.getOrElse { if (it is android.database.sqlite.SQLiteException) emptyList() else throw it }

    @Test
    fun withTheStoreAppTheEventGoesToItsAnalyticsService() {
        // true installs the ru.vk.store.qa package and connects its services to the returned
        // store, which records the events it receives.
        val store = StoreAppStandIn.install(app, true)
        analytics().confirm()
        // Delivery is asynchronous, so the test waits on the main looper until the store has
        // recorded something.
        awaitMain { store.events.isNotEmpty() }
        val (packageName, name, properties) = store.events.single()
        properties as Bundle
        // sdkName comes from the common parameters and purchaseId from confirm(), so both halves
        // of the merged map must reach the store.
        assertEquals(listOf(app.packageName, "paySheet.purchaseProduct.confirmed", "p-1", "ru.rustore.sdk:pay"),
            listOf(packageName, name, properties.getString("purchaseId"), properties.getString("sdkName")))
        // An event delivered to the store app must not also be queued in the metrics database.
        assertEquals(emptyList<JSONObject>(), storedEvents())
    }

    @Test
    fun withoutTheStoreAppTheEventIsStoredForTheMetricsJobWhichUploadsIt() {
        analytics().confirm()
        awaitMain { storedEvents().isNotEmpty() }
        val stored = storedEvents().single()
        assertEquals("paySheet.purchaseProduct.confirmed" to "p-1", stored.getString("name") to stored.getJSONObject("data").getString("purchaseId"))
        // Storing the row must also leave the metrics upload job pending under the id 88123556.
        assertTrue(app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.any { it.id == 88123556 })

        StatsCollector().use { collector ->
            MetricsComponent.instance = null
            System.setProperty("metrics.upload.url", collector.url())
            val job = Robolectric.buildService(SendMetricsEventJobService::class.java).create().get()
            // Runs the job directly with null parameters instead of waiting for the scheduler,
            // then waits until the job reports that it has finished.
            job.onStartJob(null)
            awaitMain { shadowOf(job).isJobFinished }
            // The collector must have received exactly one request; the event sits under "event"
            // in the first entry of its events array.
            val uploaded = JSONObject(collector.bodies.single()).getJSONArray("events").getJSONObject(0).getJSONObject("event")
            assertEquals("paySheet.purchaseProduct.confirmed", uploaded.getString("name"))
        }
        // After the upload succeeds, the row is removed from the queue.
        assertEquals(emptyList<JSONObject>(), storedEvents())
    }

    @Test
    fun theCommonParametersFollowTheSessionAndTheOperation() {
        val analytics = analytics()
        // Taken before any session is set, so it shows the anonymous defaults.
        // payment_operation_id is left out of this comparison and checked separately below.
        val anonymous = analytics.create()
        // No session yet: no sandbox, no store app session, and no appVersion while the version is unknown.
        assertEquals(
            mapOf("sdkName" to "ru.rustore.sdk:pay", "sdkType" to "flutter", "sdkVersion" to "10.1.0", "payment_sheet_type" to "1",
                "sandbox" to "false", "without_rustore" to "true", "package_name" to app.packageName),
            anonymous - "payment_operation_id",
        )
        // With this session, the next parameters carry sandbox "true" from the third argument and
        // without_rustore "false".
        sessions.set(AuthorizedSession("https://127.0.0.1:1/", "token", true))
        val authorized = analytics.create()
        assertEquals("true" to "false", authorized["sandbox"] to authorized["without_rustore"])
        // One operation id until a purchase starts and drops it.
        assertEquals(anonymous["payment_operation_id"], authorized["payment_operation_id"])
        // Setting the stored id to null makes the next create() produce a different operation id.
        analytics.paymentOperationIdProvider.store.state.operationId = null
        assertNotEquals(anonymous["payment_operation_id"], analytics.create()["payment_operation_id"])
        // Once the app has a versionName, the events carry it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.7.1"
        assertEquals("2.7.1", analytics().create()["appVersion"])
    }
}
