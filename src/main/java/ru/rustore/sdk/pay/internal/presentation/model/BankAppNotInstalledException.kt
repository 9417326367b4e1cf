package ru.rustore.sdk.pay.internal.presentation.model

/** The chosen bank's app ([bankName], payment links of scheme [bankApp]) is not installed. */
internal class BankAppNotInstalledException(val bankName: String, val bankApp: String) : RuntimeException("The app of bank $bankName is not installed")
