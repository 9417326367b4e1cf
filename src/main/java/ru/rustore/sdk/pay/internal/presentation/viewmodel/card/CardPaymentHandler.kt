package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ResultRouter
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.model.Url

// The names kotlinx.coroutines.j0 21/22 use for the card screens' page messages.

/** The new card's form, whose page messages j0 22 handles. */
internal typealias CardFormViewModel = PaymentWithNewCardViewModel

/** j0's CardUrlHandler; the purchase use case and the analytics it is handed too are not read by it. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
internal fun CardPaymentHandler(
    success: Url, failure: Url, active: ActivePurchaseUseCase, application: Nothing?, product: PurchaseResultRepository,
    reject: RequestFactory, router: ResultRouter, analytics: Nothing?, params: Nothing?, logger: Logger,
) = CardUrlHandler(success, failure, active, product, reject, router, logger)

// Short names androidx.datastore.core.h0 21 and 22 use for the card screens' view models and states.
internal typealias a = PaymentWithNewCardViewModel
internal typealias e = PaymentWithSavedCardViewModel

/** The new card page's view state (h0 21): k.a the page is shown, k.b it is still loading. */
internal sealed interface l
internal enum class k : l { a, b }
