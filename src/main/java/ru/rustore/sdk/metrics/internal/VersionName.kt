/*
 * Wraps a version string in an inline value class.
 */
package ru.rustore.sdk.metrics.internal

@JvmInline
internal value class VersionName(val value: String)
