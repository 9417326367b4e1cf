package ru.rustore.flutter_rustore_pay

import ru.rustore.sdk.pay.model.UserAuthorizationStatus

/** Task listener of the authorization status call: answers whether the user is authorized, or the error. */
class AuthorizationStatusReplyListener(private val callback: Function1<Any?, Any?>) : ru.rustore.sdk.core.tasks.OnSuccessListener, ru.rustore.sdk.core.tasks.OnFailureListener {
    override fun onSuccess(result: Any?) {
        callback.invoke(kotlin.i(result == UserAuthorizationStatus.AUTHORIZED))
    }

    override fun onFailure(error: Throwable) {
        callback.invoke(kotlin.i(kotlin.h(error)))
    }
}
