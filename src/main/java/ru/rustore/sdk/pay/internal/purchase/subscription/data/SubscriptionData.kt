package ru.rustore.sdk.pay.internal.purchase.subscription.data

import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

// The subscription sources the container builds.
internal class SubscriptionLocalSource

/** Subscription purchases' statuses: the server's names of SubscriptionPurchaseStatus; an unknown name throws. */
internal class SubscriptionRepository {
    fun map(status: String) = SubscriptionPurchaseStatus.valueOf(status)
}
