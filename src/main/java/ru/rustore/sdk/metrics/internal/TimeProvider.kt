package ru.rustore.sdk.metrics.internal

/** The metrics graph's clock; the send bridge receives it, nothing reads it. */
class TimeProvider
