/*
 * Each request shows the placeholder at once and then takes one of three paths. A blocked URL gets
 * its fallback posted. A bitmap already in memory is applied at once on the calling thread.
 * Otherwise the work runs on a three-thread pool and its result is posted to the main handler.
 * Fetching reads the disk cache keyed by the URL's SHA-256, or else downloads over HTTP, and
 * stores the bitmap in both caches. The pool, both caches and the lazily built loader context live
 * in the companion and are shared by every call.
 */
package ru.rustore.sdk.install.identifier.internal.di

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.google.android.gms.common.api.internal.n
import ru.rustore.sdk.imaging.internal.BitmapKey
import ru.rustore.sdk.imaging.internal.ByteHexFormatter
import ru.rustore.sdk.imaging.internal.CacheDirProvider
import ru.rustore.sdk.imaging.internal.DiskCache
import ru.rustore.sdk.imaging.internal.DrawableApplyTask
import ru.rustore.sdk.imaging.internal.ImageLoaderContext
import ru.rustore.sdk.imaging.internal.MemoryCache
import ru.rustore.sdk.imaging.internal.UrlSafety
import ru.rustore.sdk.imaging.model.ImageLoaderException
import ru.rustore.sdk.imaging.model.ImageRequest
import ru.rustore.sdk.pay.internal.utils.ImageRequestConfigurator
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * The pay screens' image loader: loads a URL into an ImageView from memory, disk or network,
 * rounds its corners, and shows the fallback for a blocked or failing URL. It sets itself up from
 * the first view's context.
 */
open class ImageLoader {
    companion object {
        /**
         * At most three loads run at once; the others wait in the pool's queue.
         */
        private val executor = Executors.newFixedThreadPool(3)
        /**
         * Set together with diskCache by loaderContext(), which request always calls before fetch
         * can run.
         */
        private var loaderContext: ImageLoaderContext? = null
        private lateinit var diskCache: DiskCache
        /**
         * The budget is an eighth of the maximum heap, counted in bitmap bytes through sizeOf. For
         * example, a 256 MB heap gives 32 MB.
         */
        internal val memoryCache = MemoryCache(object : LruCache<BitmapKey, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
            override fun sizeOf(key: BitmapKey, value: Bitmap) = value.byteCount
        })

        /**
         * The fallback resource is rounded with the same radius as the loaded image.
         */
        @JvmStatic
        fun load(imageView: ImageView, url: String, fallback: Int, cornerRadius: Float) =
            request(imageView, url, ImageRequestConfigurator(rounded(imageView.context, fallback, cornerRadius), cornerRadius))

        @JvmStatic
        @JvmOverloads
        fun loadImage(imageView: ImageView, url: String, placeholder: Int? = null) = request(imageView, url) {
            // The placeholder is not rounded (radius 0), and a null resource leaves both drawables
            // null.
            it.placeholder = placeholder?.let { res -> rounded(imageView.context, res, 0f) }
            it.error = it.placeholder
        }

        /**
         * A case-insensitive prefix match against each blocked prefix.
         */
        internal fun isBlocked(url: String) = UrlSafety.blockedPrefixes.any { url.startsWith(it as String, ignoreCase = true) }

        /**
         * Synchronized, so concurrent first calls build only one context.
         */
        @Synchronized
        private fun loaderContext(context: Context): ImageLoaderContext = loaderContext
            ?: (androidx.datastore.preferences.b(context.applicationContext, 6, com.google.android.material.shape.MainHandlerHolder(lazy { Handler(Looper.getMainLooper()) }))() as ImageLoaderContext).also {
                // A result without a context throws before it is cached, so the next call tries
                // again.
                diskCache = DiskCache(CacheDirProvider(it.context ?: throw ImageLoaderException(1)))
                loaderContext = it
            }

        /** The drawable resource drawn into a bitmap, so it can be rounded like a loaded image. */
        private fun rounded(context: Context, res: Int, radius: Float): RoundedBitmapDrawable {
            val drawable = ContextCompat.getDrawable(context, res)!!
            // Drawables with no intrinsic size report -1, which createBitmap rejects.
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            drawable.draw(Canvas(bitmap))
            return RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply { cornerRadius = radius }
        }

        private fun request(imageView: ImageView, url: String, configure: (ImageRequest) -> Unit) {
            val request = ImageRequest().also(configure)
            val loader = loaderContext(imageView.context)
            val task = n(imageView, request.error)
            // Shown before any lookup; null clears the view's previous image.
            imageView.setImageDrawable(request.placeholder)
            if (isBlocked(url)) {
                // Blocked URLs never reach the caches or the network.
                loader.mainHandler.post(DrawableApplyTask(task, 1))
                return
            }
            val resources = imageView.resources
            val cached = memoryCache.memoryCache.get(BitmapKey(url))
            if (cached != null) {
                // The rounded drawable wraps the shared cached bitmap; only the drawable is new.
                task.e = transform(RoundedBitmapDrawableFactory.create(resources, cached), request)
                DrawableApplyTask(task, 0).run()
                return
            }
            executor.execute {
                // Any failure, such as a bad status, a timeout or bytes that are not an image,
                // becomes null and takes the fallback path.
                task.e = try {
                    transform(RoundedBitmapDrawableFactory.create(resources, fetch(url)), request)
                } catch (e: Throwable) {
                    null
                }
                loader.mainHandler.post {
                    // Kind 0 is used when a drawable was loaded, and kind 1 otherwise.
                    DrawableApplyTask(task, if (task.e != null) 0 else 1).run()
                    // Only disk or network loads fade in; memory hits appear at once.
                    if (task.e != null && request.crossFade) ObjectAnimator.ofInt(task.e, "alpha", 0, 255).start()
                }
            }
        }

        /**
         * Each transformation overwrites the radius, so the last one wins. For example, radii 8
         * then 16 leave 16.
         */
        private fun transform(drawable: RoundedBitmapDrawable, request: ImageRequest) =
            drawable.apply { request.transformations.forEach { cornerRadius = it.radius } }

        /** The bitmap from the disk cache, else downloaded and written there; kept in memory either way. */
        private fun fetch(url: String): Bitmap {
            // Hashing gives a file name that does not depend on the URL's length or characters.
            val name = MessageDigest.getInstance("SHA-256").digest(url.toByteArray()).joinToString("") { ByteHexFormatter(it) }
            val file = File(diskCache.directory, name)
            // The lock covers only the file read, so a download never blocks other disk access.
            val stored = synchronized(diskCache.lock) { if (file.exists()) file.readBytes() else null }
            val bytes = stored ?: download(url)
            // Bytes that do not decode throw before the write below, so the disk cache never keeps
            // them.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Not an image: $url")
            // Only downloaded bytes are written, and mkdirs recreates a deleted cache directory.
            if (stored == null) synchronized(diskCache.lock) {
                file.parentFile?.mkdirs()
                file.writeBytes(bytes)
            }
            // Runs for both disk and network results.
            memoryCache.memoryCache.put(BitmapKey(url), bitmap)
            return bitmap
        }

        private fun download(url: String): ByteArray {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // Connecting and reading each have a 15-second limit, and exceeding one throws.
                connection.connectTimeout = 15_000
                connection.readTimeout = 15_000
                // Any status other than 200 counts as a failure.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}: $url")
                return connection.inputStream.use { it.readBytes() }
            } finally {
                // Runs on success and failure alike.
                connection.disconnect()
            }
        }
    }
}
