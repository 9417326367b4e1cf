/*
 * Receives Binder callbacks from remote services for seven interfaces and turns each incoming
 * transaction into a call on a client-side handler. Each constructor fixes callbackKind, stores
 * the handler in b and registers one interface descriptor, so one instance serves one interface.
 * onTransact switches on callbackKind, checks the caller's descriptor, then reads the parcel in
 * the order the remote side wrote it. For the store interfaces, transaction 1 carries the success
 * payload and transaction 2 an error code, usually with a message; the app set interface gets both
 * status and id in transaction 1. Error codes are mapped to RuStoreException subclasses before the
 * error callback runs, and the two review flows unbind their service connection once either
 * callback has fired.
 */
package com.google.android.gms.internal.appset

import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.common.api.Status
import org.json.JSONObject
import ru.rustore.sdk.review.errors.RuStoreInvalidReviewInfo
import ru.rustore.sdk.review.errors.RuStoreRequestLimitReached
import ru.rustore.sdk.review.errors.RuStoreReviewExists
import ru.rustore.sdk.review.model.ReviewInfo
import unnamed.concatIntAndString

/**
 * Binder stub shared by several callback interfaces; [callbackKind] selects the interface and [b] holds its handler.
 */
class f : Binder, IInterface {
    /**
     * Selects the branch of onTransact: 0 app set id, 1 analytics, 2 install identifier, 3 payment
     * info, 4 launch review, 5 request review, 6 user profile; any value other than 0 to 5 lands
     * in the user profile branch.
     */
    @JvmField
    val callbackKind: Int

    /**
     * Handler for the chosen interface, stored untyped and cast back in onTransact to the type its
     * constructor took; the cast relies on each constructor pairing its kind with its own
     * parameter type, otherwise ClassCastException would follow.
     */
    @JvmField
    val b: Any?

    constructor(task: com.google.android.gms.tasks.TaskCompletionSource<Any?>?) : super() {
        // Kind 0 completes a Tasks completion source; unlike the other kinds, its branch checks
        // the descriptor through interfaceDescriptor rather than a literal string.
        callbackKind = 0
        b = task
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback")
    }

    /**
     * The Byte carries no value into the object; it only tells this overload apart from the
     * analytics one that takes the same connection type, and it yields kind 4.
     */
    constructor(connection: ru.rustore.sdk.analytics.ProviderServiceConnection?, marker: Byte) : super() {
        callbackKind = 4
        b = connection
        attachInterface(this, "ru.vk.store.provider.review.LaunchReviewFlowCallback")
    }

    constructor(callbacks: ru.rustore.sdk.install.identifier.internal.data.d?) : super() {
        callbackKind = 2
        b = callbacks
        attachInterface(this, "ru.vk.store.sdk.install.identifier.InstallIdentifierCallback")
    }

    constructor(callbacks: ru.rustore.sdk.pay.internal.network.session.authorized.PaymentServiceConnection?) : super() {
        callbackKind = 3
        b = callbacks
        attachInterface(this, "ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
    }

    constructor(reviewFlow: ru.rustore.sdk.review.ReviewServiceConnection?) : super() {
        callbackKind = 5
        b = reviewFlow
        attachInterface(this, "ru.vk.store.provider.review.RequestReviewFlowCallback")
    }

    constructor(connection: ru.rustore.sdk.analytics.ProviderServiceConnection?) : super() {
        callbackKind = 1
        b = connection
        attachInterface(this, "ru.vk.store.provider.analytics.AnalyticsProviderCallback")
    }

    /**
     * As with the launch review overload, the Byte only separates this from the kind 2 constructor
     * with the same parameter type, giving kind 6.
     */
    constructor(callbacks: ru.rustore.sdk.install.identifier.internal.data.d?, marker: Byte) : super() {
        callbackKind = 6
        b = callbacks
        attachInterface(this, "ru.vk.store.provider.user.UserProfileProviderCallback")
    }

    /**
     * A local Binder is its own IBinder, so this instance itself is returned.
     */
    override fun asBinder(): IBinder {
        val kind = callbackKind
        return this
    }

    @Throws(RemoteException::class)
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val callback = b
        // Stays true unless a code is left to the base Binder and it declines, or the app set
        // branch receives a code other than 1.
        var handled = true
        // 16777215 is the last user transaction code, 1598968902 the interface query
        when (callbackKind) {
            0 -> {
                // Codes above the user range go to the base class first; if it does not handle
                // them, flow reaches the code == 1 check below, which fails, so the method returns
                // false.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return handled
                    }
                } else {
                    // Codes in the user range, and also zero or negative ones, must carry the
                    // descriptor registered by attachInterface, or enforceInterface throws
                    // SecurityException.
                    data.enforceInterface(interfaceDescriptor!!)
                }
                if (code == 1) {
                    // Each parcelable is preceded by a presence flag
                    val statusCreator = Status.CREATOR
                    a.a
                    val status = if (data.readInt() == 0) null else statusCreator.createFromParcel(data)
                    val idCreator = com.google.android.gms.appset.c.CREATOR
                    // The id is read only after the status, matching the sender's write order;
                    // swapping the reads would misparse the parcel.
                    val appSetId = if (data.readInt() == 0) null else idCreator.createFromParcel(data)
                    var appSetIdInfo: Any? = null
                    if (appSetId != null) {
                        // Rebuilds the public result from the parcelled object's b and c fields;
                        // without an id, appSetIdInfo stays null, and a successful status still
                        // completes the task with null.
                        appSetIdInfo = com.google.android.gms.appset.b(appSetId.b, appSetId.c)
                    }
                    // The status presence flag must be nonzero: a missing status throws
                    // NullPointerException here, before the task is touched.
                    val statusCode = status!!.b
                    val task = b as com.google.android.gms.tasks.TaskCompletionSource<Any?>
                    // A status code of zero or below completes the task with the id; for example,
                    // 0 sets the result, while 8 fails it.
                    if (statusCode <= 0) {
                        task.setResult(appSetIdInfo)
                    } else {
                        // Status.d decides the exception type: j when it is present, d otherwise;
                        // both wrap the same status.
                        task.setException(
                            if (status.d != null) com.google.android.gms.common.api.j(status)
                            else com.google.android.gms.common.api.d(status)
                        )
                    }
                } else {
                    handled = false
                }
            }
            1 -> {
                // Unlike branch 0, enforcement covers only codes 1 through 16777215, so the
                // interface query below is answered without a descriptor check.
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.provider.analytics.AnalyticsProviderCallback")
                }
                if (code == 1598968902) {
                    // reply must be non-null here and on every success or error path below, since
                    // all of them write into it; a call that arrives without a reply parcel would
                    // throw.
                    reply!!.writeString("ru.vk.store.provider.analytics.AnalyticsProviderCallback")
                } else {
                    val connection = callback as ru.rustore.sdk.analytics.ProviderServiceConnection
                    if (code != 1) {
                        if (code != 2) {
                            // Codes 3 and up, as well as 0 and negatives, go to Binder.onTransact,
                            // whose result becomes the return value.
                            handled = super.onTransact(code, data, reply, flags)
                        } else {
                            // The leading int is read only to advance the parcel to the message;
                            // the analytics failure receives the message, or an empty string when
                            // none was sent, with 0 as the second argument.
                            data.readInt()
                            val message = data.readString()
                            val onError = connection.onFailure as (Any?) -> Any?
                            onError.invoke(ru.rustore.sdk.core.exception.RuStoreException(message ?: "", 0))
                            reply!!.writeNoException()
                        }
                    } else {
                        (connection.onSuccess as () -> Any?).invoke()
                        reply!!.writeNoException()
                    }
                }
            }
            2 -> {
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.sdk.install.identifier.InstallIdentifierCallback")
                }
                if (code == 1598968902) {
                    reply!!.writeString("ru.vk.store.sdk.install.identifier.InstallIdentifierCallback")
                } else {
                    val installCallbacks = callback as ru.rustore.sdk.install.identifier.internal.data.d
                    if (code != 1) {
                        if (code != 2) {
                            handled = super.onTransact(code, data, reply, flags)
                        } else {
                            val errorCode = data.readInt()
                            val onError = installCallbacks.onRequestError
                            // Codes 1001, 1004 and 1005 map to dedicated exception types; any
                            // other code, for example 42, gets a plain RuStoreException whose
                            // message is built from 42 and the "Error code is " text.
                            val error: ru.rustore.sdk.core.exception.RuStoreException = when (errorCode) {
                                1001 -> ru.rustore.sdk.core.exception.f()
                                1004 -> ru.rustore.sdk.core.exception.e()
                                1005 -> ru.rustore.sdk.core.exception.a()
                                else -> {
                                    val message = errorCode.concatIntAndString("Error code is ")
                                    ru.rustore.sdk.core.exception.RuStoreException(message)
                                }
                            }
                            onError.invoke(error)
                            reply!!.writeNoException()
                        }
                    } else {
                        // A null install id throws NullPointerException before onAnswer runs, so
                        // onAnswer only ever receives a string.
                        val installId = data.readString()!!
                        installCallbacks.onAnswer.invoke(installId)
                        reply!!.writeNoException()
                    }
                }
            }
            3 -> {
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
                }
                if (code == 1598968902) {
                    reply!!.writeString("ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
                } else {
                    val paymentCallbacks = callback as ru.rustore.sdk.pay.internal.network.session.authorized.PaymentServiceConnection
                    if (code != 1) {
                        if (code != 2) {
                            handled = super.onTransact(code, data, reply, flags)
                        } else {
                            val errorCode = data.readInt()
                            // The error JSON must be non-null even for the three mapped codes,
                            // which ignore it.
                            val errorJson = data.readString()!!
                            val onError = paymentCallbacks.d
                            val error: ru.rustore.sdk.core.exception.RuStoreException = when (errorCode) {
                                1001 -> ru.rustore.sdk.core.exception.f()
                                1004 -> ru.rustore.sdk.core.exception.e()
                                1005 -> ru.rustore.sdk.core.exception.a()
                                else -> {
                                    // Only unmapped codes parse the JSON; a missing message field
                                    // gives "Unknown error", but text that is not a JSON object
                                    // throws JSONException.
                                    val message = JSONObject(errorJson).optString("message", "Unknown error")
                                    ru.rustore.sdk.core.exception.RuStoreException(message, 0)
                                }
                            }
                            onError.invoke(error)
                            reply!!.writeNoException()
                        }
                    } else {
                        val paymentInfo = data.readString()!!
                        // The payment info string goes to the handler's c callback unparsed.
                        paymentCallbacks.c.invoke(paymentInfo)
                        reply!!.writeNoException()
                    }
                }
            }
            4 -> {
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.provider.review.LaunchReviewFlowCallback")
                }
                if (code == 1598968902) {
                    reply!!.writeString("ru.vk.store.provider.review.LaunchReviewFlowCallback")
                } else {
                    val connection = callback as ru.rustore.sdk.analytics.ProviderServiceConnection
                    if (code != 1) {
                        if (code != 2) {
                            handled = super.onTransact(code, data, reply, flags)
                        } else {
                            val errorCode = data.readInt()
                            val message = data.readString()
                            val onError = connection.onFailure as ru.rustore.sdk.install.identifier.internal.data.EmitterCallback
                            // On top of the three shared codes, 3001, 3002 and 3003 map to the
                            // request-limit, review-exists and invalid-review-info exceptions;
                            // other codes fall back to the sent message, or an empty one if it is
                            // absent.
                            val error: ru.rustore.sdk.core.exception.RuStoreException = when (errorCode) {
                                1001 -> ru.rustore.sdk.core.exception.f()
                                1004 -> ru.rustore.sdk.core.exception.e()
                                1005 -> ru.rustore.sdk.core.exception.a()
                                3001 -> RuStoreRequestLimitReached()
                                3002 -> RuStoreReviewExists()
                                3003 -> RuStoreInvalidReviewInfo()
                                else -> ru.rustore.sdk.core.exception.RuStoreException(message ?: "", 0)
                            }
                            onError.invoke(error)
                            // Unbinding comes after the error callback and before the reply,
                            // closing the connection once the flow has an outcome; the success
                            // path does the same.
                            okhttp3.internal.platform.PlatformHelpers.unbindQuietly(connection.contextOrEventName as Context, connection)
                            reply!!.writeNoException()
                        }
                    } else {
                        (connection.onSuccess as ru.rustore.sdk.pay.internal.presentation.ui.card.CardLambda).invoke()
                        okhttp3.internal.platform.PlatformHelpers.unbindQuietly(connection.contextOrEventName as Context, connection)
                        reply!!.writeNoException()
                    }
                }
            }
            5 -> {
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.provider.review.RequestReviewFlowCallback")
                }
                if (code == 1598968902) {
                    reply!!.writeString("ru.vk.store.provider.review.RequestReviewFlowCallback")
                } else {
                    val reviewFlow = callback as ru.rustore.sdk.review.ReviewServiceConnection
                    if (code != 1) {
                        if (code != 2) {
                            handled = super.onTransact(code, data, reply, flags)
                        } else {
                            val errorCode = data.readInt()
                            val message = data.readString()
                            val onError = reviewFlow.onReviewError
                            val error: ru.rustore.sdk.core.exception.RuStoreException = when (errorCode) {
                                1001 -> ru.rustore.sdk.core.exception.f()
                                1004 -> ru.rustore.sdk.core.exception.e()
                                1005 -> ru.rustore.sdk.core.exception.a()
                                3001 -> RuStoreRequestLimitReached()
                                3002 -> RuStoreReviewExists()
                                3003 -> RuStoreInvalidReviewInfo()
                                else -> ru.rustore.sdk.core.exception.RuStoreException(message ?: "", 0)
                            }
                            onError.invoke(error)
                            // As in the launch flow, the connection is unbound from its own
                            // context after the error has been reported.
                            okhttp3.internal.platform.PlatformHelpers.unbindQuietly(reviewFlow.context, reviewFlow)
                            reply!!.writeNoException()
                        }
                    } else {
                        // The review info bundle is required: a zero presence flag throws
                        // NullPointerException here, and then neither onReviewInfo nor the unbind
                        // runs.
                        val bundle = (if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null)!!
                        reviewFlow.onReviewInfo.invoke(ReviewInfo(bundle))
                        okhttp3.internal.platform.PlatformHelpers.unbindQuietly(reviewFlow.context, reviewFlow)
                        reply!!.writeNoException()
                    }
                }
            }
            else -> {
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.provider.user.UserProfileProviderCallback")
                }
                if (code == 1598968902) {
                    reply!!.writeString("ru.vk.store.provider.user.UserProfileProviderCallback")
                } else {
                    val profileCallbacks = callback as ru.rustore.sdk.install.identifier.internal.data.d
                    if (code != 1) {
                        if (code != 2) {
                            handled = super.onTransact(code, data, reply, flags)
                        } else {
                            val errorCode = data.readInt()
                            val message = data.readString()
                            val onError = profileCallbacks.onRequestError as ru.rustore.sdk.user.profile.UserProfileCallback
                            // Only 1001 has a dedicated type here; 1004 and 1005, which the other
                            // branches map, become a plain exception carrying the message.
                            val error: ru.rustore.sdk.core.exception.RuStoreException = if (errorCode == 1001) {
                                ru.rustore.sdk.core.exception.f()
                            } else {
                                ru.rustore.sdk.core.exception.RuStoreException(message ?: "", 0)
                            }
                            onError.invoke(error)
                            reply!!.writeNoException()
                        }
                    } else {
                        // The user data bundle is required; its name and avatar are the pay sheet's user row.
                        val userData = (if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null)!!
                        (profileCallbacks.onAnswer as ru.rustore.sdk.user.profile.UserProfileCallback).invoke(ru.rustore.sdk.user.profile.model.UserProfile(userData.getString("name"), userData.getString("avatarUrl")))
                        reply!!.writeNoException()
                    }
                }
            }
        }
        // Tells Binder whether the code was understood; false reports the transaction as not
        // handled.
        return handled
    }
}
