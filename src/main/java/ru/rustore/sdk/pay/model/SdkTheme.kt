package ru.rustore.sdk.pay.model

/** Theme of the pay sheet. */
enum class SdkTheme { LIGHT, DARK }
