package ru.rustore.sdk.pay.internal.payment.method.card.data

// The card sources behind CardRepository and SavedCardRepository; nothing reads them yet.
internal class CardCacheDataSource
internal class CardRemoteDataSource
