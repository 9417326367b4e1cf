package ru.rustore.sdk.pay.internal.presentation.analytics

/** The purchase calls' analytics; PurchaseLauncher carries it for the confirm and cancel calls. */
internal class PayAnalytics
