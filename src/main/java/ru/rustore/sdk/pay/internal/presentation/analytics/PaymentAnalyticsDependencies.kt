/*
 * Exposes the AnalyticsConfig and AnalyticsSender it receives as generalParametersFactory and
 * sender, and does nothing else.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

internal class PaymentAnalyticsDependencies(
    generalAnalyticsParametersFactory: AnalyticsConfig,
    analyticsSender: AnalyticsSender
) {

    val generalParametersFactory = generalAnalyticsParametersFactory

    val sender = analyticsSender
}
