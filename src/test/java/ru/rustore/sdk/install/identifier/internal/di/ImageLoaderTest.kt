/*
 * Checks ImageLoader against a local HTTP server that each test starts. A URL's image should land
 * in an attached ImageView as a RoundedBitmapDrawable. A repeated URL should come from the memory
 * cache and then from the disk cache. Blocked or failing URLs should end with a drawable that is
 * not the served image. The server's handler counts every request in hits, which the cache and
 * blocking tests read to prove no extra request was made, and await drives the main looper while
 * polling so work the loader posts to the main thread can finish.
 */
package ru.rustore.sdk.install.identifier.internal.di

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {
    private val fallback = android.R.drawable.ic_delete
    /**
     * JUnit builds a new instance for each test, so each test's count starts at zero.
     */
    private val hits = AtomicInteger()
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun serve() {
        // A 7-by-5 PNG; later checks use width 7 to tell the served image apart from any other
        // drawable.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            hits.incrementAndGet()
            // Only paths ending in .png get the image. Any other path, such as /missing, gets 404,
            // and -1 as the length sends no body.
            val ok = exchange.requestURI.path.endsWith(".png")
            exchange.sendResponseHeaders(if (ok) 200 else 404, if (ok) png.size.toLong() else -1)
            if (ok) exchange.responseBody.write(png)
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Setting the view as the activity's content attaches it to a window.
     */
    private fun attachedView() = ImageView(Robolectric.buildActivity(Activity::class.java).setup().get())
        .also { (it.context as Activity).setContentView(it) }

    /**
     * Polls for up to 10 seconds. Each round sleeps 10 ms for the loader's background work, then
     * idles the main looper so results posted to the main thread are applied.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A view counts as loaded only when its tag under this key is true; a view never marked gives
     * null.
     */
    private fun loaded(view: ImageView) = view.getTag(-10001) == true

    @Test
    fun urlLoadsIntoViewWithCornerRadius() {
        val view = attachedView()
        ImageLoader.load(view, "$base/product.png", fallback, 12f)
        await { loaded(view) }
        val drawable = view.drawable as RoundedBitmapDrawable
        // Width 7 shows the drawable wraps the PNG the server sent.
        assertEquals(7, drawable.bitmap!!.width)
        assertEquals(12f, drawable.cornerRadius)
    }

    @Test
    fun secondLoadFromMemoryThenFromDiskAfterMemoryCleared() {
        val url = "$base/logo.png"
        val first = attachedView()
        ImageLoader.loadImage(first, url, fallback)
        await { loaded(first) }
        // The first load is the only request so far.
        assertEquals(1, hits.get())

        val second = attachedView()
        ImageLoader.loadImage(second, url, fallback)
        // Checked without await, because a memory cache hit is applied during the call itself.
        assertTrue("memory hit is applied at once", loaded(second))

        // Clearing the memory cache leaves only the disk copy.
        ImageLoader.memoryCache.memoryCache.evictAll()
        val third = attachedView()
        ImageLoader.loadImage(third, url, fallback)
        // A disk read does not finish within the call, unlike a memory hit.
        assertFalse(loaded(third))
        await { loaded(third) }
        assertEquals(7, (third.drawable as RoundedBitmapDrawable).bitmap!!.width)
        assertEquals("disk, not network", 1, hits.get())
    }

    @Test
    fun blockedAndFailingUrlsShowFallback() {
        for (url in listOf("javascript:alert(1)", "file:///etc/hosts", "$base/missing")) {
            val view = attachedView()
            ImageLoader.load(view, url, fallback, 4f)
            // Clearing the view makes the wait below pass only once the loader sets a drawable
            // after the call has returned.
            view.setImageDrawable(null)
            await { view.drawable != null }
            val shown = view.drawable as RoundedBitmapDrawable
            assertNull(url, view.getTag(-10001))
            // Any width but 7 means the shown drawable is not the served image.
            assertTrue(url, shown.bitmap!!.width != 7)
        }
        // The two blocked URLs never reach the server, so the 404 for /missing is the single
        // request.
        assertEquals("only the failing URL reaches the server", 1, hits.get())
    }

    @Test
    fun urlSafetyRule() {
        // Script, data, file and ftp schemes are blocked whatever their letter case, as are paths
        // starting with ./ or ../.
        listOf("javascript:x", "JavaScript:x", "data:image/png;base64,AA", "vbscript:x", "file:///x", "ftp://h/x", "../x.png", "./x.png")
            .forEach { assertTrue(it, ImageLoader.isBlocked(it)) }
        // HTTP and HTTPS URLs and root-relative paths pass.
        listOf("https://cdn.example/x.png", "http://127.0.0.1/a.png", "/img/x.png")
            .forEach { assertFalse(it, ImageLoader.isBlocked(it)) }
    }
}
