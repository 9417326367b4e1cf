package ru.rustore.sdk.review

/** The SDK info that the "sdkInfo" metrics event carries in a. */
class g(@JvmField val a: Map<String, String>)
