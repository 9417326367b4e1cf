/*
 * Stores its AnalyticsConfig and AnalyticsSender as generalParametersFactory and sender and adds
 * no behaviour.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

internal class ScreenAnalyticsDependencies(
    generalAnalyticsParametersFactory: AnalyticsConfig, analyticsSender: AnalyticsSender,
) {

    val generalParametersFactory = generalAnalyticsParametersFactory

    val sender = analyticsSender
}
