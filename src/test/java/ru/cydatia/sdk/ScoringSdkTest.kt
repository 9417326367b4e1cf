/*
 * Robolectric tests of the scoring SDK, driven the way the app drives it. start writes manifest
 * meta-data naming the local scoring server's URL and a team, gives the package a signature and
 * asks ScoringManager for a session id. It then polls until TechnoscoreSdk reports initialized,
 * drains its handler and clears the server's recorded posts, so each test sees only the traffic it
 * causes. awaitIdle is the sync point the tests rely on: anything queued on the SDK handler before
 * it, including posts to the server, has finished when it returns. withReply swaps the server's
 * canned reply for one block and then restores an empty JSON object.
 */
package ru.cydatia.sdk

import android.app.Application
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import ru.rustore.sdk.scoring.internal.ScoringManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// The SDK is a process-wide singleton: the first test to start it starts it for all.
@RunWith(RobolectricTestRunner::class)
class ScoringSdkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val sdk = TechnoscoreSdk.instance
    private val cybertonica = Cybertonica.getInstance()

    /** Starts through ScoringManager with the manifest settings pointing at the stand-in; waits for init. */
    private fun start(): String {
        // The shadow package manager serves this mutable record, so editing it changes the
        // meta-data and signing info the SDK reads back.
        val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // The meta-data bundle is replaced outright with the two keys, not merged with what
        // TestApplication already put there.
        packageInfo.applicationInfo!!.metaData = Bundle().apply {
            putString("ru.rustore.sdk.scoring.url", server.url())
            putString("ru.rustore.sdk.scoring.team", "team-1")
        }
        // As installed, the app is signed.
        packageInfo.signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(packageInfo.signingInfo).setSignatures(arrayOf(Signature("0102")))
        // The id comes back while init may still be running on the SDK thread, which is why the
        // loop below polls isInitialized.
        val sessionId = ScoringManager(app).obtainSessionId("event-1")
        // The loop waits at most 20 seconds, checking every 10 ms. If the deadline passes it
        // simply stops, and awaitIdle still runs.
        val deadline = System.currentTimeMillis() + 20_000
        while (!sdk.isInitialized && System.currentTimeMillis() < deadline) Thread.sleep(10)
        awaitIdle()
        // Posts made during init are dropped here so that the posts() filters in each test count
        // only what that test triggered.
        server.posts.clear()
        return sessionId
    }

    /** Everything queued on the SDK thread (and so every post it makes) is done. */
    private fun awaitIdle() {
        val done = CountDownLatch(1)
        // The handler runs posts in order, so the latch counts down only after every earlier task.
        // handler!! throws if the SDK was never started, and the 30-second await fails the test
        // rather than hanging it.
        sdk.handler!!.post { done.countDown() }
        assertTrue(done.await(30, TimeUnit.SECONDS))
    }

    /**
     * Each recorded post is a pair of path then body, and the body is parsed as JSON. After two
     * fingerprint sends, posts("/v3/fingerprint") gives two objects in send order.
     */
    private fun posts(path: String) = server.posts.filter { it[0] == path }.map { JSONObject(it[1]) }

    private fun withReply(reply: String, block: () -> Unit) {
        server.reply = reply
        // awaitIdle sits inside the try so the SDK thread applies the reply before it is reverted.
        // finally resets the reply even if block throws.
        try { block(); awaitIdle() } finally { server.reply = "{}" }
    }

    @Test
    fun startGivesOneSessionId() {
        val sessionId = start()
        assertTrue(cybertonica.isStarted && sessionId.isNotEmpty())
        // A later call with another event name, and a direct start with the same team and URL,
        // both give back the first id.
        assertEquals(sessionId, ScoringManager(app).obtainSessionId("event-2"))
        assertEquals(sessionId, cybertonica.start("team-1", server.url()))
    }

    @Test
    fun fingerprintCarriesDeviceRecordAndHistory() {
        val sessionId = start()
        // The call only reports acceptance. The post itself happens on the SDK thread, hence the
        // awaitIdle before reading posts.
        assertTrue(cybertonica.forceSendFingerprint())
        assertTrue(cybertonica.forceSendFingerprint())
        awaitIdle()
        // The destructuring needs at least two fingerprint posts; with fewer it throws.
        val (first, second) = posts("/v3/fingerprint")
        val record = first.getJSONObject("cybertonica_info")
        assertEquals("android", record.getString("platform"))
        assertEquals(app.packageName, record.getString("packageName"))
        // DeviceInfoEnricher's part: the label and the device's effective memory.
        assertTrue(record.getInt("privateUserLabel") >= 3 && first.getJSONObject("device").has("availEffectiveMem"))
        assertEquals(sessionId, first.getString("session_id"))
        assertEquals("team-1", first.getString("team"))
        assertTrue(first.has("fp_history") && first.has("device") && first.has("motion"))
        // The first one, once sent, is in the second one's history.
        assertNotEquals(-1L, second.getLong("last_fp_t"))
        val history = second.getJSONArray("fp_history")
        assertTrue((0 until history.length()).any { history.getJSONObject(it).getLong("t") == second.getLong("last_fp_t") })
    }

    @Test
    fun pausedSdkSendsNothingUntilResumed() {
        start()
        cybertonica.pause()
        // forceSendTracking still returns true while paused; only the empty post list shows that
        // nothing went out.
        assertTrue(cybertonica.isPaused && cybertonica.forceSendTracking())
        awaitIdle()
        assertTrue(posts("/v3/tracking").isEmpty())
        cybertonica.resume()
        cybertonica.forceSendTracking()
        awaitIdle()
        // Exactly one post after resume means the request made while paused was not held and
        // replayed.
        assertEquals(1, posts("/v3/tracking").size)
    }

    @Test
    fun serverConfigIsAppliedStoredAndRestoredWhileUnexpired() {
        start()
        val key = ConfigurationKey.TRACKING_MAX_INTERVAL
        try {
            // config sets the interval to 120, config_ttl gives the stored config a lifetime, and
            // ignored_data names a collector type to drop.
            withReply("""{"config":{"TRACKING_MAX_INTERVAL":"120"},"config_ttl":60000,"ignored_data":["BLUETOOTH"]}""") {
                cybertonica.forceSendFingerprint()
            }
            assertEquals("120", cybertonica.getProperty(key))
            assertEquals("120", SdkConfig.prefs.getString(key.name, null))
            // The next start's init task restores the stored config and drops the ignored collector.
            SdkConfig.setValue(key, "60")
            restart()
            assertEquals("120", cybertonica.getProperty(key))
            assertFalse(sdk.collectors.containsKey(Cybertonica.Type.BLUETOOTH))
            // Expired: the defaults stay.
            SdkConfig.prefs.edit().putLong("CYBERTONICA_CONFIG_EXPIRATION_T", 1L).commit()
            SdkConfig.setValue(key, "60")
            SdkConfig.pendingEvents.clear()
            restart()
            assertEquals("60", cybertonica.getProperty(key))
            assertTrue(sdk.collectors.containsKey(Cybertonica.Type.BLUETOOTH))
        } finally {
            // Defaults are restored and stored preferences wiped so the shared SDK leaves this
            // test as it entered.
            SdkConfig.setValue(key, "60")
            SdkConfig.pendingEvents.clear()
            SdkConfig.prefs.edit().clear().commit()
        }
    }

    private fun restart() {
        // This posts the task the test's comments call the next start's init task. The second
        // awaitIdle covers any work that task queues in turn.
        sdk.handler!!.post(SdkTask(sdk, 0))
        awaitIdle()
        awaitIdle()
    }

    @Test
    fun serverConfigWithAnInvalidValueIsRefused() {
        start()
        // 0.5 is no whole retry count, so the value is refused: the default 5 stays and nothing is
        // written to preferences.
        withReply("""{"config":{"MAX_RETRIES_COUNT":"0.5"},"config_ttl":60000,"ignored_data":[]}""") {
            cybertonica.forceSendFingerprint()
        }
        assertEquals("5", cybertonica.getProperty(ConfigurationKey.MAX_RETRIES_COUNT))
        assertFalse(SdkConfig.prefs.contains(ConfigurationKey.MAX_RETRIES_COUNT.name))
    }

    companion object {
        /**
         * A getter, so every use reads TestApplication's lazily built server, the same one its
         * manifest meta-data points at.
         */
        private val server get() = ru.n3studio.words.TestApplication.scoring
    }
}
