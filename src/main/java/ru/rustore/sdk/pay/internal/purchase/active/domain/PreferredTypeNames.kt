package ru.rustore.sdk.pay.internal.purchase.active.domain

// The merged files' (okhttp3.e 5, h0) names of the purchase call's preferred type.
internal typealias i = PurchaseWithPreferredType
internal typealias g = PreferredOneStep
internal typealias h = PreferredTwoStep
// h0's names of the purchase call (25, 27) and of the two-step flow.
internal typealias a = ActivePurchase
internal typealias f = TwoStepPurchase
