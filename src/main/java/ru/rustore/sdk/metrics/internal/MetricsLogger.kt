package ru.rustore.sdk.metrics.internal

/** The metrics graph's logger; the graph hands it around, nothing logs through it. */
class MetricsLogger
