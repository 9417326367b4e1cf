package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.reactive.observable.BehaviorSubject

/** The new card screen: h0 21 shows the card form at the fragment's argument "paymentUrl". */
internal class PaymentWithNewCardViewModel : CardViewModel() {
    val out = BehaviorSubject<NewCardPageState>(NewCardPageStatus.a)
}
