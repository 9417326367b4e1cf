package androidx.appcompat.app

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.systemchannels.o
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import ru.rustore.flutter_rustore_review.pigeons.PigeonApiHandler
import ru.rustore.flutter_rustore_review.pigeons.ReviewPigeonReply
import ru.rustore.sdk.review.model.ReviewInfo

/** The review plugin the engine attaches: the API behind the review channels; it keeps the app context and the review manager. */
class ReviewPlugin : FlutterPlugin {
    @JvmField
    var pluginContext: Context? = null

    @JvmField
    var reviewManager: o? = null

    private var reviewInfo: ReviewInfo? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        pluginContext = binding.applicationContext
        setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        setUp(binding.binaryMessenger, null)
    }

    /** Requests the review flow and keeps it for launchReview. */
    fun requestReview(reply: ReviewPigeonReply) {
        reviewManager!!.requestReviewFlow().a({ reviewInfo = it as ReviewInfo; reply.replySuccess() }, com.my.target.SwitchDelegate(0, reply))
    }

    /** Launches the requested review flow. */
    fun launchReview(reply: ReviewPigeonReply) {
        reviewManager!!.launchReviewFlow(reviewInfo!!).a({ reply.replySuccess() }, com.my.target.SwitchDelegate(0, reply))
    }

    companion object {
        /** Channel names are this prefix and the method's name. */
        const val CHANNEL_PREFIX = "dev.flutter.pigeon.flutter_rustore_review.RuStoreReview."

        /** By PigeonApiHandler index. */
        @JvmField
        val METHODS = arrayOf("initialize", "requestReviewFlow", "launchReviewFlow")

        private fun setUp(messenger: BinaryMessenger, api: ReviewPlugin?) {
            METHODS.forEachIndexed { index, method ->
                BasicMessageChannel(messenger, CHANNEL_PREFIX + method, StandardMessageCodec())
                    .setMessageHandler(api?.let { PigeonApiHandler(it, index) })
            }
        }
    }
}
