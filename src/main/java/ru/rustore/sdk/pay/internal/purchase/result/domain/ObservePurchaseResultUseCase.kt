package ru.rustore.sdk.pay.internal.purchase.result.domain

import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository

/** What PurchaseLauncher listens to for the pay sheet's result. */
internal class ObservePurchaseResultUseCase(val repository: PurchaseResultRepository)
