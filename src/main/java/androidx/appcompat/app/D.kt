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

/** The review plugin the engine attaches: the API behind the review channels (c_3 app context, d_2 manager). */
class D : FlutterPlugin {
    @JvmField
    var c_3: Context? = null

    @JvmField
    var d_2: o? = null

    private var reviewInfo: ReviewInfo? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        c_3 = binding.applicationContext
        setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        setUp(binding.binaryMessenger, null)
    }

    /** Requests the review flow and keeps it for W. */
    fun U(reply: ReviewPigeonReply) {
        d_2!!.requestReviewFlow().a({ reviewInfo = it as ReviewInfo; reply.replySuccess() }, com.my.target.SwitchDelegate(0, reply))
    }

    /** Launches the requested review flow. */
    fun W(reply: ReviewPigeonReply) {
        d_2!!.launchReviewFlow(reviewInfo!!).a({ reply.replySuccess() }, com.my.target.SwitchDelegate(0, reply))
    }

    companion object {
        /** Channel names are this prefix and the method's name. */
        const val CHANNEL_PREFIX = "dev.flutter.pigeon.flutter_rustore_review.RuStoreReview."

        /** By PigeonApiHandler index. */
        @JvmField
        val METHODS = arrayOf("initialize", "requestReviewFlow", "launchReviewFlow")

        private fun setUp(messenger: BinaryMessenger, api: D?) {
            METHODS.forEachIndexed { index, method ->
                BasicMessageChannel(messenger, CHANNEL_PREFIX + method, StandardMessageCodec())
                    .setMessageHandler(api?.let { PigeonApiHandler(it, index) })
            }
        }
    }
}
