/*
 * Short-named extension members give outside code the views and view models of the card, sign-in
 * and receipt pages, and each getter forwards to one property of its receiver. The view model
 * accessors read viewModel at once and return it already wrapped in lazyOf, so taking value from
 * the result does no further work. E() goes through requireArguments, which throws
 * IllegalStateException when the fragment was given no arguments.
 */
package androidx.datastore.core

import androidx.fragment.app.Fragment
import ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithNewCardFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardViewModel

// The fragment members h0's screen branches read, on the readable fragments.

internal fun Fragment.E() = requireArguments()

// 21: the new card page.
internal val PaymentWithNewCardFragment.Z get() = webView
internal val PaymentWithNewCardFragment.a0 get() = progressIndicator
internal val PaymentWithNewCardFragment.X get() = lazyOf(viewModel)
/**
 * Forwards the message text unchanged to the view model's onPostMessage and adds no return value
 * of its own.
 */
internal fun CardViewModel.proceedPostMessage(message: String) {
    onPostMessage(message)
}

// 23: the sign-in page.
internal val ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment.Y get() = webView
internal val ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment.X get() = lazyOf(viewModel)
/**
 * authUrl is read from the view model, not from the fragment, so callers first go through X to
 * reach it.
 */
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel.a get() = authUrl

// 22: the saved card page.
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.Z get() = productImage
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.a0 get() = productTitle
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.b0 get() = productSubtitle
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.c0 get() = progressContent
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.d0 get() = webView
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.e0 get() = userInfo
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.f0 get() = userName
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.g0 get() = userAvatar
internal val ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment.X get() = lazyOf(viewModel)

// L 28: the receipt success page's email text.
internal val ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.ReceiptSuccessFragment.Z get() = emailValueText
