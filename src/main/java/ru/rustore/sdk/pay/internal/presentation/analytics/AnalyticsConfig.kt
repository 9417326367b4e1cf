package ru.rustore.sdk.pay.internal.presentation.analytics

/** The source of the common SDK parameters each analytics event starts with. */
internal interface AnalyticsConfig {
    fun create(): Map<String, String>
}
