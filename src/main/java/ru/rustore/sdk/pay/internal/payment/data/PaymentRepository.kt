package ru.rustore.sdk.pay.internal.payment.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.network.connection.Request
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

/** A payment as the server creates it: {purchaseId, invoiceId, purchaseType, paymentUrl?}. */
internal class PaymentDto(val purchaseId: String, val invoiceId: String, val purchaseType: String, val paymentUrl: String?)

/** Builds the payment calls; [connection] sends them. */
internal class PaymentRequestFactory(val connection: RequestFactory) {
    /**
     * POST api/v1/purchases/{id}/payment: [paymentType] is CARD, CARD_BINDING, SBP or SBER_PAY; the
     * redirect addresses, card binding, theme and return address go only when given.
     */
    fun buildPaymentRequest(
        successUrl: Url? = null,
        failureUrl: Url? = null,
        cardBindingId: String? = null,
        theme: SdkTheme? = null,
        returnUrl: Url? = null,
        paymentType: String,
        purchaseId: PurchaseId,
    ): Single<Request> = SingleCreator {
        val body = JSONObject().put("paymentType", paymentType).putOpt("successUrl", successUrl?.value)
            .putOpt("failUrl", failureUrl?.value).putOpt("cardBindingId", cardBindingId).putOpt("theme", theme?.name)
            .putOpt("returnUrl", returnUrl?.value)
        PostRequest("api/v1/purchases/${purchaseId.value}/payment", body.toString(), emptyMap())
    }
}

/** The payment calls' source: [requestFactory] sends them, replies become PaymentDto. */
internal class PaymentRemoteSource(val requestFactory: PaymentRequestFactory) {
    fun getPaymentDto(result: NetworkRequestResult): PaymentDto = JSONObject(result.responseBody).getJSONObject("body").run {
        PaymentDto(getString("purchaseId"), getString("invoiceId"), getString("purchaseType"), if (isNull("paymentUrl")) null else getString("paymentUrl"))
    }
}

/**
 * Reads a PaymentDto as its payment (j0 14-17, mapToPaymentWith*): [purchaseTypeMapper] reads the
 * purchase type; a missing or blank page address is reported to [logger]'s tracer and thrown.
 */
internal class PaymentLocalSource(val purchaseTypeMapper: PurchaseTypeRepository, val logger: Logger)

/** The payments: [dataSource] creates them on the server, [mapper] reads them. */
internal class PaymentRepository(val dataSource: PaymentRemoteSource, val mapper: PaymentLocalSource) {
    /** A payment of [paymentType] for [purchaseId] paid through [returnUrl]'s app, as [map] reads it. */
    fun <T> createPayment(paymentType: String, purchaseId: PurchaseId, returnUrl: Url, map: (PaymentDto) -> T): Single<T> {
        val requests = dataSource.requestFactory
        return requests.buildPaymentRequest(returnUrl = returnUrl, paymentType = paymentType, purchaseId = purchaseId)
            .flatMap(requests.connection::createRequest).map(dataSource::getPaymentDto).map(map)
    }
}
