/*
 * Provides one Kotlin Function1 that bundles several unrelated one-argument mappings, selected by
 * an ordinal fixed at construction. Most branches convert RuStore pay SDK objects (products,
 * purchases and purchase availability) into the Flutter-side model classes, delegating purchase
 * conversion to c.b and product type conversion to c.a. The others parse JSON, turn a Sequence
 * into its iterator, return the input, test it for null, or ignore it and call h.g. Every call is
 * independent: the mapper keeps no state besides the ordinal.
 */
package com.yandex.div.internal.parser

import androidx.activity.result.h

import unnamed.Casts
import unnamed.FlutterGracePeriod
import unnamed.FlutterHoldPeriod
import unnamed.FlutterMainPeriod
import unnamed.FlutterProduct
import unnamed.FlutterPromoPeriod
import unnamed.PurchaseAvailability
import unnamed.SubscriptionInfo2
import unnamed.SubscriptionPeriodWrapper
import unnamed.TrialPeriod2

import ru.rustore.flutter_rustore_pay.utils.c
import ru.rustore.sdk.pay.model.GracePeriod
import ru.rustore.sdk.pay.model.HoldPeriod
import ru.rustore.sdk.pay.model.MainPeriod
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.PromoPeriod
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult
import ru.rustore.sdk.pay.model.TrialPeriod

/**
 * Shared one-argument function; [ordinal] selects the mapping applied to the argument.
 */
class RustoreMapper(@JvmField val ordinal: Int) : Function1<Any?, Any?> {

    override fun invoke(fromSource: Any?): Any? {
        // Ordinals 0 to 8 have dedicated branches; 9 and every larger or negative value land on
        // the availability conversion.
        return when (ordinal) {
            0 -> JsonParsers.b(fromSource)
            // The argument is still handed to Casts.cast before the throw, so any effect or
            // exception of that call comes first.
            1 -> {
                Casts.cast(fromSource)
                // This branch always ends in a NullPointerException.
                throw NullPointerException()
            }
            2 -> (fromSource as Sequence<*>).iterator()
            // The argument is ignored here; the result comes from invoking h.g alone.
            3 -> h.g.invoke()
            4 -> fromSource
            // Returns a Boolean rather than a mapped value, for example true for a null argument.
            5 -> fromSource == null
            // Each element must be a Product, and the output list keeps the input order.
            6 -> (fromSource as List<*>).map { convertProduct(it as Product) }
            // Each element must be a Purchase and is converted by c.b; an empty list yields an
            // empty list.
            7 -> (fromSource as List<*>).map { c.b(it as Purchase) }
            8 -> c.b(fromSource as Purchase)
            else -> convertPurchaseAvailabilityResult(fromSource as PurchaseAvailabilityResult)
        }
    }

    /**
     * Maps the SDK result to a flag plus an optional cause message.
     */
    private fun convertPurchaseAvailabilityResult(source: PurchaseAvailabilityResult): PurchaseAvailability {
        return when (source) {
            // Available is matched by equality, so it is treated as a single shared value.
            PurchaseAvailabilityResult.Available -> PurchaseAvailability(
                availability = true,
                cause = null
            )
            is PurchaseAvailabilityResult.Unavailable -> PurchaseAvailability(
                availability = false,
                cause = source.cause.localizedMessage
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Unwraps each wrapped field with .value, and keeps nullable price, description and
     * subscription info as null when absent instead of failing.
     */
    private fun convertProduct(source: Product): FlutterProduct {
        // Each subscription period becomes a wrapper with exactly one field set, chosen by its
        // subtype; trial, promo and main periods carry duration, currency and a price converted to
        // Long, while grace and hold periods carry only duration. Any other period subtype throws
        // NoWhenBranchMatchedException, and the period list keeps its order.
        return FlutterProduct(
            productId = source.productId.value,
            type = c.a(source.type),
            amountLabel = source.amountLabel.value,
            price = source.price?.value?.toLong(),
            currency = source.currency.value,
            imageUrl = source.imageUrl.value,
            title = source.title.value,
            description = source.description?.value,
            subscriptionInfo = source.subscriptionInfo?.let { info ->
                SubscriptionInfo2(
                    periods = info.periods.map { period ->
                        when (period) {
                            is TrialPeriod -> SubscriptionPeriodWrapper(
                                trialPeriod = TrialPeriod2(
                                    duration = period.duration,
                                    currency = period.currency,
                                    price = period.price.toLong()
                                )
                            )
                            is PromoPeriod -> SubscriptionPeriodWrapper(
                                promoPeriod = FlutterPromoPeriod(
                                    duration = period.duration,
                                    currency = period.currency,
                                    price = period.price.toLong()
                                )
                            )
                            is MainPeriod -> SubscriptionPeriodWrapper(
                                mainPeriod = FlutterMainPeriod(
                                    duration = period.duration,
                                    currency = period.currency,
                                    price = period.price.toLong()
                                )
                            )
                            is GracePeriod -> SubscriptionPeriodWrapper(
                                gracePeriod = FlutterGracePeriod(
                                    duration = period.duration
                                )
                            )
                            is HoldPeriod -> SubscriptionPeriodWrapper(
                                holdPeriod = FlutterHoldPeriod(
                                    duration = period.duration
                                )
                            )
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                )
            }
        )
    }
}
