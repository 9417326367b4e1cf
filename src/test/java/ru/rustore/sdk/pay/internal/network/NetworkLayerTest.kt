/*
 * Runs requests from the pay SDK's request factory against a PaymentsApiServer on the loopback
 * interface. It checks session renewal, the mapping of error codes and the refusal of a
 * certificate for another host. Each request goes through await, which blocks the test on the
 * Single and gives back a Result. The server logs every request it receives, and the tests count
 * those entries to see how many calls and session requests were made.
 */
package ru.rustore.sdk.pay.internal.network

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.single.Single
import standin.PaymentsApiServer

/** The pay SDK's network layer against the stand-in payments server. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private val server = PaymentsApiServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val requestFactory = ru.rustore.sdk.pay.internal.presentation.standInRequestFactory(context, server.url)

    @After
    fun stop() = server.close()

    @Test
    fun sessionIsCreatedThenRenewedOnceAfter401() {
        val list = GetRequest("api/v1/purchases")
        server.addPurchase("coins")
        // One added purchase gives one entry in the body array.
        assertEquals(1, JSONObject(requestFactory.createRequest(list).await().getOrThrow().responseBody).getJSONArray("body").length())
        server.expireSessions()
        // After the server expires sessions, the request still succeeds; the count below shows it
        // took a second anonymous token.
        requestFactory.createRequest(list).await().getOrThrow()
        assertEquals(2, server.requests.count { it.endsWith("token/anonymous") })
        server.refuseSessions = true
        val before = server.requests.count { it == "GET /api/v1/purchases" }
        // With new sessions refused, the call fails with the 401.
        val error = requestFactory.createRequest(list).await().exceptionOrNull() as RuStorePaymentException.RuStorePaymentNetworkException
        assertEquals("401", error.code)
        // Exactly two more purchase requests are made: the first attempt and one retry, with no
        // further loop.
        assertEquals(before + 2, server.requests.count { it == "GET /api/v1/purchases" })
    }

    @Test
    fun errorCodeIsMappedToItsException() {
        val error = requestFactory.createRequest(GetRequest("api/v1/purchases/missing")).await().exceptionOrNull()
            as RuStorePaymentException.RuStorePaymentNetworkException
        // The server's code and message come through as the exception's code and message.
        assertEquals("404" to "Purchase not found", error.code to error.message)
    }

    /** A server at 127.0.0.2 with the certificate of localhost and 127.0.0.1 is refused before any request. */
    @Test
    fun certificateOfAnotherHostIsRefused() {
        // use closes this second server when the block ends.
        PaymentsApiServer(java.net.InetAddress.getByName("127.0.0.2")).use { other ->
            val requests = ru.rustore.sdk.pay.internal.presentation.standInRequestFactory(context, other.url)
            assertTrue(requests.createRequest(GetRequest("api/v1/purchases")).await().isFailure)
            // The call fails before the server logs any request.
            assertTrue(other.requests.isEmpty())
        }
    }

    /**
     * The first subscribe handler takes the error and the second takes the value. The latch waits
     * up to 30 seconds, and the assert fails the test on timeout.
     */
    private fun <T> Single<T>.await(): Result<T> {
        val done = CountDownLatch(1)
        var result: Result<T>? = null
        subscribe({ result = Result.failure(it); done.countDown() }) { result = Result.success(it); done.countDown() }
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return result!!
    }
}
