package ru.rustore.sdk.pay.internal.presentation.analytics

/**
 * Bundles the parameters factory and the sender used for flow analytics.
 */
internal class FlowAnalyticsDependencies(
    generalAnalyticsParametersFactory: AnalyticsConfig,
    analyticsSender: AnalyticsSender
) {

    val generalParametersFactory = generalAnalyticsParametersFactory

    val sender = analyticsSender
}
