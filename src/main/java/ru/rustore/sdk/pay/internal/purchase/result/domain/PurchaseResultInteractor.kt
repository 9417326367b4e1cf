package ru.rustore.sdk.pay.internal.purchase.result.domain

import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository

// Built by the container; nothing reads it yet.
internal class PurchaseResultInteractor(repository: PurchaseResultRepository)
