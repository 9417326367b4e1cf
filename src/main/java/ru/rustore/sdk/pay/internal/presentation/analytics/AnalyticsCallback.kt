/*
 * Picks one behaviour per call from an integer id fixed at construction, and the companion holds
 * one shared instance for each id from 0 to 4. Ids 0, 1 and 4 cast the argument and return Unit.
 * Id 2 returns a bank app's info name, and id 3 maps a payment method through
 * AnalyticsProductTypeMapper.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.internal.bank.domain.BankApp
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal class AnalyticsCallback(
    returnValueId: Int,
) : Function1<Any, Any?> {

    private val returnValueId = returnValueId

    override fun invoke(p1: Any): Any? {
        // Each cast throws ClassCastException when the argument has the wrong type, for example
        // when a BankApp is passed to onThrowable.
        if (returnValueId == 0) {
            p1 as Throwable
            return Unit
        }

        if (returnValueId == 1) {
            p1 as Unit
            return Unit
        }

        if (returnValueId == 2) {
            p1 as BankApp

            return p1.info.name
        }

        if (returnValueId == 3) {
            p1 as PaymentMethod

            return AnalyticsProductTypeMapper.fromPaymentMethod(p1)
        }

        if (returnValueId == 4) {
            p1 as Unit

            return Unit
        }

        // Any id outside 0..4 ends here, so a non-Throwable argument fails the cast.
        p1 as Throwable
        return Unit
    }

    companion object {
        val onThrowable: AnalyticsCallback = AnalyticsCallback(0)
        val onUnit: AnalyticsCallback = AnalyticsCallback(1)
        val bankAppValue: AnalyticsCallback = AnalyticsCallback(2)
        val paymentMethodMapper: AnalyticsCallback = AnalyticsCallback(3)
        val onUnitDone: AnalyticsCallback = AnalyticsCallback(4)
    }
}
