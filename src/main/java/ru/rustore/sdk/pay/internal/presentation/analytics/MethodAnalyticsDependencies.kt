/*
 * Keeps the given AnalyticsConfig and AnalyticsSender as generalParametersFactory and sender, with
 * no logic of its own.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

internal class MethodAnalyticsDependencies(
    generalAnalyticsParametersFactory: AnalyticsConfig,
    analyticsSender: AnalyticsSender
) {

    val generalParametersFactory = generalAnalyticsParametersFactory

    val sender = analyticsSender
}
