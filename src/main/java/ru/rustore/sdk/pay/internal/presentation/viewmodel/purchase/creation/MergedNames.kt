package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase

// The pay sheet's names in h0 26 and 27: the view model p, and o, a
// purchase's extras with whether the user is signed in.
internal typealias p = PurchaseCreationViewModel
internal typealias o = Triple<PaymentExtras, ProductPurchase, Boolean>
