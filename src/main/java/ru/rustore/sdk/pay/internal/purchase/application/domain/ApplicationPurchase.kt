package ru.rustore.sdk.pay.internal.purchase.application.domain

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url

/** A purchase of the app itself; [info] is the app's icon and title. */
internal data class ApplicationPurchase(val purchaseId: PurchaseId, val invoiceId: InvoiceId, val info: ApplicationInfo)

internal data class ApplicationInfo(val icon: Url, val title: Title)
