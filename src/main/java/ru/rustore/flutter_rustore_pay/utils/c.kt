/*
 * Connects pay SDK tasks and models to the Flutter plugin's channel side. d routes a task's
 * outcome into a reply callback: on success the result goes through a mapper, and on failure the
 * error goes through kotlin.h. Either way the value is wrapped by kotlin.i. The other helpers
 * convert SDK enums and purchases into channel classes. Enums are converted by looking up the
 * enum's ordinal in PayEnumMappings switch-map arrays, so a value with no branch throws. The
 * purchase listeners call purchaseType and a when they build their results.
 */
package ru.rustore.flutter_rustore_pay.utils

import com.google.android.gms.internal.play_billing.R0
import ru.rustore.sdk.pay.model.ProductPurchase
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.SubscriptionPurchase
import unnamed.FlutterProductPurchase
import unnamed.ProductPurchaseStatus2
import unnamed.ProductType2
import unnamed.PurchaseResultWrapper
import unnamed.PurchaseType2
import unnamed.SubscriptionPurchaseStatus2
import unnamed.ThemeHolder

/** The pay plugin's helpers: a task's outcome to the reply callback, and the SDK model to the channel classes. */
object c {
    /** When [task] ends, [callback] gets its result put through [mapper], or its error. */
    fun d(task: R0, callback: Function1<Any?, Any?>, mapper: Function1<Any?, Any?>) {
        // task.a takes a success handler first and a failure handler second.
        task.a({ callback.invoke(kotlin.i(mapper.invoke(it))) }, { callback.invoke(kotlin.i(kotlin.h(it))) })
    }

    /** The theme a purchase call asks for; none means LIGHT. */
    fun e(theme: ThemeHolder?): SdkTheme =
        if (theme != null && PayEnumMappings.`$SwitchMap$unnamed$q`[theme.ordinal] == 2) SdkTheme.DARK else SdkTheme.LIGHT

    /**
     * The array slot for the ordinal picks the branch; a slot holding any value other than 1, 2 or
     * 3 throws NoWhenBranchMatchedException.
     */
    fun a(type: ProductType): ProductType2 = when (PayEnumMappings.`$SwitchMap$ru$rustore$sdk$pay$model$ProductType`[type.ordinal]) {
        1 -> ProductType2.SUBSCRIPTION
        2 -> ProductType2.NON_CONSUMABLE_PRODUCT
        3 -> ProductType2.CONSUMABLE_PRODUCT
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Same lookup scheme as a: slot value 1, 2 or 3 picks the type, and anything else throws.
     */
    fun purchaseType(type: PurchaseType): PurchaseType2 = when (PayEnumMappings.`$SwitchMap$ru$rustore$sdk$pay$model$PurchaseType`[type.ordinal]) {
        1 -> PurchaseType2.ONE_STEP
        2 -> PurchaseType2.TWO_STEP
        3 -> PurchaseType2.UNDEFINED
        else -> throw NoWhenBranchMatchedException()
    }

    /** A product purchase fills the wrapper's first slot, a subscription purchase its second; statuses map by name. */
    fun b(purchase: Purchase): PurchaseResultWrapper = when (purchase) {
        is ProductPurchase -> PurchaseResultWrapper(
            FlutterProductPurchase(
                purchase.purchaseId.value, purchase.invoiceId.value, purchase.orderId?.value,
                purchaseType(purchase.purchaseType), ProductPurchaseStatus2.valueOf(purchase.status.name),
                purchase.description.value, purchase.purchaseTime, purchase.price.value.toLong(),
                purchase.amountLabel.value, purchase.currency.value, purchase.developerPayload?.value,
                purchase.sandbox, purchase.productId.value, purchase.quantity.value.toLong(), a(purchase.productType),
            ), null)
        is SubscriptionPurchase -> PurchaseResultWrapper(
            null, unnamed.SubscriptionPurchase(
                purchase.purchaseId.value, purchase.invoiceId.value, purchase.orderId?.value,
                purchaseType(purchase.purchaseType), SubscriptionPurchaseStatus2.valueOf(purchase.status.name),
                purchase.description.value, purchase.purchaseTime, purchase.price.value.toLong(),
                purchase.amountLabel.value, purchase.currency.value, purchase.developerPayload?.value,
                purchase.sandbox, purchase.productId.value, purchase.expirationDate, purchase.gracePeriodEnabled,
            ))
    }
}
