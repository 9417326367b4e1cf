/*
 * Checks the SDK code that talks to the store app. It covers the review plugin over Flutter
 * message channels, the mapping of store review error codes to exceptions, delivery of an
 * analytics event to the store, and the install identifier request. send() posts a channel call
 * and returns a reader that drains the main looper before returning the reply, so a test can drive
 * the review screen between sending and reading. await() drains the looper the same way for
 * Singles. Without StoreAppStandIn.install, the review and identifier calls fail with
 * RuStoreNotInstalledException.
 */
package ru.vk.store.standin

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.appcompat.app.ReviewPlugin
import com.google.android.gms.internal.appset.f
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.systemchannels.h
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.analytics.ProviderServiceConnection
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.install.identifier.internal.data.EmitterCallback
import ru.rustore.sdk.install.identifier.internal.data.IdentifierStorage
import ru.rustore.sdk.install.identifier.internal.data.c as InstallIdRepository
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.review.ReviewServiceConnection
import ru.rustore.sdk.review.errors.RuStoreInvalidReviewInfo
import ru.rustore.sdk.review.errors.RuStoreRequestLimitReached
import ru.rustore.sdk.review.errors.RuStoreReviewExists

@RunWith(RobolectricTestRunner::class)
class StoreServicesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val messenger = BinaryMessenger().also {
        ReviewPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, it))
    }

    /** Sends a review channel call as the Dart side would; the answer is read after the main looper ran. */
    private fun send(method: String): () -> Any? {
        // This text remains in assertions when no reply arrived.
        var answer: Any? = "no answer"
        // Each method has its own channel, named by the plugin's prefix plus the method name; the
        // null message carries no arguments.
        BasicMessageChannel(messenger, ReviewPlugin.CHANNEL_PREFIX + method, StandardMessageCodec())
            .send(null, object : h() {
                override fun e(value: Any?) {
                    // Keeps the reply so the returned reader can hand it out later.
                    answer = value
                }
            })
        // Drained once here so the call reaches the plugin before the test drives any screen.
        idle()
        return { idle(); answer }
    }

    /** Plays Android's part for the review screen the launch opened; clicks the button, if any. */
    private fun showReviewScreen(click: String?) {
        val intent = shadowOf(app).nextStartedActivity
        // The launch must start the REVIEW_SCREEN action addressed to the ru.vk.store package.
        assertEquals(StoreApp.REVIEW_SCREEN to "ru.vk.store", intent.action to intent.`package`)
        val screen = Robolectric.buildActivity(StoreReviewActivity::class.java, intent).setup().get()
        if (click != null) {
            val found = ArrayList<View>()
            screen.window.decorView.findViewsWithText(found, click, View.FIND_VIEWS_WITH_TEXT)
            // Exactly one view may show the button text; otherwise single() fails the test.
            found.single().performClick()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> await(single: Single<T>): T {
        var outcome: Result<T>? = null
        // The first lambda takes the error and the second the value. Draining the looper must
        // deliver one of them, or the !! fails.
        single.subscribe({ outcome = Result.failure(it) }, { outcome = Result.success(it) })
        idle()
        return outcome!!.getOrThrow()
    }

    private fun serviceIntent(action: String) = Intent(action).apply {
        component = okhttp3.internal.platform.d.k(app.packageManager.queryIntentServices(this, 0))
    }

    @Test
    fun reviewThroughTheChannels() {
        StoreAppStandIn.install(app, false)
        // A successful channel reply is a list holding a single null.
        val ok = listOf(null)
        assertEquals(ok, send("initialize")())
        assertEquals(ok, send("requestReviewFlow")())

        val rated = send("launchReviewFlow")
        showReviewScreen("Rate")
        // Pressing Rate completes the launch successfully.
        assertEquals(ok, rated())

        val shownAgain = send("launchReviewFlow")
        showReviewScreen(null)
        // With no button pressed this time, the second element of the reply is the error name
        // RuStoreReviewStartException.
        assertEquals("RuStoreReviewStartException", (shownAgain() as List<*>)[1])

        // After a fresh requestReviewFlow, pressing Not now also gives a successful reply.
        assertEquals(ok, send("requestReviewFlow")())
        val later = send("launchReviewFlow")
        showReviewScreen("Not now")
        assertEquals(ok, later())
    }

    @Test
    fun reviewWithoutTheStore() {
        assertEquals(listOf(null), send("initialize")())
        // Without the store installed, the request fails and the reply names
        // RuStoreNotInstalledException.
        assertEquals("RuStoreNotInstalledException", (send("requestReviewFlow")() as List<*>)[1])
    }

    @Test
    fun storeErrorCodesMapToErrors() {
        val errors = ArrayList<Any?>()
        val callback = f(ReviewServiceConnection(app, app.packageName, {}, { errors += it }))
        val codes = listOf(1001, 1004, 1005, 3001, 3002, 3003, 42)
        for (code in codes) {
            val data = Parcel.obtain()
            // Each parcel carries the callback's interface token, then an int code and a message
            // string.
            data.writeInterfaceToken("ru.vk.store.provider.review.RequestReviewFlowCallback")
            data.writeInt(code)
            data.writeString("store error $code")
            callback.transact(2, data, Parcel.obtain(), 0)
        }
        // Each code maps to its own exception in order. The unlisted code 42 falls back to a plain
        // RuStoreException.
        assertEquals(
            listOf(
                ru.rustore.sdk.core.exception.f::class, ru.rustore.sdk.core.exception.e::class,
                ru.rustore.sdk.core.exception.a::class, RuStoreRequestLimitReached::class,
                RuStoreReviewExists::class, RuStoreInvalidReviewInfo::class, RuStoreException::class,
            ),
            errors.map { it!!::class },
        )
        // The fallback exception keeps the message the store sent.
        assertEquals("store error 42", (errors.last() as Throwable).message)
    }

    @Test
    fun analyticsEventGoesToTheStore() {
        val store = StoreAppStandIn.install(app, false)
        var accepted = false
        val connection = ProviderServiceConnection(
            app.packageName, "paySheet.opened", mutableMapOf("invoiceId" to "42"),
            { accepted = true }, { throw it as Throwable },
        )
        app.bindService(serviceIntent(StoreApp.ANALYTICS), connection, Context.BIND_AUTO_CREATE)
        // No waiting is needed, because the installed store connects during bindService.
        assertTrue(accepted)
        val (packageName, name, properties) = store.events.single()
        assertEquals(listOf(app.packageName, "paySheet.opened", "42"),
            listOf(packageName, name, (properties as android.os.Bundle).getString("invoiceId")))
    }

    @Test
    fun installIdentifierIsRequestedStoredAndReadBack() {
        val prefs = app.getSharedPreferences("install_identifier", Context.MODE_PRIVATE)
        val repository = InstallIdRepository(IdentifierStorage(prefs))
        // Every await subscribes again, so each one runs the repository call anew.
        val request = Single.create<Any?> {
            InstallIdRepository.a(repository, app, app.packageName, EmitterCallback(it, 0), EmitterCallback(it, 1))
        }
        // Before the store is installed, the request fails with RuStoreNotInstalledException.
        assertTrue(runCatching { await(request) }.exceptionOrNull() is RuStoreNotInstalledException)

        StoreAppStandIn.install(app, false)
        val answer = await(request) as String
        // Saved as androidx.datastore.core.h0 kind 5 saves it.
        prefs.edit().putString("INSTALL_IDENTIFIER_VALUE_KEY", answer).apply()
        // The value read back holds the installationId from the answer and the app's long version
        // code.
        val stored = repository.a()!!
        assertEquals(JSONObject(answer).getString("installationId"), stored.installIdentifier)
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode, stored.b.value)
        // A later request gives the same answer text.
        assertEquals(answer, await(request))
    }
}
