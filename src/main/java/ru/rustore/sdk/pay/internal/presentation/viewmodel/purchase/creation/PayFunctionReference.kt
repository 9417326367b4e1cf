/*
 * Wraps a bound method reference as a one-argument function: invoke picks the call by the kind
 * given at construction and casts the stored receiver and the argument to that call's types, so
 * each kind must come with its matching receiver.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.rustore.sdk.pay.internal.network.connection.Request
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDto
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository
import ru.rustore.sdk.pay.internal.user.data.AuthorizationStatusMapper

/**
 * A bound method reference of the pay calls: kind 8 is PurchaseRepository.mapToModel, kind 14 the
 * session mapper's mapToModel, any other kind and the one-argument form RequestFactory.createRequest.
 */
internal class PayFunctionReference(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Passes kind 0, which matches neither 8 nor 14, so invoke takes the else branch and hands
     * each argument to createRequest.
     */
    constructor(requestFactory: RequestFactory) : this(
        1, requestFactory, RequestFactory::class.java, "createRequest",
        "createRequest(Lru/rustore/sdk/pay/internal/network/connection/Request;)Lru/rustore/sdk/reactive/single/Single;", 0, 0,
    )

    /**
     * A receiver or argument of the wrong type fails with ClassCastException here at invoke, not
     * at construction.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        8 -> (boundReceiver as PurchaseRepository).mapToModel(arg as PurchaseDto)
        14 -> (boundReceiver as AuthorizationStatusMapper).mapToModel(arg as Session)
        else -> (boundReceiver as RequestFactory).createRequest(arg as Request)
    }
}
