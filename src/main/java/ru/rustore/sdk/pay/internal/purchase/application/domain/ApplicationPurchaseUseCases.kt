package ru.rustore.sdk.pay.internal.purchase.application.domain

import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseSource

// The app-purchase use cases the container builds; nothing reads them yet.
internal class ApplicationPurchaseUseCase(source: ApplicationPurchaseSource)
internal class ApplicationPurchaseUseCaseImpl(source: ApplicationPurchaseSource)
internal class ApplicationPurchaseInteractor(source: ApplicationPurchaseSource)
