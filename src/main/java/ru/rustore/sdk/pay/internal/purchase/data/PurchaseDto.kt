/*
 * Holds a purchase as read from the server's JSON, with one shape for product and subscription
 * purchases. fromJson copies each key into a field: required keys go through the throwing getters,
 * and optional ones through ReviewUtils.getStringOrNull or a null check. PurchaseRemoteSource then
 * feeds these objects to PurchaseRepository.mapToModel.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import org.json.JSONObject
import ru.rustore.sdk.review.ReviewUtils

/**
 * A purchase as the server sends it. [quantity] comes with product purchases, [expirationDate] and
 * [gracePeriodEnabled] with subscriptions.
 */
class PurchaseDto(
    val purchaseId: String,
    val invoiceId: String,
    val orderId: String?,
    val purchaseType: String,
    val status: String,
    val description: String,
    val purchaseTime: String?,
    val price: Int,
    val amountLabel: String,
    val currency: String,
    val developerPayload: String?,
    val sandbox: Boolean,
    val productId: String,
    val productType: String,
    val quantity: Int?,
    val expirationDate: String?,
    val gracePeriodEnabled: Boolean,
) {
    /**
     * The status field comes from the "purchaseStatus" key, not "status". quantity is null when
     * its key is absent or JSON null, since isNull is true for both. gracePeriodEnabled falls back
     * to false when the key is absent, through optBoolean.
     */
    companion object {
        /** A missing required key throws JSONException. */
        fun fromJson(json: JSONObject) = PurchaseDto(
            json.getString("purchaseId"),
            json.getString("invoiceId"),
            ReviewUtils.getStringOrNull(json, "orderId"),
            json.getString("purchaseType"),
            json.getString("purchaseStatus"),
            json.getString("description"),
            ReviewUtils.getStringOrNull(json, "purchaseTime"),
            json.getInt("price"),
            json.getString("amountLabel"),
            json.getString("currency"),
            ReviewUtils.getStringOrNull(json, "developerPayload"),
            json.getBoolean("sandbox"),
            json.getString("productId"),
            json.getString("productType"),
            if (json.isNull("quantity")) null else json.getInt("quantity"),
            ReviewUtils.getStringOrNull(json, "expirationDate"),
            json.optBoolean("gracePeriodEnabled"),
        )
    }
}
