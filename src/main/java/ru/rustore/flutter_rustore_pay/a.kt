package ru.rustore.flutter_rustore_pay

import ru.rustore.sdk.pay.model.UserAuthorizationStatus

/** Task listener of the authorization status call: answers whether the user is authorized, or the error. */
class a(private val callback: Function1<Any?, Any?>) : ru.rustore.sdk.core.tasks.e, ru.rustore.sdk.core.tasks.d {
    override fun onSuccess(result: Any?) {
        callback.invoke(kotlin.i(result == UserAuthorizationStatus.AUTHORIZED))
    }

    override fun onFailure(error: Throwable) {
        callback.invoke(kotlin.i(kotlin.h(error)))
    }
}
