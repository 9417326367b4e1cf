package ru.cydatia.sdk.exc

/** Thrown when the SDK is used before it can be (no application context) or with a missing argument. */
open class CybertonicaInitializationException(message: String? = null) : RuntimeException(message)

/** A setting or start argument that is missing or fails its check. */
class InvalidConfigurationException(key: String, value: String?) :
    CybertonicaInitializationException("Invalid value for $key: $value")
