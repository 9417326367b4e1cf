package androidx.datastore.core

// The members L 26 reads on the purchase result screen's data: the app's info, its icon and title,
// and a failed purchase's cause (e in the app's state, j in the product's).
internal val ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase.f get() = info
internal val ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationInfo.b get() = icon
internal val ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationInfo.c get() = title
internal val ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult.e get() = cause
internal val ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult.j get() = cause
