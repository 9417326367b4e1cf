package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult

// The availability call's two outcomes: AvailableResult.fromSession turns the session into Available,
// UnavailableResult.fromError the error of getting one into Unavailable with that cause.

object AvailableResult {
    @JvmField val fromSession = { _: Any? -> PurchaseAvailabilityResult.Available }
}

object UnavailableResult {
    @JvmField val fromError = { cause: Throwable -> PurchaseAvailabilityResult.Unavailable(cause) }
}
