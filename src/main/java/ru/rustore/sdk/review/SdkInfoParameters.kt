package ru.rustore.sdk.review

/** The SDK info parameters that the "sdkInfo" metrics event carries. */
class SdkInfoParameters(@JvmField val parameters: Map<String, String>)
