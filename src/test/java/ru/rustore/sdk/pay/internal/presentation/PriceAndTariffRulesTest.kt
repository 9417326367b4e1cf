package ru.rustore.sdk.pay.internal.presentation

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponDataSource
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponLocalSource
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponCancelSelectionResultMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapper
import ru.rustore.sdk.pay.internal.coupon.data.network.CouponNetworkClient
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepositoryParams
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository
import ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper
import ru.rustore.sdk.pay.internal.presentation.mapper.PriceUiMapper
import ru.rustore.sdk.pay.internal.presentation.mapper.TariffListMapper
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.navigation.PurchaseCreationCallback
import ru.rustore.sdk.pay.internal.presentation.tariff.PromoTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.StandardTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.StartTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.Tariff
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.SubscriptionPurchaseState
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseDataSource
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseDetails
import ru.rustore.sdk.pay.internal.purchase.product.domain.PurchasedProduct
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultDataSource
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.DaySubscriptionPeriod
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.IntroTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.MonthSubscriptionPeriod
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.MonthlyTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.UnknownTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.YearSubscriptionPeriod
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.YearlyTariff
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url

/** Money in hundredths as the sheet writes it, and the subscription tariffs' titles, lines and cells. */
@RunWith(RobolectricTestRunner::class)
class PriceAndTariffRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val logger = Logger(ru.ok.tracer.lite.crash.report.a(ru.ok.tracer.lite.upload.UploadWorkerHolder(context, 0)))

    @Test
    fun prices() {
        assertEquals(listOf("99,50 ₽", "99 ₽", "123,40 ₽", "0,05 ₽"), listOf(9950, 9900, 12340, 5).map { PriceUiMapper().formatPrice(Price(it)) })
        assertEquals(listOf("100 ₽", "123,45 ₽"), listOf(10000L, 12345L).map(NominalUiMapper::formatNominal))
    }

    /** Periods keep their order, unknown ones go; promo, start and standard periods are told apart in the sheet. */
    @Test
    fun tariffs() {
        val month = MonthSubscriptionPeriod(1)
        val mapped = TariffListMapper(PriceUiMapper(), logger).mapTariffs(listOf(
            YearlyTariff(Price(29900), YearSubscriptionPeriod(1)), UnknownTariff, MonthlyTariff(Price(0), DaySubscriptionPeriod(3)), IntroTariff(Price(9900), month),
        ))
        assertEquals("[Standard(price=299 ₽, interval=Year(count=1)), Promo(price=0 ₽, interval=Day(count=3)), Start(price=99 ₽, interval=Month(count=1))]", mapped.toString())

        val sheet = sheet()
        val cells = listOf(R.id.promo_tariff_cell, R.id.start_tariff_cell, R.id.standard_tariff_cell)
        fun render(vararg tariffs: Tariff): List<String> {
            PurchaseCreationCallback(sheet, 1).invoke(SubscriptionPurchaseState(purchase(), false, false, null, tariffs.toList(), emptyList(), true))
            val view = sheet.requireView()
            return listOf(R.id.price, R.id.purchase_interval, R.id.promo_tariff_interval, R.id.start_tariff_interval, R.id.standard_tariff_interval,
                R.id.subscription_total_price, R.id.purchase_button).map { view.findViewById<TextView>(it)!!.text.toString() } +
                cells.filter { view.findViewById<View>(it)!!.visibility == View.VISIBLE }.size.toString()
        }
        assertEquals(listOf("299 ₽ за месяц", "Подписка продлевается автоматически", "", "", "Период подписки: месяц", "299 ₽", "Оплатить 299 ₽", "1"),
            render(StandardTariff("299 ₽", month)))
        assertEquals(listOf("Месяц за 99 ₽", "Далее 299 ₽", "", "Месяц", "далее — месяц", "99 ₽", "Оплатить 99 ₽", "2"),
            render(StartTariff("99 ₽", month), StandardTariff("299 ₽", month)))
        assertEquals(listOf("день бесплатно", "", "День", "", "", "0 ₽", "Попробовать бесплатно", "1"),
            render(PromoTariff("0 ₽", DaySubscriptionPeriod(1))))
    }

    private fun purchase() = ProductPurchase(
        PurchaseId("p1"), InvoiceId("i1"), null, ProductId("premium"), ProductType.SUBSCRIPTION, PurchaseType.ONE_STEP,
        ProductPurchaseDetails(Quantity(1)), false,
        PurchasedProduct(Title("Премиум"), Url("https://127.0.0.1:1/premium.png"), Price(0), Price(0), AmountLabel("0"), Quantity(1)), emptyList(),
    )

    /** The pay sheet's fragment on screen, its view model with no purchase call to serve. */
    private fun sheet(): PurchaseCreationFragment {
        val requests = standInRequestFactory(context, "https://127.0.0.1:1/")
        val coupons = CouponRepository(CouponDataSource())
        val couponMapper = CouponDtoMapper()
        val cache = CouponCache()
        val useCase = CouponUseCase(
            CouponRepositoryParams(CouponLocalSource(CouponNetworkClient(requests), CouponDeserializer()), cache, CouponMapper(couponMapper), CouponCancelSelectionResultMapper(couponMapper)),
            coupons,
        )
        val component = PaySheetComponent(
            context, logger, requests, standInProductService(context, requests), NavigationController(context), ActivePurchaseUseCase(ActivePurchaseRepository(ActivePurchaseDataSource())),
            PurchaseResultRepository(PurchaseResultDataSource()), useCase, coupons, cache, PaymentMethodsRepository(), LastUsedPaymentMethodRepository(),
        ) { false }.standInAnalytics()
        PaySheetComponent.provider = { component }
        return PurchaseCreationFragment().also { payActivity().show(it) }
    }
}
