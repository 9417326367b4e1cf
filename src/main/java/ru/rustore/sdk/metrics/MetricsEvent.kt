package ru.rustore.sdk.metrics

/** An analytics event for the metrics uploader: its name and string parameters. */
data class MetricsEvent(val name: String, val data: Map<String, String>)
