/*
 * Checks how a purchase reply becomes a model. json() builds one fixed reply in which only
 * productType and purchaseStatus vary; PurchaseDto.fromJson parses it, and the repository's
 * mapToModel picks the purchase form. The product type decides between ProductPurchase and
 * SubscriptionPurchase, and also which status set the status text must belong to. A status from
 * the wrong set raises IllegalArgumentException, and an unknown type raises IllegalStateException.
 * A separate test maps each session class to a user authorization status.
 */
package ru.rustore.sdk.pay.internal.purchase

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.rustore.sdk.pay.internal.network.session.AnonymousSession
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.WebSession
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDto
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.pay.internal.presentation.standInPurchaseRepository
import ru.rustore.sdk.pay.internal.presentation.standInRequestFactory
import ru.rustore.sdk.pay.internal.user.data.AuthorizationStatusMapper
import ru.rustore.sdk.pay.model.*

@RunWith(RobolectricTestRunner::class)
class PurchaseMappingTest {
    // Every field a purchase can carry is filled in, so a test can remove one, as
    // missingRequiredFieldFails removes invoiceId, and watch parsing fail.
    private fun json(productType: String, status: String) = JSONObject(mapOf(
        "purchaseId" to "p1", "invoiceId" to "i1", "purchaseType" to "TWO_STEP", "purchaseStatus" to status,
        "description" to "Coins", "price" to 9900, "amountLabel" to "99 ₽", "currency" to "RUB", "sandbox" to false,
        "productId" to "coins", "productType" to productType, "quantity" to 2, "expirationDate" to "2030-01-01",
    ))

    private val logger = ru.rustore.sdk.pay.internal.logging.Logger(ru.ok.tracer.lite.crash.report.a(ru.ok.tracer.lite.upload.UploadWorkerHolder(RuntimeEnvironment.getApplication(), 0)))
    private val purchases = standInPurchaseRepository(RuntimeEnvironment.getApplication(), standInRequestFactory(RuntimeEnvironment.getApplication(), "https://127.0.0.1/"), logger)

    private fun map(productType: String, status: String) = purchases.mapToModel(PurchaseDto.fromJson(json(productType, status)))

    /** The product type picks the purchase form and the statuses it may have (an app's is a non-consumable product's); other types fail. */
    @Test
    fun statusByProductType() {
        // A CONSUMABLE reply becomes a ProductPurchase of type CONSUMABLE_PRODUCT, with each reply
        // field in its typed wrapper.
        assertEquals(ProductPurchase(PurchaseId("p1"), InvoiceId("i1"), null, PurchaseType.TWO_STEP, ProductPurchaseStatus.PAID,
            Description("Coins"), null, Price(9900), AmountLabel("99 ₽"), Currency("RUB"), null, false, ProductId("coins"),
            Quantity(2), ProductType.CONSUMABLE_PRODUCT), map("CONSUMABLE", "PAID"))
        assertEquals(ProductType.NON_CONSUMABLE_PRODUCT, (map("NON_CONSUMABLE", "CONFIRMED") as ProductPurchase).productType)
        // SUBSCRIPTION gives a SubscriptionPurchase, whose status comes from
        // SubscriptionPurchaseStatus and whose expirationDate is the reply's text as is.
        val subscription = map("SUBSCRIPTION", "ACTIVE") as SubscriptionPurchase
        assertEquals(SubscriptionPurchaseStatus.ACTIVE to "2030-01-01", subscription.status to subscription.expirationDate)
        // ACTIVE is only a subscription status, so a consumable with it is rejected, just as PAID
        // is rejected on a subscription.
        assertThrows(IllegalArgumentException::class.java) { map("CONSUMABLE", "ACTIVE") }
        assertThrows(IllegalArgumentException::class.java) { map("SUBSCRIPTION", "PAID") }
        // APPLICATION is read as a non-consumable product and takes product statuses.
        assertEquals(ProductType.NON_CONSUMABLE_PRODUCT to ProductPurchaseStatus.PAID, (map("APPLICATION", "PAID") as ProductPurchase).let { it.productType to it.status })
        // After these mappings, the product data local source holds PAID for p1.
        assertEquals(ProductPurchaseStatus.PAID, purchases.productPurchaseRepository.productDataLocalSource.statuses[PurchaseId("p1")])
        // An unknown product type fails with IllegalStateException, unlike the
        // IllegalArgumentException for a wrong status.
        assertThrows(IllegalStateException::class.java) { map("GAME", "PAID") }
    }

    /** A purchase without a required field fails the reply. */
    @Test
    fun missingRequiredFieldFails() {
        // invoiceId is required, so removing it makes parsing throw JSONException instead of
        // giving a null.
        assertThrows(JSONException::class.java) { PurchaseDto.fromJson(json("CONSUMABLE", "PAID").apply { remove("invoiceId") }) }
    }

    /** The store app's session and a web sign-in mean a signed-in user, an anonymous session does not. */
    @Test
    fun sessionToAuthorizationStatus() {
        // All three sessions carry the same values, so only the session class decides the status.
        assertEquals(
            listOf(UserAuthorizationStatus.AUTHORIZED, UserAuthorizationStatus.AUTHORIZED, UserAuthorizationStatus.UNAUTHORIZED),
            listOf(AuthorizedSession("u", "t", false), WebSession("u", "t", false), AnonymousSession("u", "t", false)).map { AuthorizationStatusMapper().mapToModel(it) },
        )
    }
}
