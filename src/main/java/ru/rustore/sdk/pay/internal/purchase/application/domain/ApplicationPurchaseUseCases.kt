package ru.rustore.sdk.pay.internal.purchase.application.domain

import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseSource

/** The app purchase the pay sheet made, for the card page's end (the handler's application-purchase use case). */
internal class ApplicationPurchaseUseCase(val source: ApplicationPurchaseSource) {
    val applicationPurchase get() = source.cache.applicationPurchase
}

// The app-purchase use cases the container builds besides it.
internal class ApplicationPurchaseUseCaseImpl(source: ApplicationPurchaseSource)
internal class ApplicationPurchaseInteractor(source: ApplicationPurchaseSource)
