/*
 * Routes callbacks from many libraries into one small object: each override casts the stored
 * target to the type that callback expects and hands the call, with its arguments, to a static
 * helper or to a method on that target. Both kind and target are set once at construction and
 * never change. Only the no-argument a(), apply, getTabs and g read kind to pick among several
 * forwarding paths; the other overrides ignore it. A caller has to pair the target with the
 * interface it will invoke, because a mismatched target makes the cast throw ClassCastException at
 * call time.
 */
package com.my.target

import android.app.usage.UsageStatsManager
import android.location.LocationManager
import android.util.Log
import android.view.View

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.flutter.banner.BannerAdCommandHandlerProvider
import com.yandex.mobile.ads.flutter.banner.BannerAdViewFactory
import com.yandex.mobile.ads.flutter.common.command.MobileAdsCommandHandler

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.flutter.pigeon.Pigeon
import io.appmetrica.analytics.impl.C2
import io.appmetrica.analytics.impl.P5

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback object; [kind] selects which action a multi-purpose callback runs,
 * and [target] is the object the callback forwards to.
 */
class SwitchDelegate(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : l.b,
    s6.b.a,
    x.a,
    x0.a,
    OnCompleteListener<Any?>,
    com.my.tracker.obfuscated.z2,
    SkuDetailsResponseListener,
    com.my.tracker.obfuscated.e0.c,
    BaseDivTabbedCardUi.Input,
    DivPagerView.OnItemsUpdatedCallback,
    io.flutter.plugin.common.p,
    InitializationListener,
    io.flutter.plugin.common.b,
    FunctionWithThrowable<Any?, Any?>,
    ActivationBarrierCallback,
    io.flutter.plugin.common.c,
    io.flutter.util.c,
    ru.rustore.sdk.core.tasks.OnFailureListener,
    ru.rustore.sdk.core.tasks.CancelHook {
    /**
     * Kinds 1 and 2 get their own paths, and every other kind falls to the y8 branch, so a kind
     * with no dedicated case still runs and fails only if target is not a y8.
     */
    override fun a() {
        when (kind) {
            1 -> s6.g(target as s6)
            2 -> (target as u7).b()
            else -> y8.q(target as y8)
        }
    }

    /**
     * The status argument is narrowed from t to ua before forwarding, so a status of another t
     * subtype throws ClassCastException here.
     */
    override fun a(status: t, resolution: m) {
        (target as ra).a(status as ua, resolution)
    }

    /**
     * All three casts are to nullable types, so null arguments pass through unchanged to l2.b.
     */
    override fun a(item: Any?, flag: Any?, extra: Any?) {
        (target as com.my.tracker.obfuscated.l2).b(
            item as com.my.tracker.obfuscated.q2?,
            flag as Boolean?,
            extra as com.my.tracker.obfuscated.b3?
        )
    }

    /**
     * Kind 16 maps a UsageStatsManager through C2.c; every other kind treats value as a
     * LocationManager, and a null value reaches either helper as null.
     */
    override fun apply(value: Any?): Any? = when (kind) {
        16 -> C2.c(target as io.appmetrica.analytics.impl.l2, value as UsageStatsManager?)
        else -> io.appmetrica.analytics.location.impl.u.a(
            target as io.appmetrica.analytics.location.impl.u,
            value as LocationManager?
        )
    }

    /**
     * Disposes the target Disposable; the call returns nothing and reads no arguments.
     */
    override fun b() {
        (target as ru.rustore.sdk.reactive.observable.Disposable).dispose()
    }

    /**
     * The declared IOException lets Java callers of onMethodCall see that the forwarded call may
     * throw it.
     */
    @Throws(IOException::class)
    override fun onMethodCall(call: io.flutter.plugin.common.o, result: io.flutter.plugin.common.q) {
        BannerAdViewFactory.b(
            target as BannerAdCommandHandlerProvider,
            call,
            result as io.flutter.embedding.engine.systemchannels.l
        )
    }

    /**
     * Passes the failure on as the error reply of the review pigeon target.
     */
    override fun onFailure(throwable: Throwable) {
        (target as ru.rustore.flutter_rustore_review.pigeons.ReviewPigeonReply).replyError(throwable)
    }

    /**
     * The handled flag defaults to false and stays false when reply is null or lacks a boolean
     * "handled" key. For example {"handled": true} gives true, while {} makes getBoolean throw
     * JSONException, which is logged, leaving false. The flag is then delivered to the target of
     * the nested SwitchDelegate held in target.
     */
    override fun e(reply: Any?) {
        var isHandled = false
        if (reply != null) {
            try {
                isHandled = (reply as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
            }
        }
        ((target as SwitchDelegate).target as androidx.core.text.g).g(isHandled)
    }

    /**
     * Reports whether view is an instance of any class in the target array: an empty array gives
     * false, and a null view gives false because isInstance(null) is false.
     */
    override fun a(view: View?): Boolean {
        // The local shadows the property so the loop works on the typed array.
        val target = target as Array<Class<*>>
        for (i in target.indices) {
            if (target[i].isInstance(view)) {
                return true
            }
        }
        return false
    }

    override fun onComplete(info: Task<Any?>) {
        com.my.tracker.obfuscated.i0.b.b(target as com.my.tracker.obfuscated.i0.c, info)
    }

    override fun c() {
        PagerIndicatorView.a(target as PagerIndicatorView)
    }

    /**
     * Kind 8 expects an ArrayList and calls DivTabsBinder.a; any other kind accepts any List and
     * calls DivTabsBinder.b.
     */
    override fun getTabs(): List<*> = when (kind) {
        8 -> DivTabsBinder.a(target as ArrayList<*>)
        else -> DivTabsBinder.b(target as List<*>)
    }

    /**
     * Kinds 13 and 14 pick the config-converter and library-adapter pigeons; every other kind goes
     * to the deep-link holder pigeon, each receiving both replies unchanged.
     */
    override fun g(reply: Any?, reply2: io.flutter.embedding.engine.systemchannels.h) {
        when (kind) {
            13 -> Pigeon.AppMetricaConfigConverterPigeon.a(
                target as Pigeon.AppMetricaConfigConverterPigeon,
                reply,
                reply2
            )
            14 -> Pigeon.AppMetricaLibraryAdapterPigeon.a(
                target as Pigeon.AppMetricaLibraryAdapterPigeon,
                reply,
                reply2
            )
            else -> Pigeon.InitialDeepLinkHolderPigeon.a(
                target as Pigeon.InitialDeepLinkHolderPigeon,
                reply,
                reply2
            )
        }
    }

    override fun a(items: MutableList<*>) {
        (target as com.my.tracker.obfuscated.n0).b(items)
    }

    /**
     * A null SKU list is passed to m0.a as is.
     */
    override fun onSkuDetailsResponse(result: BillingResult, list: List<SkuDetails>?) {
        com.my.tracker.obfuscated.m0.a(target as com.my.tracker.obfuscated.m0, result, list)
    }

    /**
     * The stored target is a Flutter result object, completed through MobileAdsCommandHandler once
     * initialization ends.
     */
    override fun onInitializationCompleted() {
        MobileAdsCommandHandler.a(target as io.flutter.plugin.common.q)
    }

    override fun onWaitFinished() {
        P5.a(target as P5)
    }
}
