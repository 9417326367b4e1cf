package ru.rustore.sdk.pay.internal.receipt.data

import org.json.JSONObject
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

    /** POST v1/monetization/api/receipt/send {purchaseId, email} with the scoring session as ct-session-id. */
    fun send(purchaseId: PurchaseId, email: AppUserEmail): Single<Unit> = SingleCreator {
        PostRequest(
            "v1/monetization/api/receipt/send",
            JSONObject(mapOf("purchaseId" to purchaseId.value, "email" to email.value)).toString().replace("\\", ""),
            mapOf("ct-session-id" to scoringManager.obtainSessionId("send_receipt_email_request")),
        )
    }.flatMap(requestFactory::createRequest).map { }
}

/** okhttp3.e 6's name of the receipt repository. */
internal typealias b = ReceiptRepository
