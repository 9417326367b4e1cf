package ru.rustore.sdk.pay.model

import java.io.Serializable

// The pay SDK's value types: each wraps one value, read as `.value`. Serializable, as some travel
// in a Bundle.

data class ProductId(val value: String) : Serializable
data class PurchaseId(val value: String) : Serializable
data class InvoiceId(val value: String) : Serializable
data class OrderId(val value: String) : Serializable
data class DeveloperPayload(val value: String) : Serializable
data class AppUserId(val value: String) : Serializable
data class AppUserEmail(val value: String) : Serializable
data class PackageName(val value: String) : Serializable
data class ConsoleApplicationId(val value: String) : Serializable
data class Url(val value: String) : Serializable
data class Title(val value: String) : Serializable
data class Description(val value: String) : Serializable
data class AmountLabel(val value: String) : Serializable
data class Currency(val value: String) : Serializable

/** Number of items bought. */
data class Quantity(val value: Int) : Serializable

/** An amount in hundredths of the currency unit. */
data class Price(val value: Int) : Serializable
