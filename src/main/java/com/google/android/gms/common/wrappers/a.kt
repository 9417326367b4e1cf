package com.google.android.gms.common.wrappers

import ru.rustore.sdk.pay.model.InvoiceId

// The purchase events' shared entries: the purchase's kind and its invoice.
internal object a {
    fun c(entries: MutableMap<String, String>, rustorePayment: String, invoiceId: InvoiceId) {
        entries["rustore_payment"] = rustorePayment
        entries["invoiceId"] = invoiceId.value
    }
}
