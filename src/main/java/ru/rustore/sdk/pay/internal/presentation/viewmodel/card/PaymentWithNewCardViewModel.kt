package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import androidx.lifecycle.SavedStateHandle
import ru.rustore.sdk.reactive.observable.BehaviorSubject

/** The new card screen's page: [redirectUrl] is the card form's address. */
internal data class NewCardState(val redirectUrl: String)

/** The new card screen: the card form at the fragment's argument "paymentUrl". */
internal class PaymentWithNewCardViewModel(handle: SavedStateHandle) : CardViewModel() {
    val out = BehaviorSubject(NewCardState(requireNotNull(handle.get<String>("paymentUrl"))))
}
