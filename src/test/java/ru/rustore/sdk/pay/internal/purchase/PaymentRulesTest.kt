/*
 * Checks the rules a payment must meet before the purchase flow accepts it. map() applies one
 * mapping of PaymentLocalSource, picked by a kind number, to a PaymentDto, so the same fields can
 * be read as different payment forms. The SBP payment then passes through SbpPaymentResultMapper,
 * which returns it only when its purchase id matches the id the mapper was built with. The mapping
 * itself rejects a blank page address.
 */
package ru.rustore.sdk.pay.internal.purchase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.collections.builders.f
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.presentation.standInRequestFactory
import ru.rustore.sdk.pay.internal.payment.data.PaymentDto
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSavedCard
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.internal.payment.data.PaymentLocalSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.data.PaymentRequestFactory
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentInteractor
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentResultMapper
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseDataSource
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.internal.url.data.UrlDataSource
import ru.rustore.sdk.pay.internal.url.data.UrlProvider

@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {
    private val logger = Logger(ru.ok.tracer.lite.crash.report.a(ru.ok.tracer.lite.upload.UploadWorkerHolder(RuntimeEnvironment.getApplication(), 0)))
    /**
     * The same local source serves map() and the repository the interactor uses.
     */
    private val payments = PaymentLocalSource(PurchaseTypeRepository(), logger)
    private val requests = standInRequestFactory(RuntimeEnvironment.getApplication(), "https://127.0.0.1/")

    /** j0's [kind] (14-17) reads [dto] as its payment. */
    private fun map(kind: Int, dto: PaymentDto) = kotlinx.coroutines.j0(1, payments, PaymentLocalSource::class.java, "map", "", 0, kind).invoke(dto)

    /** A payment passes only for the purchase it was asked for; a page address is required except a saved card's. */
    @Test
    fun paymentMustBeTheActivePurchasesAndHaveItsAddress() {
        // Kind 17 reads this DTO as a PaymentWithSbp; if it gave any other type, the cast would
        // fail the test.
        val sbp = map(17, PaymentDto("p1", "i1", "ONE_STEP", "https://qr.example/p1")) as PaymentWithSbp
        val interactor = SbpPaymentInteractor(
            PaymentRepository(PaymentRemoteSource(PaymentRequestFactory(requests)), payments), UrlProvider(UrlDataSource(f())),
            ActivePurchaseRepository(ActivePurchaseDataSource()), logger,
        )
        // When the purchase id matches (p1), the mapper hands back the payment it was given,
        // unchanged.
        assertEquals(sbp, SbpPaymentResultMapper(PurchaseId("p1"), interactor)(sbp))
        // Asking for p2 with a payment that belongs to p1 throws the common payment exception.
        assertThrows(RuStorePaymentException.RuStorePaymentCommonException::class.java) { SbpPaymentResultMapper(PurchaseId("p2"), interactor)(sbp) }
        // Kind 15 reads the DTO as a saved-card payment, where a null address is accepted and
        // stays null.
        val savedCard = map(15, PaymentDto("p1", "i1", "ONE_STEP", null)) as PaymentWithSavedCard
        assertNull(savedCard.paymentUrl)
        // Kind 14 with a whitespace-only address throws, so blank text counts as a missing
        // address.
        assertThrows(RuStorePaymentException.RuStorePaymentCommonException::class.java) { map(14, PaymentDto("p1", "i1", "ONE_STEP", " ")) }
    }
}
