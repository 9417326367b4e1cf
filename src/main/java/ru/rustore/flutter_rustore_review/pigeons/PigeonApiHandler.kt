package ru.rustore.flutter_rustore_review.pigeons

import android.content.Context
import androidx.appcompat.app.ReviewPlugin
import io.flutter.embedding.engine.systemchannels.h
import io.flutter.embedding.engine.systemchannels.o
import io.flutter.plugin.common.b
import ru.rustore.sdk.core.config.ConfigSource
import ru.rustore.sdk.review.ReviewUtils

/**
 * Handles one channel message and never reads it. handlerIndex picks the branch. Every branch
 * answers reply once: either in this method or through ReviewPigeonReply. A thrown Error or
 * RuntimeException is answered as ReviewUtils.wrapError(e).
 */
class PigeonApiHandler(
    val api: ReviewPlugin,
    // 0 creates the review manager, 1 forwards to requestReview, any other value forwards to launchReview
    val handlerIndex: Int
) : b {

    override fun g(message: Any?, reply: h) {
        when (handlerIndex) {
            0 -> {
                val wrapped = ArrayList<Any?>()
                try {
                    val properties = mapOf("type" to ConfigSource.FLUTTER)
                    // pluginContext must hold a Context. Otherwise the ClassCastException is a
                    // RuntimeException, and it goes back to the caller as a wrapped error.
                    val context = api.pluginContext as Context
                    val applicationContext = context.applicationContext
                    api.reviewManager = o(applicationContext, properties)
                    // A list with null in slot 0 is the success reply, with no value.
                    wrapped.add(0, null)
                    reply.e(wrapped)
                } catch (e: Error) {
                    reply.e(ReviewUtils.wrapError(e))
                } catch (e: RuntimeException) {
                    reply.e(ReviewUtils.wrapError(e))
                }
            }

            1 -> {
                val wrapped = ArrayList<Any?>()
                try {
                    // Here the reply is deferred to ReviewPigeonReply. Only an exception thrown
                    // synchronously by requestReview is answered in this method.
                    api.requestReview(ReviewPigeonReply(wrapped, reply, 0))
                } catch (e: Error) {
                    reply.e(ReviewUtils.wrapError(e))
                } catch (e: RuntimeException) {
                    reply.e(ReviewUtils.wrapError(e))
                }
            }

            else -> {
                val wrapped = ArrayList<Any?>()
                try {
                    api.launchReview(ReviewPigeonReply(wrapped, reply, 1))
                } catch (e: Error) {
                    reply.e(ReviewUtils.wrapError(e))
                } catch (e: RuntimeException) {
                    reply.e(ReviewUtils.wrapError(e))
                }
            }
        }
    }

}
