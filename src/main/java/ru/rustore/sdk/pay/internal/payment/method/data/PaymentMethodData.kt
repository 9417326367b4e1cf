package ru.rustore.sdk.pay.internal.payment.method.data

import io.flutter.plugin.platform.f
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.payment.method.card.data.CardInfoDto
import ru.rustore.sdk.pay.internal.payment.method.domain.BankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedBankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPayPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.UnknownPaymentMethod
import ru.rustore.sdk.pay.model.Url

/** A method as the payments API gives it: type CARD, CARD_BINDING (with cardInfo), SBP or SBER_PAY. */
internal data class PaymentMethodDto(val type: String, val cardInfo: CardInfoDto?)

internal class PaymentMethodDeserializer {
    fun deserialize(json: JSONObject) = PaymentMethodDto(
        json.getString("type"),
        json.optJSONObject("cardInfo")?.run {
            CardInfoDto(getString("cardBindingId"), getString("bankIcon"), getString("maskedNumber"), getString("paymentSystemIcon"), getString("paymentSystem"))
        },
    )
}

internal class PaymentMethodMapper {
    fun map(dto: PaymentMethodDto): PaymentMethod = when (dto.type) {
        "CARD" -> BankCardPaymentMethod
        "SBP" -> SbpPaymentMethod
        "SBER_PAY" -> SberPayPaymentMethod
        "CARD_BINDING" -> dto.cardInfo?.run { SavedBankCardPaymentMethod(cardBindingId, Url(bankIcon), maskedNumber, Url(paymentSystemIcon)) }
            ?: UnknownPaymentMethod
        else -> UnknownPaymentMethod
    }
}

/** The methods on offer for the current purchase. */
internal class PaymentMethodsRepository {
    @Volatile
    var methods: List<PaymentMethod> = emptyList()

    /** Keeps [offered] without SberPay when the Sber app is not installed, and returns it. */
    fun update(offered: List<PaymentMethod>, sberAppInstalled: Boolean): List<PaymentMethod> =
        offered.filter { sberAppInstalled || it != SberPayPaymentMethod }.also { methods = it }
}

/** The method chosen for the current purchase; the pay sheet follows [updates]. */
internal class LastUsedPaymentMethodRepository {
    val updates = f<PaymentMethod?>(1, 0)
    @Volatile
    var selectedMethod: PaymentMethod? = null

    fun save(method: PaymentMethod?) {
        selectedMethod = method
        updates.put(method)
    }
}
