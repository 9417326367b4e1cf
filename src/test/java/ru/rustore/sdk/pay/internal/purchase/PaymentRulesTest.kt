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
    private val payments = PaymentLocalSource(logger)
    private val requests = standInRequestFactory(RuntimeEnvironment.getApplication(), "https://127.0.0.1/")

    /** A payment passes only for the purchase it was asked for; a page address is required except a saved card's. */
    @Test
    fun paymentMustBeTheActivePurchasesAndHaveItsAddress() {
        val sbp = payments.mapToPaymentWithSbp(PaymentDto("p1", "i1", "ONE_STEP", "https://qr.example/p1"))
        val interactor = SbpPaymentInteractor(
            PaymentRepository(PaymentRemoteSource(PaymentRequestFactory(requests)), payments), UrlProvider(UrlDataSource(f())),
            ActivePurchaseRepository(ActivePurchaseDataSource()), logger,
        )
        assertEquals(sbp, SbpPaymentResultMapper(PurchaseId("p1"), interactor)(sbp))
        assertThrows(RuStorePaymentException.RuStorePaymentCommonException::class.java) { SbpPaymentResultMapper(PurchaseId("p2"), interactor)(sbp) }
        val savedCard = payments.mapToPaymentWithSavedCard(PaymentDto("p1", "i1", "ONE_STEP", null))
        assertNull(savedCard.paymentUrl)
        assertThrows(RuStorePaymentException.RuStorePaymentCommonException::class.java) { payments.mapToPaymentWithNewCard(PaymentDto("p1", "i1", "ONE_STEP", " ")) }
    }
}
