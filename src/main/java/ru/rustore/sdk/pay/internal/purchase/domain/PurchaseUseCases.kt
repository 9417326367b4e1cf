package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseInteractor

/** One purchase by id. */
internal class GetPurchaseUseCase(val purchaseInteractor: PurchaseInteractor)

/** The purchases, by product type and status. */
internal class GetPurchasesListUseCase(val purchaseInteractor: PurchaseInteractor)

/** Whether purchases are available: they are when [sessionManager] gets a session. */
internal class IsPurchasesAvailableUseCase(val sessionManager: SessionManager)
