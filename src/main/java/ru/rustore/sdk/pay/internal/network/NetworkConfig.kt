package ru.rustore.sdk.pay.internal.network

/**
 * Network settings: [apiUrl] is the payments API's base address, ending in "/"; by default the
 * setting `payments.api.url` (a system property), else the placeholder host.
 */
internal class NetworkConfig(
    val apiUrl: String = System.getProperty("payments.api.url") ?: "https://api.payments.example/",
)
