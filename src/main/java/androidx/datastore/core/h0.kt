/*
 * Implements one single-argument function whose branch is chosen by caseIndex, covering coroutine
 * cleanup, service unbinding, install-record saving, payment key and signature checks, payment
 * fragment navigation, payment web-view setup, analytics and a profile-service bind. Each branch
 * casts p1 to the type that case expects and reads boundReceiver and boundArgument as the values
 * captured for that case. Some branches build further h0 instances: tag 9 builds tags 7 and 8, and
 * tag 27 builds tag 26, so those tags form single pipelines. Branches that only cause side effects
 * return Unit, while tags 6–9 and 26–27 return the value they build.
 */
package androidx.datastore.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.play_billing.R0
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import ru.n3studio.words.R
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * One Function1 whose behavior is picked by caseIndex; boundReceiver and boundArgument hold that tag's captured values, and
 * each branch casts them, so the tag and values must agree or a ClassCastException is thrown on
 * invoke.
 */
class h0(
    @JvmField val boundReceiver: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val boundArgument: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Dispatches on caseIndex alone. Any index outside 0–27, negative or larger, falls into the
     * else branch and runs the profile-service bind, so an unassigned tag reaches that code
     * instead of failing fast.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The nullable cast lets p1 be null, and that same value is passed both to the
                // bound callback and to the queue close.
                val cause = p1 as Throwable?
                (boundReceiver as L).invoke(cause)
                // By this point the bound callback has already seen the cause, so draining starts
                // only after that call returns.
                val actor = boundArgument as androidx.appcompat.view.f

                // Close the queue, then hand every element still in it to the undelivered handler.
                actor.c_3.close(cause)
                // Elements are taken one at a time until none remain. Each one goes to UndeliveredUpdateHandler with
                // the same cause.
                do {
                    // A failed receive (empty or closed queue) gives null, so the loop ends there.
                    val element: Any? = actor.c_3.tryReceive().getOrNull()
                    // Example: with two pending elements, the first two tryReceive calls each
                    // deliver one element with the cause, and the third fails so getOrNull gives
                    // null, ending the loop after three receives.
                    val delivered = if (element != null) {
                        UndeliveredUpdateHandler.INSTANCE.invoke(element, cause)
                        Unit
                    } else {
                        null
                    }
                } while (delivered != null)
                // Returns Unit whether or not anything was pending. An empty queue ends the loop
                // on the first pass without calling the handler.
                return Unit
            }
            1 -> {
                val cause = p1 as Throwable?
                // Coroutines' Android dispatcher: its Handler and the posted resume block.
                val handler = boundReceiver as android.os.Handler
                // The runnable must be the same instance that was posted to this handler, or
                // removeCallbacks will not find it.
                val runnable = boundArgument as Runnable

                // Removing the posted runnable keeps it from running after this call. On an
                // Android Handler, removeCallbacks does nothing when the runnable already ran or
                // was never queued.
                handler.removeCallbacks(runnable)
                return Unit
            }
            2 -> {
                val error = p1 as ru.rustore.sdk.core.exception.RuStoreException
                // The connection is read from the ObjectRef when invoke runs, not when this h0 is
                // made, so whatever connection was stored in it last is the one unbound. A null or
                // non-ServiceConnection element fails the cast.
                val serviceConnection = (boundArgument as kotlin.jvm.internal.Ref.ObjectRef<*>).element as ServiceConnection

                // Unbinds through PlatformHelpers using the receiver cast to Context, which is the
                // context the bound connection is tied to.
                okhttp3.internal.platform.PlatformHelpers.unbindQuietly(boundReceiver as Context, serviceConnection)
                return Unit
            }
            3 -> {
                val task = p1 as ru.rustore.sdk.core.tasks.ExecutorCancelHook
                val originError = boundArgument as Throwable?
                val updateFailureError = V(task, originError, 13)
                (boundReceiver as R0)

                // The task's hookExecutor and the V built from the task, the possibly null origin
                // error and tag 13 are passed to R0.c.
                R0.c(task.hookExecutor, updateFailureError)
                return Unit
            }
            4 -> {
                val single = p1 as ru.rustore.sdk.reactive.single.SingleEmitter<Any?>
                // Everything inside the try, including the casts of the receiver and the context,
                // sends a thrown error to the emitter's onError instead of letting it escape
                // invoke.
                try {
                    val infoSource = boundReceiver as ru.rustore.sdk.install.identifier.internal.data.c
                    val context = boundArgument as Context
                    val packageName = context.packageName
                    // The two EmitterCallback wrappers share the same emitter and differ only in
                    // their tag, 0 and 1. Both go to c.a with the app's own package name.
                    ru.rustore.sdk.install.identifier.internal.data.c.a(
                        infoSource,
                        context,
                        packageName,
                        ru.rustore.sdk.install.identifier.internal.data.EmitterCallback(single, 0),
                        ru.rustore.sdk.install.identifier.internal.data.EmitterCallback(single, 1)
                    )
                } catch (tr: Throwable) {
                    single.onError(tr)
                }
                // Returns Unit at once. The outcome reaches the emitter only through those
                // callbacks or onError, never through this return value.
                return Unit
            }
            5 -> {
                // Decides whether to persist the latest install record. It is stored when no
                // record exists yet or when the version code rose, and in both cases only if the
                // latest record's version equals the bound VersionCode.
                val lastInstallInfo = p1 as ru.rustore.sdk.install.identifier.internal.domain.c?
                val installerImpl = boundReceiver as ru.rustore.sdk.install.identifier.internal.domain.e
                // The previous record is read from the same repository a that the new record is
                // later written to, so a write here becomes the next call's previous record.
                val prevInstallInfo = installerImpl.a.a()
                val versionCode = boundArgument as ru.rustore.sdk.install.identifier.internal.domain.VersionCode

                // isSuit example: with no stored record and a latest record at version 42, a bound
                // version of 42 gives true and a bound version of 41 gives false. A latest record
                // with a null b also gives false.
                val isSuit = prevInstallInfo == null && lastInstallInfo != null &&
                        lastInstallInfo.b != null && versionCode.value == lastInstallInfo.b.value
                var isUpdate = false
                // isUpdate example: stored 40, latest 42 and bound 42 gives true. Stored 42 and
                // latest 42 gives false because the code must strictly increase, so an equal or
                // lower version is never written over a stored one.
                if (prevInstallInfo != null && lastInstallInfo != null) {
                    val prevCode = prevInstallInfo.b.value
                    val lastCode = lastInstallInfo.b.value
                    if (prevCode < lastCode && versionCode.value == lastCode) {
                        isUpdate = true
                    }
                }

                // The repeated null check on lastInstallInfo lets the compiler smart-cast it.
                // Either flag being true already implies it is non-null.
                if ((isSuit || isUpdate) && lastInstallInfo != null) {
                    val installationId = lastInstallInfo.installIdentifier
                    val installedVersion = lastInstallInfo.b
                    val repository = installerImpl.a
                    // The stored JSON has three keys: installationId from installIdentifier,
                    // versionCode from b.value and installationDate from c.
                    val serialized = JSONObject().apply {
                        put("installationId", installationId)
                        put("versionCode", installedVersion.value)
                        put("installationDate", lastInstallInfo.c)
                    }.toString()
                    // SharedPreferences apply commits in the background and replaces any earlier
                    // value under INSTALL_IDENTIFIER_VALUE_KEY. When neither flag holds, nothing
                    // is written and nothing is cleared.
                    val editor = repository.identifierStorage.preferences.edit()
                    editor.putString("INSTALL_IDENTIFIER_VALUE_KEY", serialized)
                    editor.apply()
                }
                return Unit
            }
            6 -> {
                val requestType = p1 as ru.rustore.sdk.pay.internal.network.connection.GetRequest
                val connectionFactory = (boundReceiver as ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient).requestFactory
                val host = boundArgument as String

                // okhttp3.e with tag 2 gets the factory, the request type and the host string from
                // boundArgument. The result is wrapped in a SingleCreator and combined with an
                // ErrorResponseChecker over the same factory.
                val request = okhttp3.e(2, connectionFactory, requestType, host)
                val single = ru.rustore.sdk.imaging.internal.m.u(
                    ru.rustore.sdk.reactive.single.SingleCreator(request),
                    ru.rustore.sdk.pay.internal.network.connection.ErrorResponseChecker(connectionFactory)
                )

                // The combined Single is passed with the io scheduler to A, and the result is
                // returned without being subscribed here.
                return _COROUTINE.a.A(single, ru.rustore.sdk.reactive.core.Schedulers.io())
            }
            7 -> {
                val keysModel = p1 as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel?
                val result: ru.rustore.sdk.reactive.single.Single<*>
                // A non-null model is returned at once, wrapped in a Single. Only a null model
                // leads to building the load chain.
                if (keysModel == null) {
                    val loader = (boundReceiver as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase).a
                    // The loader's Single is built while holding the loader's monitor, so
                    // concurrent callers build it one at a time. The lock covers only
                    // construction, not the later run of the returned Single.
                    val savedSingle = synchronized(loader) {
                        ru.rustore.sdk.imaging.internal.m.u(loader.a.a(), L(18, loader))
                    }
                    val path = boundArgument as String
                    // The bound path string is captured in L with tag 19 and applied to the loaded
                    // result.
                    result = ru.rustore.sdk.imaging.internal.m.u(savedSingle, L(19, path))
                } else {
                    // V with tag 21 wraps the model already in hand, so no load is built.
                    result = ru.rustore.sdk.reactive.single.SingleCreator(V(21, keysModel))
                }
                return result
            }
            8 -> {
                // The cast is non-null here because tag 9 places this step after tag 7, whose
                // Single supplies the model.
                val keysModel = p1 as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
                val fetcher = boundReceiver as ru.rustore.sdk.pay.internal.network.signature.PublicKeyProvider
                val signature = boundArgument as String
                // DeferredCall with tag 5 holds the fetcher, the model and the bound signature
                // string, and the SingleCreator around it is returned as is.
                val single = kotlinx.coroutines.internal.DeferredCall(fetcher, keysModel, signature, 5)
                return ru.rustore.sdk.reactive.single.SingleCreator(single)
            }
            9 -> {
                val keysModel = p1 as ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDto
                val signer = boundReceiver as ru.rustore.sdk.pay.internal.network.signature.SignatureProvider
                val dto = boundArgument as ru.rustore.sdk.pay.internal.network.NetworkRequestResult

                // Builds the full check in three steps. First, get or load a public key for the
                // response's keyId. Second, pass it through tag 8 with responseData. Third, verify
                // with SignatureVerifyLambda over the response, the bound request result and the
                // signer.
                val fetcher = signer.publicKeyProvider
                val algo = keysModel.keyId
                val keyId = keysModel.responseData
                val keyRepository = fetcher.getPublicKeyUseCase
                // check throws IllegalStateException for an empty or whitespace keyId before any
                // Single is built, so that failure comes synchronously from invoke.
                check(algo.isNotBlank())
                // Built under the repository's monitor: the Single from b with tag 10 over
                // keyRepository and algo feeds tag 7. Tag 7 wraps a non-null model directly, and
                // on null it builds the load path.
                val keySingle = synchronized(keyRepository) {
                    val cached = ru.rustore.sdk.reactive.single.SingleCreator(
                        androidx.datastore.preferences.b(keyRepository, 10, algo)
                    )
                    ru.rustore.sdk.reactive.single.SingleOperator(cached, h0(keyRepository, 7, algo), 0)
                }
                // Order of the returned chain: the key Single, then tag 8 with responseData as its
                // string, then the verifier with the original response.
                return ru.rustore.sdk.imaging.internal.m.u(
                    ru.rustore.sdk.reactive.single.SingleOperator(keySingle, h0(fetcher, 8, keyId), 0),
                    ru.rustore.sdk.pay.internal.network.signature.SignatureVerifyLambda(keysModel, dto, signer)
                )
            }
            10 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                // Fragment tags 10 to 20 all pass the transaction to navigation.c.d with the bound
                // navigator first and then add exactly one fragment. They differ only in the
                // fragment class and in using add or g.
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                // The tag is the fragment's simple class name, so renaming the class changes the
                // tag used to find it. Tags 10, 13 and 17–20 place the fragment in pay_container
                // through add with the container id.
                val fragmentTag = ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment::class.java.simpleName
                // boundArgument must be the BankAppsFragment to add. Any other type fails the cast
                // after c.d has already run on the transaction.
                val fragment = boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment
                transaction.add(R.id.pay_container, fragment, fragmentTag)
                return Unit
            }
            11 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )

                // Tags 11, 12 and 14–16 add their fragment through g, which puts it in pay_container
                // under the tag.
                val fragmentTag =
                    ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.b::class.java.simpleName
                // g gets the fragment and its simple class name. As the note above says, it places
                // the fragment in pay_container under that tag.
                transaction.g(
                    boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.b,
                    fragmentTag
                )
                return Unit
            }
            12 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )

                // The tag here is PurchaseResultFragment's simple name, so it stays distinct from
                // the other fragment tags as long as the class names do.
                val fragmentTag =
                    ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment::class.java.simpleName
                val fragment =
                    boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
                // Like tags 11, 14, 15 and 16, this branch uses g instead of add with an explicit
                // container id.
                transaction.g(fragment, fragmentTag)
                return Unit
            }
            13 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )

                val fragmentTag = ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithNewCardFragment::class.java.simpleName
                // boundArgument must be a PaymentWithNewCardFragment. The add call uses the
                // container id directly, as in tag 10.
                val fragment = boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithNewCardFragment
                transaction.add(R.id.pay_container, fragment, fragmentTag)
                return Unit
            }
            14 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                // The tag string is the class's simple name, which here is the single letter f.
                val fragmentTag = ru.rustore.sdk.pay.internal.presentation.ui.card.f::class.java.simpleName
                transaction.g(boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.card.f, fragmentTag)
                return Unit
            }
            15 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                // The tag string is this class's simple name, b.
                val fragmentTag = ru.rustore.sdk.pay.internal.presentation.ui.sberpay.b::class.java.simpleName
                transaction.g(boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.sberpay.b, fragmentTag)
                return Unit
            }
            16 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                // The tag is again the simple class name of the bound fragment, computed at each
                // invocation.
                val fragmentTag = ru.rustore.sdk.pay.internal.presentation.ui.webauth.b::class.java.simpleName
                transaction.g(boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.webauth.b, fragmentTag)
                return Unit
            }
            17 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                val fragmentTag = ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponFragment::class.java.simpleName
                // CouponFragment is added to pay_container with its simple name as the tag, the
                // same pattern as tags 10, 13 and 18–20.
                val fragment = boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponFragment
                transaction.add(R.id.pay_container, fragment, fragmentTag)
                return Unit
            }
            18 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                val fragmentTag =
                    ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment::class.java.simpleName
                // boundArgument must be a PaymentMethodsFragment, or the cast fails after c.d has
                // run.
                val fragment =
                    boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment
                transaction.add(R.id.pay_container, fragment, fragmentTag)
                return Unit
            }
            19 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )

                val fragmentTag = ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment::class.java.simpleName
                // ReceiptSendingFragment goes through add with pay_container, like the other
                // receipt branch, tag 20.
                val fragment = boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment
                transaction.add(R.id.pay_container, fragment, fragmentTag)
                return Unit
            }
            20 -> {
                val transaction = p1 as androidx.fragment.app.FragmentTransaction
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    boundReceiver as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                val fragmentTag =
                    ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.ReceiptSuccessFragment::class.java.simpleName
                val fragment =
                    boundArgument as ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.ReceiptSuccessFragment
                // The success fragment is added rather than replacing the sending fragment, so the
                // two could sit in pay_container at the same time.
                transaction.add(R.id.pay_container, fragment, fragmentTag)
                return Unit
            }
            21 -> {
                val viewState = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.NewCardPageState
                // Only two states change the views. Status a shows Z, hides a0 and configures and
                // loads the web view. Status b shows a0 and hides Z. Any other state leaves the
                // views as they are.
                val isContent = viewState == ru.rustore.sdk.pay.internal.presentation.viewmodel.card.NewCardPageStatus.a
                val fragment = boundReceiver as ru.rustore.sdk.pay.internal.presentation.ui.card.d

                if (isContent) {
                    fragment.a0?.visibility = View.GONE
                    fragment.Z?.visibility = View.VISIBLE
                    // Web-view setup runs only when Z exists. The visibility changes above use
                    // safe calls, so a null view is skipped quietly.
                    val webView = fragment.Z
                    if (webView != null) {
                        // m.a gets the theme attribute sdk_pay_surface_primary, the light color
                        // and the fragment. Its result is used as a color resource id for the web
                        // view background.
                        val colorRes = ru.rustore.sdk.imaging.internal.m.a(
                            R.attr.sdk_pay_surface_primary,
                            R.color.sdk_pay_surface_primary_light,
                            fragment
                        )
                        webView.setBackgroundColor(fragment.F().getColor(colorRes))
                        val viewModel = fragment.X.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.a
                        // The bridge is exposed to page scripts as Android and forwards to the
                        // view model's proceedPostMessage. It is added before loadUrl because a
                        // WebView makes such objects available only to pages loaded after the
                        // call.
                        webView.addJavascriptInterface(
                            ru.rustore.sdk.pay.internal.presentation.ui.card.a(viewModel::proceedPostMessage),
                            "Android"
                        )
                        webView.setWebViewClient(
                            ru.rustore.sdk.pay.internal.presentation.ui.card.c(webView, fragment, 0)
                        )
                        // JavaScript, the client with tag 0 and the touch listener with tag 0 are
                        // all set before loading, so the first page already runs with them.
                        webView.settings.javaScriptEnabled = true
                        webView.setOnTouchListener(
                            ru.rustore.sdk.pay.internal.presentation.ui.card.NestedScrollTouchListener(0)
                        )
                        // The paymentUrl argument is required. A missing value throws
                        // IllegalArgumentException after the bridge and client are already
                        // attached, and before any page loads.
                        val paymentUrl = fragment.E().getString("paymentUrl")
                            ?: throw IllegalArgumentException("Required value was null.")
                        webView.loadUrl(paymentUrl)
                    }
                    // In this branch, saved state is restored after loadUrl and only when a
                    // webViewState bundle was saved.
                    val savedInstanceState = boundArgument as Bundle?
                    if (savedInstanceState != null) {
                        val state = savedInstanceState.getBundle("webViewState")
                        if (state != null) {
                            fragment.Z?.restoreState(state)
                        }
                    }
                } else if (viewState == ru.rustore.sdk.pay.internal.presentation.viewmodel.card.NewCardPageStatus.b) {
                    fragment.Z?.visibility = View.GONE
                    fragment.a0?.visibility = View.VISIBLE
                }
                return Unit
            }
            22 -> {
                // SavedCardContent is the only state that updates views. Any other state except
                // loading returns Unit without touching them.
                val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardState
                val defaultImageRes = R.drawable.sdk_pay_ic_product_image_placeholder
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardLoading) {
                    throw NullPointerException()
                }
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardContent) {
                    // state.b.h is the product shown. Its icon, its title and its subtype supply
                    // the header image, the title text and the subtitle.
                    val product = state.b.h
                    val fragment = boundReceiver as ru.rustore.sdk.pay.internal.presentation.ui.card.f

                    fragment.Z?.let {
                        ru.rustore.sdk.install.identifier.internal.di.a.a(
                            it,
                            product.icon.value,
                            defaultImageRes,
                            fragment.g().getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                        )
                    }
                    fragment.a0?.text = product.title.value
                    val productSubtitle = fragment.b0
                    if (productSubtitle != null) {
                        // The subtitle depends on the product subtype: h selects
                        // sdk_pay_product_purchase_subtitle and i selects
                        // sdk_pay_subscription_purchase_subtitle. Any other subtype throws
                        // NoWhenBranchMatchedException after the image and title are already set.
                        val subtitle = when (product) {
                            is ru.rustore.sdk.pay.internal.purchase.product.domain.h ->
                                fragment.h(R.string.sdk_pay_product_purchase_subtitle)
                            is ru.rustore.sdk.pay.internal.purchase.product.domain.i ->
                                fragment.h(R.string.sdk_pay_subscription_purchase_subtitle)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        productSubtitle.text = subtitle
                    }
                    val userState = state.c
                    // The user block e0 is shown only when user data exists. The avatar call is
                    // made only when an avatar URL is present, with sdk_pay_no_user_avatar as its
                    // default drawable.
                    if (userState != null) {
                        fragment.f0?.text = userState.a
                        val userAvatarUrl = userState.b
                        if (userAvatarUrl != null) {
                            fragment.g0?.let {
                                ru.rustore.sdk.install.identifier.internal.di.a.b(
                                    it,
                                    userAvatarUrl.value,
                                    R.drawable.sdk_pay_no_user_avatar,
                                    4
                                )
                            }
                        }
                        fragment.e0?.visibility = View.VISIBLE
                    } else {
                        fragment.e0?.visibility = View.GONE
                    }
                    val url = state.a
                    // With a URL, the c0 view hides and the d0 web view shows and loads it.
                    // Without one, c0 shows, d0 hides and nothing loads.
                    if (url != null) {
                        fragment.c0?.visibility = View.GONE
                        val webView = fragment.d0
                        if (webView != null) {
                            val viewModel = fragment.X.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.e
                            // The bridge, the client with tag 1, JavaScript and the touch listener
                            // with tag 1 are set before loadUrl, as in tag 21, but on d0 and with
                            // the view model cast to card.e.
                            webView.addJavascriptInterface(
                                ru.rustore.sdk.pay.internal.presentation.ui.card.a(viewModel::proceedPostMessage),
                                "Android"
                            )
                            webView.setWebViewClient(
                                ru.rustore.sdk.pay.internal.presentation.ui.card.c(webView, fragment, 1)
                            )
                            webView.settings.javaScriptEnabled = true
                            webView.setOnTouchListener(
                                ru.rustore.sdk.pay.internal.presentation.ui.card.NestedScrollTouchListener(1)
                            )
                        }
                        // Here any saved webViewState is restored before loadUrl, the reverse of
                        // the order in tag 21.
                        val savedInstanceState = boundArgument as Bundle?
                        if (savedInstanceState != null) {
                            val webViewState = savedInstanceState.getBundle("webViewState")
                            if (webViewState != null) {
                                fragment.d0?.restoreState(webViewState)
                            }
                        }

                        fragment.d0?.visibility = View.VISIBLE
                        fragment.d0?.loadUrl(url.value)
                    } else {
                        fragment.c0?.visibility = View.VISIBLE
                        fragment.d0?.visibility = View.GONE
                    }
                }
                return Unit
            }
            23 -> {
                // The bridge sends session data to setSession and errors to handleWebError, and
                // then the page at authState.a is loaded.
                val authState = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.a
                val fragment = boundReceiver as ru.rustore.sdk.pay.internal.presentation.ui.webauth.b

                val webView = fragment.Y
                if (webView != null) {
                    val colorRes = ru.rustore.sdk.imaging.internal.m.a(
                        R.attr.sdk_pay_surface_primary,
                        R.color.sdk_pay_surface_primary_light,
                        fragment
                    )
                    webView.setBackgroundColor(fragment.F().getColor(colorRes))
                    // The lazy X is read twice. Both reads yield the same view model cast to
                    // webauth.b, one for each bound method reference.
                    val viewModelLazy = fragment.X
                    val viewModel = viewModelLazy.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.b
                    val setSessionCallback = viewModel::setSession
                    val viewModel2 = viewModelLazy.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.b
                    val errorCallback = viewModel2::handleWebError
                    webView.addJavascriptInterface(
                        ru.rustore.sdk.pay.internal.presentation.ui.webauth.c(setSessionCallback, errorCallback),
                        "Android"
                    )
                    // The PayPageWebClient gets tag 1 and the fragment, and is set before
                    // JavaScript is enabled and the page is loaded.
                    webView.setWebViewClient(io.flutter.plugins.urllauncher.PayPageWebClient(1, fragment))
                    webView.settings.javaScriptEnabled = true
                    webView.setOnTouchListener(
                        ru.rustore.sdk.pay.internal.presentation.ui.card.NestedScrollTouchListener(2)
                    )
                    webView.loadUrl(authState.a.value)
                }
                // The restore runs after loadUrl, as in tag 21, and outside the Y check. The safe
                // call makes it a no-op when Y is null.
                val savedInstanceState = boundArgument as Bundle?
                if (savedInstanceState != null) {
                    val webViewState = savedInstanceState.getBundle("webViewState")
                    if (webViewState != null) {
                        fragment.Y?.restoreState(webViewState)
                    }
                }
                return Unit
            }
            24 -> {
                val result = p1 as ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp
                // Handles a created SBP payment in order: log the selection, store payment data
                // when an active purchase exists, record SbpPaymentType, then open the bank app
                // through the deeplink with the bank's scheme.
                val viewModel = boundReceiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e
                val analytics = viewModel.l
                val bankInfo = boundArgument as ru.rustore.sdk.pay.internal.bank.domain.b

                val savedBank = bankInfo.c
                val startPurchasePayload =
                    ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e.c(viewModel)
                val invoiceId = result.c
                val purchaseId = result.b

                // The map starts from the base entries in analytics.a. Then selectedBankName is
                // added, rustore_payment only when the start payload exists, then invoiceId and
                // purchaseId. A later put overwrites a base entry with the same key.
                val entries = buildMap<String, String> {
                    putAll(analytics.a.a())
                    put("selectedBankName", savedBank.value)
                    if (startPurchasePayload != null) {
                        put("rustore_payment", startPurchasePayload.b)
                    }
                    put("invoiceId", invoiceId.value)
                    put("purchaseId", purchaseId.value)
                }
                analytics.b.a("PaySheetPaymentSBP.selected", entries)

                // With no active purchase, the error goes to viewModel.d but the flow keeps going:
                // the payment type is still set and the bank app launch is still tried.
                val activePurchase = viewModel.e_3.a.a.a
                if (activePurchase != null) {
                    viewModel.i.a(result.d)
                } else {
                    viewModel.d(RuStorePaymentException.RuStorePayInvalidActivePurchase())
                }
                val status = ru.rustore.sdk.pay.internal.payment.type.domain.SbpPaymentType(purchaseId)
                viewModel.k.a(status)

                val scheme = bankInfo.d
                val router = viewModel.j
                val deeplink = result.a
                val navigator = router.a
                // Only the scheme is replaced. For example, a deeplink with scheme https and a
                // bank scheme x keeps its host, path and query and gets scheme x.
                val uri = Uri.parse(deeplink.value).buildUpon().scheme(scheme).build()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = uri
                // MATCH_DEFAULT_ONLY limits the query to activities with the DEFAULT category,
                // which are the ones startActivity can pick for an implicit intent. An empty list
                // means nothing can open the link.
                val handlers = navigator.a.packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                val isRegistered = !handlers.isEmpty()

                val bankName = bankInfo.a.a_4
                val bankApp = scheme
                if (isRegistered) {
                    try {
                        // navigator.h(purchaseId) runs before the launch, so it has already
                        // happened if startActivity then throws. The URI and intent are rebuilt in
                        // the same way as for the query.
                        navigator.h(purchaseId)
                        val bankUri = Uri.parse(deeplink.value).buildUpon().scheme(bankApp).build()
                        val bankIntent = Intent(Intent.ACTION_VIEW)
                        bankIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        bankIntent.data = bankUri
                        navigator.a.startActivity(bankIntent)
                    } catch (e: ActivityNotFoundException) {
                        // A thrown ActivityNotFoundException and an empty handler list end in the
                        // same BankAppNotInstalledException, built from the bank name and the
                        // scheme.
                        viewModel.d(
                            ru.rustore.sdk.pay.internal.presentation.model.BankAppNotInstalledException(bankName, bankApp)
                        )
                    }
                } else {
                    viewModel.d(
                        ru.rustore.sdk.pay.internal.presentation.model.BankAppNotInstalledException(bankName, bankApp)
                    )
                }
                return Unit
            }
            25 -> {
                val paymentInfo = p1 as ru.rustore.sdk.pay.internal.payment.domain.PaymentWithNewCard
                val activePurchase =
                    boundReceiver as ru.rustore.sdk.pay.internal.purchase.active.domain.a?
                val viewModel = boundArgument as ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.d

                // paymentInfo.d is stored only when there is an active purchase. The payment type
                // is set to NewCardPaymentType in every case.
                if (activePurchase != null) {
                    // Both holders come from the DependencyContainer singleton's lazy values, not
                    // from the bound view model, so they are shared with every other user of that
                    // container.
                    val activePurchaseHolder =
                        ru.rustore.sdk.pay.internal.di.DependencyContainer.instance.purchaseTypeRepository.value as ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
                    activePurchaseHolder.a(paymentInfo.d)
                }
                val paymentTypeHolder =
                    ru.rustore.sdk.pay.internal.di.DependencyContainer.instance.paymentTypeProvider.value as ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
                paymentTypeHolder.a(ru.rustore.sdk.pay.internal.payment.type.domain.NewCardPaymentType)
                // After the holders are updated, a new PaymentRouter is made over the component's
                // navigation, and its a.g receives paymentInfo.a.
                val router =
                    ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter(viewModel.component.navigation)

                router.a.g(paymentInfo.a)
                return Unit
            }
            26 -> {
                val paymentExtras = p1 as ru.rustore.sdk.pay.internal.payment.extras.domain.b
                val viewModel = boundReceiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.p
                // True when b() holds, or when the current session is a WebSession. A null session
                // counts as false.
                val isConfigLoaded =
                    (ru.rustore.sdk.pay.internal.di.DependencyContainer.instance.userAuthorizationStatusRepository.value as ru.rustore.sdk.pay.internal.user.data.UserAuthorizationStatusRepository).b() ||
                        ((ru.rustore.sdk.pay.internal.di.DependencyContainer.instance.userAuthorizationStatusRepository.value as ru.rustore.sdk.pay.internal.user.data.UserAuthorizationStatusRepository).sessionManager.webSessionHolder.session.get()
                            as ru.rustore.sdk.pay.internal.network.session.Session?) is
                            ru.rustore.sdk.pay.internal.network.session.WebSession
                val purchase = boundArgument as ru.rustore.sdk.pay.internal.purchase.product.domain.g

                // The returned o combines the extras, the bound product purchase and the flag. Tag
                // 27 places this as the last step of its chain, with the same purchase bound.
                return ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.o(
                    paymentExtras,
                    purchase,
                    isConfigLoaded
                )
            }
            27 -> {
                val productPurchase = p1 as ru.rustore.sdk.pay.internal.purchase.product.domain.g
                val paymentTypeInstruments = (boundArgument as ru.rustore.sdk.pay.internal.purchase.active.domain.a).b
                // Logs paySheet.purchaseProduct, then builds a chain that loads payment extras for
                // the purchase and ends in tag 26.
                val loggingData = ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper.map(productPurchase.g)

                val viewModel = boundReceiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.p
                val analytics = viewModel.dependencies.analytics
                val invoiceId = productPurchase.e
                val purchaseId = productPurchase.d

                val entries = buildMap<String, String> {
                    putAll(analytics.a_4.a())
                    // purchase_type code for each instrument subtype: g gives 3, h gives 4 and f
                    // gives 2. Any other subtype throws NoWhenBranchMatchedException inside
                    // buildMap, before anything is logged.
                    val savedPaymentMethod = when (paymentTypeInstruments) {
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.g -> "3"
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.h -> "4"
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.f -> "2"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    put("purchase_type", savedPaymentMethod)
                    // wrappers.a.c gets the map builder, loggingData.b and invoiceId. purchaseId
                    // is put afterward, so it overrides any purchaseId key that call writes.
                    com.google.android.gms.common.wrappers.a.c(this, loggingData.b, invoiceId)
                    put("purchaseId", purchaseId.value)
                }
                analytics.b.a("paySheet.purchaseProduct", entries)

                val extrasInteractor =
                    viewModel.dependencies.paymentExtras
                val extrasRepository = extrasInteractor.a
                val extrasDataSource = extrasRepository.a
                val extrasApi = extrasDataSource.a
                // The request builder with tag 0 for this purchase is wrapped in a Single and
                // passed with the io scheduler to A.
                val requestTypeSingle = _COROUTINE.a.A(
                    ru.rustore.sdk.reactive.single.SingleCreator(
                        ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRequestBuilder(purchaseId, 0)
                    ),
                    ru.rustore.sdk.reactive.core.Schedulers.io()
                )
                val connection = extrasApi.a
                // The connection's createRequest runs as an operator on that Single, and then L
                // with tag 21 over the data source is applied to the response.
                val extrasResponse = ru.rustore.sdk.imaging.internal.m.u(
                    ru.rustore.sdk.reactive.single.SingleOperator(requestTypeSingle, connection::createRequest, 0),
                    L(21, extrasDataSource)
                )
                val mapper = extrasRepository.b
                // Chain order: response, then mapper.mapToModel, then L with tag 22 over the
                // interactor, then h0 tag 26 bound to this view model and purchase.
                return ru.rustore.sdk.imaging.internal.m.u(
                    ru.rustore.sdk.imaging.internal.m.u(
                        ru.rustore.sdk.imaging.internal.m.u(extrasResponse, mapper::mapToModel),
                        L(22, extrasInteractor)
                    ),
                    h0(viewModel, 26, productPurchase)
                )
            }
            else -> {
                val single = p1 as ru.rustore.sdk.reactive.single.SingleEmitter<Any?>
                val provider = boundReceiver as androidx.emoji2.text.AppContextHolder
                val context = provider.heldContext

                // Passes when either of the two package names is installed. With neither
                // installed, RuStoreNotInstalledException is emitted and no bind is tried.
                if (
                    !okhttp3.internal.platform.PlatformHelpers.isInstalled(context, "ru.vk.store.qa") &&
                    !okhttp3.internal.platform.PlatformHelpers.isInstalled(context, "ru.vk.store")
                ) {
                    single.onError(ru.rustore.sdk.core.exception.RuStoreNotInstalledException())
                } else {
                    val intent = Intent("ru.vk.store.provider.user.RemoteUserProfileProvider")
                    val appContext = provider.heldContext
                    // Flags 0 lists services for the action with no extra filtering. d.k picks a
                    // component from that list, and a null pick is reported as
                    // RuStoreOutdatedException.
                    val services = appContext.packageManager.queryIntentServices(intent, 0)
                    val component = okhttp3.internal.platform.d.k(services)
                    if (component == null) {
                        single.onError(ru.rustore.sdk.core.exception.RuStoreOutdatedException())
                    } else {
                        // Setting the component makes the intent explicit, which Android requires
                        // for bindService since implicit service intents are rejected.
                        intent.component = component
                        // The ref exists before the callbacks are made, so both callbacks and the
                        // later unbind read the same connection stored below.
                        val connectionRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                        val onSuccess = ru.rustore.sdk.user.profile.UserProfileCallback(single, provider, connectionRef, 0)
                        val onFailure = ru.rustore.sdk.user.profile.UserProfileCallback(single, provider, connectionRef, 1)
                        val token = boundArgument as String
                        // The connection gets the bound token string, both callbacks and tag 1.
                        val connection = ru.rustore.sdk.install.identifier.internal.data.d(
                            token,
                            onSuccess,
                            onFailure,
                            1
                        )
                        // The ref is filled before bindService, so a callback fired during or
                        // after binding can reach the connection through it.
                        connectionRef.element = connection
                        val result = runCatching {
                            // BIND_AUTO_CREATE makes the system start the service if it is not
                            // running yet, for the duration of the binding.
                            appContext.bindService(
                                intent,
                                connection,
                                Context.BIND_AUTO_CREATE
                            )
                        }
                        val ex = result.exceptionOrNull()
                        // Only a thrown error is handled here: the connection is unbound and the
                        // error emitted. Otherwise the outcome is left to the callbacks.
                        if (ex != null) {
                            okhttp3.internal.platform.PlatformHelpers.unbindQuietly(appContext, connectionRef.element as ServiceConnection)
                            single.onError(ex)
                        }
                    }
                }
                // Returns Unit in every path. Errors and results reach the caller only through the
                // emitter.
                return Unit
            }
        }
    }
}
