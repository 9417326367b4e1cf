package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

// The names kotlinx.coroutines.j0 21/22 use for the card screens' page messages.

/** The new card's form, whose page messages j0 22 handles. */
internal typealias CardFormViewModel = PaymentWithNewCardViewModel

/** j0's name of the card page's end handler. */
internal typealias CardPaymentHandler = CardUrlHandler

// Short names androidx.datastore.core.h0 21 and 22 use for the card screens' view models and states.
internal typealias a = PaymentWithNewCardViewModel
internal typealias e = PaymentWithSavedCardViewModel

/** The new card page's view state (h0 21): a the page is shown, b it is still loading. */
internal sealed interface NewCardPageState
internal enum class NewCardPageStatus : NewCardPageState { a, b }
