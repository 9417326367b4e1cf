package ru.rustore.sdk.pay.internal.payment.method.data

// Short names the merged files (androidx.datastore.core.L, h0) use for this package's classes.
internal object b {
    fun a(json: org.json.JSONObject) = PaymentMethodDeserializer().deserialize(json)
}
