package ru.rustore.sdk.core.exception

/** An error of the store app or its bound services. Callers pass kind 0; nothing reads it. */
open class RuStoreException(message: String) : RuntimeException(message) {
    constructor(message: String, @Suppress("UNUSED_PARAMETER") kind: Int) : this(message)
}

/** Neither store package is installed. */
class RuStoreNotInstalledException : RuStoreException("RuStore is not installed")

/** The store is installed but no service answers the SDK's action. */
class RuStoreOutdatedException : RuStoreException("RuStore is outdated")

/** The store's error code 1005. */
class a : RuStoreException("Error code is 1005")

/** The store's error code 1004. */
class e : RuStoreException("Error code is 1004")

/** The store's error code 1001. */
class f : RuStoreException("Error code is 1001")
