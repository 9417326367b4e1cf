package ru.rustore.sdk.pay.internal.payment.method.domain

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.bank.data.BankChannelHolder
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRequestBuilder
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDeserializer
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository
import ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewModel
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single

/** A purchase's payment methods, the chosen one and the amount to pay. */
internal data class PaymentMethodsInfo(val methods: List<PaymentMethod>, val selected: PaymentMethod, val amountLabel: AmountLabel)

/** Loads the methods of a purchase; the user's choice is kept in [preferences]. */
internal class PaymentMethodsUseCase(
    private val requestFactory: RequestFactory,
    private val repository: PaymentMethodsRepository,
    val preferences: LastUsedPaymentMethodRepository,
    private val appInstallationStatus: BankChannelHolder,
) {
    /**
     * From the payment extras (SberPay only with the Sber app) and the purchase; the choice is the
     * one kept here, else the server's, else the first method, each only while it is offered.
     */
    fun load(purchaseId: PurchaseId): Single<PaymentMethodsInfo> =
        body(PaymentExtrasRequestBuilder(purchaseId, 0)() as GetRequest).flatMap { extras ->
            val read = { json: JSONObject -> PaymentMethodMapper().map(PaymentMethodDeserializer().deserialize(json)) }
            val offered = extras.getJSONArray("availablePaymentMethods").let { array -> (0 until array.length()).map { read(array.getJSONObject(it)) } }
            val methods = repository.update(offered.filter { it != UnknownPaymentMethod }, appInstallationStatus.channel.g(PackageName(SberPayViewModel.SBER_PACKAGE)).installed)
            val selected = listOfNotNull(preferences.selectedMethod, extras.optJSONObject("selectedPaymentMethod")?.let(read))
                .firstOrNull { it in methods } ?: methods.first()
            body(PaymentExtrasRequestBuilder(purchaseId, 1)() as GetRequest).map { purchase ->
                PaymentMethodsInfo(methods, selected, AmountLabel(purchase.getString("amountLabel")))
            }
        }

    private fun body(request: GetRequest): Single<JSONObject> =
        requestFactory.createRequest(request).map { JSONObject(it.responseBody).getJSONObject("body") }
}
