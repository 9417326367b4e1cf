package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.content.ActivityNotFoundException
import android.content.Intent
import com.my.target.ReviewLaunch
import kotlin.jvm.internal.Lambda
import okhttp3.internal.platform.PlatformHelpers
import ru.rustore.sdk.activitylauncher.LauncherResultReceiver

/**
 * A callback picked by kind. Kind 0: the store took the review launch; open its review screen.
 * Kind 13 (no argument): the purchase results' completion, by which the task has its result.
 * Kind 14 (one argument): a purchase result came; device scoring ([target]) pauses.
 */
class CardLambda(val kind: Int, val target: Any?) : Lambda<Any?>(0), () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val launch = target as ReviewLaunch
                val store = if (PlatformHelpers.isInstalled(launch.launchContext, "ru.vk.store.qa")) "ru.vk.store.qa" else "ru.vk.store"
                val intent = Intent("ru.vk.store.provider.review.LAUNCH_REVIEW_FLOW")
                    .setPackage(store)
                    .putExtras(launch.flowInfo.toBundle())
                    .putExtra("RESULT_RECEIVER", LauncherResultReceiver(launch))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    launch.launchContext.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    launch.resultEmitter.onError(e)
                }
            }
        }
        return Unit
    }

    override fun invoke(p: Any?): Any? {
        (target as ru.rustore.sdk.pay.internal.security.data.DeviceScoringRepository).scoringManager.pauseCybertonica()
        return Unit
    }
}
