package ru.rustore.sdk.metrics

/** A metrics event as the review SDK's repository receives it, before it becomes a MetricsEvent. */
class MetricsDto(val name: String, val data: Map<String, String>)
