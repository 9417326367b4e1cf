package ru.rustore.sdk.pay.internal.receipt.data

import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator
import ru.rustore.sdk.scoring.internal.ScoringManager

/** Sends a purchase's receipt to an e-mail address. */
internal class ReceiptRepository(
    private val requestFactory: RequestFactory,
    val scoringManager: ScoringManager,
) {
    /** The scoring manager under the name okhttp3.e 6 reads. */
    val b get() = scoringManager

    /** The receipt request okhttp3.e 6 builds, sent. */
    fun send(purchaseId: PurchaseId, email: AppUserEmail): Single<Unit> =
        SingleCreator { okhttp3.e(this, purchaseId, email, 6)() as PostRequest }.flatMap(requestFactory::createRequest).map { }
}

/** okhttp3.e 6's name of the receipt repository. */
internal typealias b = ReceiptRepository
