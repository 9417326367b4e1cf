package ru.rustore.sdk.pay.internal.purchase.product.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda
import ru.rustore.sdk.pay.internal.product.data.ProductTypeMapper
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.active.domain.PurchaseWithPreferredType
import ru.rustore.sdk.pay.internal.purchase.active.domain.TwoStepPurchase
import ru.rustore.sdk.pay.internal.purchase.domain.UnauthorizedSubscriptionException
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseDetails
import ru.rustore.sdk.pay.internal.purchase.product.domain.PurchasedProduct
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.DaySubscriptionPeriod
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.IntroTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.MonthSubscriptionPeriod
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.MonthlyTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod2
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.Tariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.UnknownTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.YearSubscriptionPeriod
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.YearlyTariff
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single

/**
 * Makes the purchase of a purchase call: POST api/v1/purchases/products/{productId} with the
 * preferred type (okhttp3.e 5), or .../twoStepPayment for the two-step call (preferences.b 14),
 * each with the scoring session id and the stored install id. The server answers with the purchase,
 * or with `{authUrl}` when the user must sign in first, which fails the call with
 * UnauthorizedSubscriptionException.
 */
internal class ProductPurchaseCreationSource(private val service: ProductRemoteService) {
    @Suppress("UNCHECKED_CAST")
    fun create(activePurchase: ActivePurchase): Single<ProductPurchase> =
        service.requestFactory.createRequest(request(activePurchase)).map(MultiCaseLambda(11, service)) as Single<ProductPurchase>

    private fun request(activePurchase: ActivePurchase) = when (val listener = activePurchase.listener) {
        TwoStepPurchase -> androidx.datastore.preferences.b(service, 14, activePurchase.params)()
        is PurchaseWithPreferredType -> okhttp3.e(service, activePurchase.params, listener, 5)()
    } as PostRequest
}

/** Reads the purchase that a purchase creation reply ({"body": …}) carries. */
internal object ProductPurchaseParser {
    /** The purchase as bought: `price` is for the whole quantity; a subscription's periods become its tariffs. */
    fun parse(responseBody: String): ProductPurchase {
        val body = JSONObject(responseBody).getJSONObject("body")
        if (body.has("authUrl")) throw UnauthorizedSubscriptionException(Url(body.getString("authUrl")))
        val price = Price(body.getInt("price"))
        val quantity = Quantity(body.getInt("quantity"))
        val periods = body.optJSONObject("subscriptionInfo")?.getJSONArray("periods")
        return ProductPurchase(
            PurchaseId(body.getString("purchaseId")),
            InvoiceId(body.getString("invoiceId")),
            body.optString("orderId").takeIf { it.isNotEmpty() }?.let(::OrderId),
            ProductId(body.getString("productId")),
            ProductTypeMapper.map(body.getString("productType")),
            PurchaseType.valueOf(body.getString("purchaseType")),
            ProductPurchaseDetails(quantity),
            body.optBoolean("sandbox"),
            PurchasedProduct(
                Title(body.getString("title")),
                Url(body.getString("imageUrl")),
                price,
                price,
                AmountLabel(body.getString("amountLabel")),
                quantity,
            ),
            List(periods?.length() ?: 0) { tariff(periods!!.getJSONObject(it)) },
        )
    }

    /** `{period, duration, price?}`: PROMO, START and STANDARD are shown; the others (grace, hold) are not. */
    private fun tariff(json: JSONObject): Tariff {
        val price = Price(json.optInt("price"))
        return when (json.getString("period")) {
            "PROMO" -> MonthlyTariff(price, period(json.getString("duration")))
            "START" -> IntroTariff(price, period(json.getString("duration")))
            "STANDARD" -> YearlyTariff(price, period(json.getString("duration")))
            else -> UnknownTariff
        }
    }

    /** An ISO-8601 duration of days, weeks, months or years, e.g. P7D, P1M, P1Y. */
    private fun period(duration: String): SubscriptionPeriod2 {
        val (count, unit) = Regex("P(\\d+)([DWMY])").matchEntire(duration)?.destructured
            ?: throw IllegalArgumentException("Unsupported period duration: $duration")
        return when (unit) {
            "D" -> DaySubscriptionPeriod(count.toInt())
            "W" -> DaySubscriptionPeriod(count.toInt() * 7)
            "M" -> MonthSubscriptionPeriod(count.toInt())
            else -> YearSubscriptionPeriod(count.toInt())
        }
    }
}
