package ru.rustore.sdk.pay.internal.purchase.type.data

// Built by the container for ProductPurchaseInfoProvider; nothing reads it yet.
internal class PurchaseTypeRepository
