/*
 * Declares two purchase data classes with no members; the repository takes its remote source, the
 * product, application and subscription repositories and a logger at construction.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import io.flutter.embedding.engine.systemchannels.o
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository

// The purchase data classes the container builds; nothing reads them yet.
internal class PurchaseDataRemoteSource
/**
 * None of its parameters is declared val, so each is seen only during construction and no property
 * keeps them.
 */
internal class PurchaseDataRepository(remote: o, products: ProductPurchaseRepository, applications: ApplicationPurchaseRepository, subscriptions: SubscriptionRepository, logger: Logger)
