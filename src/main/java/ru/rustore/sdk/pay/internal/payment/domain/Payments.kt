package ru.rustore.sdk.pay.internal.payment.domain

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Url

// The payments the server creates for a purchase: where to pay, and what purchase it pays.

/** A new card: the card form's page. */
internal data class PaymentWithNewCard(val paymentUrl: Url, val purchaseId: PurchaseId, val invoiceId: InvoiceId, val purchaseType: PurchaseType)

/** A saved card: the confirmation page, when the bank asks for one. */
internal data class PaymentWithSavedCard(val paymentUrl: Url?, val purchaseId: PurchaseId, val invoiceId: InvoiceId, val purchaseType: PurchaseType)

/** SberPay: the link the SberPay app opens. */
internal data class PaymentWithSberPay(val paymentUrl: Url, val purchaseId: PurchaseId, val invoiceId: InvoiceId, val purchaseType: PurchaseType)

/** SBP: the payment link, opened by the chosen bank's app under its scheme. */
internal data class PaymentWithSbp(val paymentUrl: Url, val purchaseId: PurchaseId, val invoiceId: InvoiceId, val purchaseType: PurchaseType)
