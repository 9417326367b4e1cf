package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult

// The availability call's two outcomes: c.g turns the session into Available, d.g the error of
// getting one into Unavailable with that cause.

object c {
    @JvmField val g = { _: Any? -> PurchaseAvailabilityResult.Available }
}

object d {
    @JvmField val g = { cause: Throwable -> PurchaseAvailabilityResult.Unavailable(cause) }
}
