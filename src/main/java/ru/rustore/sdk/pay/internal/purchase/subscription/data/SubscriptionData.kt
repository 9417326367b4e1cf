package ru.rustore.sdk.pay.internal.purchase.subscription.data

// The subscription sources the container builds; nothing reads them yet.
internal class SubscriptionLocalSource
internal class SubscriptionRepository
