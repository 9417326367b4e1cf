package ru.rustore.sdk.pay.internal.purchase.active.domain

import ru.rustore.sdk.pay.model.ProductPurchaseParams

/** The purchase call the pay sheet serves: what to buy and the flow asked for. */
internal data class ActivePurchase(val params: ProductPurchaseParams, val listener: ActivePurchaseListener)

/** The flow of a purchase call. */
internal sealed interface ActivePurchaseListener

/** The two-step call (`purchaseTwoStep`). */
internal object TwoStepPurchase : ActivePurchaseListener

/** The `purchase` call with its preferred type. */
internal sealed interface PurchaseWithPreferredType : ActivePurchaseListener

internal object PreferredOneStep : PurchaseWithPreferredType

internal object PreferredTwoStep : PurchaseWithPreferredType

/** Holds the active purchase from PurchaseLauncher's start until the next one. */
internal class ActivePurchaseDataSource {
    @Volatile
    var activePurchase: ActivePurchase? = null
}

internal class ActivePurchaseRepository(val dataSource: ActivePurchaseDataSource) {
    /** The way the active purchase is being paid, once an SBP (j0 20) or saved card payment starts. */
    @Volatile
    var activePurchase: ActivePurchasePayment? = null
}

internal sealed interface ActivePurchasePayment

internal object SbpActivePurchase : ActivePurchasePayment

internal object SavedCardActivePurchase : ActivePurchasePayment

/** Sets the active purchase (PurchaseLauncher). */
internal class ActivePurchaseInteractor(val repository: ActivePurchaseRepository)

/** Reads the active purchase (the pay screens). */
internal class ActivePurchaseUseCase(val repository: ActivePurchaseRepository)
