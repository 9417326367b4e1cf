package ru.rustore.sdk.pay.internal.sandbox.domain

import ru.rustore.sdk.pay.internal.sandbox.data.SandboxDataSource

/** Whether payments run in the sandbox, which charges nothing. */
internal class SandboxInteractor(private val dataSource: SandboxDataSource) {
    fun isSandbox() = dataSource.isSandbox()
}
