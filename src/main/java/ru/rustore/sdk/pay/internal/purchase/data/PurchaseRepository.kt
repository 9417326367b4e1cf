/*
 * Turns a PurchaseDto into the public Purchase model in a fixed order: status first, then purchase
 * type, then the purchase built by the status's class. Product type names go through
 * productDataSource (ProductTypeMapper), except APPLICATION. Only product purchases are also
 * recorded in productPurchaseRepository's local source with timeProvider's time; subscription
 * purchases are not. IllegalArgumentException from any step is reported to logger's tracer and
 * rethrown unchanged.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.product.data.ProductDataSource
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.internal.time.data.TimeProvider
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.Currency
import ru.rustore.sdk.pay.model.Description
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchase
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.SubscriptionPurchase
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

/**
 * The purchase mapper: the product type picks the purchase form and the statuses it may have
 * (MultiCaseLambda 9 through [statusMapper]); an APPLICATION purchase is a product purchase of the
 * type [applicationPurchaseRepository] gives. Each product purchase's status goes to the local
 * source of [productPurchaseRepository], stamped by [timeProvider].
 */
class PurchaseRepository internal constructor(
    internal val productDataSource: ProductDataSource,
    internal val purchaseTypeRepository: PurchaseTypeRepository,
    internal val productPurchaseRepository: ProductPurchaseRepository,
    internal val applicationPurchaseRepository: ApplicationPurchaseRepository,
    internal val subscriptionRepository: SubscriptionRepository,
    internal val timeProvider: TimeProvider,
    internal val logger: Logger,
) {
    /**
     * Built once per repository and used by every mapToModel call. The status set it picks follows
     * dto.productType, not dto.purchaseType.
     */
    internal val statusMapper = PurchaseStatusMapper(subscriptionRepository, logger)

    /**
     * An unknown product type throws IllegalStateException (MultiCaseLambda 9 reports it); a status
     * outside the type's set, an unknown purchase type or a missing quantity or expiration date
     * throws IllegalArgumentException, reported to the tracer here.
     */
    fun mapToModel(dto: PurchaseDto): Purchase =
        try {
            // Status is mapped before anything else, so a failure here stops mapping before
            // anything is stored. IllegalStateException from it is not a subclass of
            // IllegalArgumentException, so it escapes the catch below without the tracer report
            // there.
            val status = statusMapper.map(PurchaseStatusDto(dto.productType, dto.status))
            // The purchase type is mapped separately from the product type, and the result goes
            // unchanged into either purchase form.
            val purchaseType = purchaseTypeRepository.map(dto.purchaseType)
            // The status's class picks the form. A ProductPurchaseStatus with productType
            // "APPLICATION" gives a ProductPurchase typed NON_CONSUMABLE_PRODUCT from
            // applicationPurchaseRepository. An unknown name such as "BUNDLE" makes
            // ProductTypeMapper throw IllegalArgumentException. The local source is written only
            // after the ProductPurchase is fully built, so a missing quantity or an unknown type
            // stores nothing.
            when (status) {
                is ProductPurchaseStatus -> ProductPurchase(
                    PurchaseId(dto.purchaseId), InvoiceId(dto.invoiceId), dto.orderId?.let(::OrderId),
                    purchaseType, status,
                    Description(dto.description), dto.purchaseTime, Price(dto.price), AmountLabel(dto.amountLabel),
                    Currency(dto.currency), dto.developerPayload?.let(::DeveloperPayload), dto.sandbox,
                    ProductId(dto.productId), Quantity(requireNotNull(dto.quantity) { "Quantity is required for a product purchase" }),
                    if (dto.productType == "APPLICATION") applicationPurchaseRepository.productType else productDataSource.productType(dto.productType),
                ).also { productPurchaseRepository.productDataLocalSource.put(it.purchaseId, status, timeProvider.now()) }
                is SubscriptionPurchaseStatus -> SubscriptionPurchase(
                    PurchaseId(dto.purchaseId), InvoiceId(dto.invoiceId), dto.orderId?.let(::OrderId),
                    purchaseType, status,
                    Description(dto.description), dto.purchaseTime, Price(dto.price), AmountLabel(dto.amountLabel),
                    Currency(dto.currency), dto.developerPayload?.let(::DeveloperPayload), dto.sandbox,
                    ProductId(dto.productId),
                    requireNotNull(dto.expirationDate) { "Expiration date is required for a subscription purchase" },
                    dto.gracePeriodEnabled,
                )
            }
        } catch (e: IllegalArgumentException) {
            // The same exception is rethrown after the report, so callers still see the failure;
            // other exception types pass through without this report.
            ru.ok.tracer.lite.crash.report.a.a(logger.tracer, e)
            throw e
        }
}
