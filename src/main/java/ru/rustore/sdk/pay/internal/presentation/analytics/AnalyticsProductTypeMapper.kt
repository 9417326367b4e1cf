package ru.rustore.sdk.pay.internal.presentation.analytics

/** Values of the analytics parameters. */
object AnalyticsProductTypeMapper {
    /** A flag as the parameter text "true" or "false". */
    fun mapBoolean(value: Boolean) = value.toString()
}
