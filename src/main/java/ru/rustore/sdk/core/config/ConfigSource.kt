package ru.rustore.sdk.core.config

/** Which kind of app uses the SDK. */
enum class ConfigSource { FLUTTER }
