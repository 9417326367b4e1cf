package ru.rustore.sdk.pay.internal.bank.domain

import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.Url

/** A bank that pays by SBP: its app [packageName] opens payment links under [scheme]. */
internal data class BankApp(val info: BankInfo, val logo: Url, val packageName: PackageName, val scheme: String)

internal data class BankInfo(val name: String)

/** kotlinx.coroutines.j0 20's name of a bank. */
internal typealias Bank = BankApp

/** The merged file h0's name of a bank (branch 24). */
internal typealias b = BankApp
