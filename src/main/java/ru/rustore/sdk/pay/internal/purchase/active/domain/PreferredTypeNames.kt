package ru.rustore.sdk.pay.internal.purchase.active.domain

// The merged files' (okhttp3.e 5, h0) names of the purchase call's preferred type.
internal typealias i = PurchaseWithPreferredType
internal typealias g = PreferredOneStep
internal typealias h = PreferredTwoStep
