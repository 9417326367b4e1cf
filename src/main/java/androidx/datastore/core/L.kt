/*
 * Runs one of thirty function bodies on a single argument, picked by the case index fixed at
 * construction, with each body casting both the argument and the captured receiver to the types it
 * expects. The bodies fall into a few groups: closing a storage connection when work ends,
 * resuming a continuation or releasing a semaphore, filling kotlinx.serialization descriptors,
 * notifying task listeners, parsing JSON network responses into DTOs and domain models, saving
 * public keys, and drawing payment screen states into fragment views. The branches share no state
 * apart from the captured receiver. Indices 0 to 28 have their own branches, and any other value,
 * negatives included, goes to the SberPay screen branch.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package androidx.datastore.core

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.internal.play_billing.R0
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.TripleElementSerializers
import org.json.JSONObject
import ru.n3studio.words.R
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/**
 * One-argument function whose body is selected by [caseIndex] and which works on [capturedReceiver].
 */
class L(
    @JvmField val caseIndex: Int,
    @JvmField val capturedReceiver: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /** Same as the primary constructor; [marker] only tells the two signatures apart and is not used. */
    constructor(marker: R0?, capturedReceiver: Any?, caseIndex: Int) : this(caseIndex, capturedReceiver)

    /**
     * Each branch starts by casting p1 and capturedReceiver, so an index paired with the wrong
     * receiver or argument type throws ClassCastException. A branch returns either Unit or the
     * object it builds, so the caller has to know which index it created to use the result.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // A null throwable means the work ended without error, and in that case no final state
            // is recorded.
            val error = p1 as Throwable?
            val owner = capturedReceiver as Q<*>
            if (error != null) {
                // Only a non-null error is wrapped in FinalState and passed to h.s. The connection
                // is dealt with below in both cases.
                owner.h.s(FinalState(error))
            }
            // Because isInitialized is checked first, value is read and the connection closed only
            // if the connection already exists. Reading value without this check would first
            // create a connection only to close it.
            if (owner.j.isInitialized()) {
                (owner.j.value as StorageConnection<*>).close()
            }
            Unit
        }
        // Ignores p1 and resumes the captured continuation with a Unit success.
        1 -> {
            (capturedReceiver as kotlinx.coroutines.CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
            Unit
        }
        // Ignores p1 and releases one permit of the captured semaphore.
        2 -> {
            (capturedReceiver as kotlinx.coroutines.sync.Semaphore).release()
            Unit
        }
        3 -> {
            // Fills a polymorphic class descriptor with two elements: index 0 holds the type name
            // and index 1 holds the contextual value. Encoding depends on these indices, so the
            // element order matters.
            val builder = p1 as ClassSerialDescriptorBuilder
            // The type element is described by the plain String serializer's descriptor.
            builder.element("type", String.serializer().descriptor)
            // The value element's serial name wraps the base class's simple name in
            // kotlinx.serialization.Polymorphic<...>.
            builder.element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + (capturedReceiver as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                    SerialKind.CONTEXTUAL
                )
            )
            Unit
        }
        4 -> {
            // Turns an element index into "name: serialName" text. For example, index 0 of the
            // descriptor from case 3 gives "type: kotlin.String". An index outside the
            // descriptor's elements throws from the descriptor itself.
            val elementIndex = (p1 as Number).toInt()
            val descriptor = capturedReceiver as SerialDescriptor
            "${descriptor.getElementName(elementIndex)}: ${descriptor.getElementDescriptor(elementIndex).serialName}"
        }
        5 -> {
            capturedReceiver as KSerializer<*>
            Unit
        }
        6 -> {
            // Produces the same "name: serialName" text as case 4 for the captured descriptor.
            val elementIndex = (p1 as Number).toInt()
            val descriptor = capturedReceiver as SerialDescriptor
            "${descriptor.getElementName(elementIndex)}: ${descriptor.getElementDescriptor(elementIndex).serialName}"
        }
        7 -> {
            // Fills a Triple descriptor with three elements in the order first, second, third.
            // Each element takes the descriptor of its component serializer, and that order sets
            // indices 0, 1 and 2.
            val builder = p1 as ClassSerialDescriptorBuilder
            val serializer = capturedReceiver as TripleElementSerializers
            builder.element("first", serializer.firstSerializer.descriptor)
            builder.element("second", serializer.secondSerializer.descriptor)
            builder.element("third", serializer.thirdSerializer.descriptor)
            Unit
        }
        8 -> {
            // Success side of listener dispatch. If a success listener is registered, a
            // SuccessNotifier built from that listener and the captured result is handed to R0.c.
            // If no listener is registered, nothing happens.
            val listenerHandler = p1 as ru.rustore.sdk.core.tasks.TaskListeners
            val successListener = listenerHandler.onSuccessListener
            if (successListener != null) {
                R0.c(null, ru.rustore.sdk.core.tasks.SuccessNotifier(successListener, capturedReceiver, 1))
            }
            Unit
        }
        9 -> {
            // Failure side of the same dispatch. Here the captured receiver has to be the
            // Throwable that failed the task. If no failure listener is registered, the error goes
            // no further from here.
            val listenerHandler = p1 as ru.rustore.sdk.core.tasks.TaskListeners
            val failureListener = listenerHandler.onFailureListener
            if (failureListener != null) {
                R0.c(null, ru.rustore.sdk.core.tasks.FailureNotifier(failureListener, capturedReceiver as Throwable, 1))
            }
            Unit
        }
        10 -> {
            // Parses a stored JSON string into the installation identifier record. A malformed
            // string, a missing key or a value of the wrong type makes runCatching return null
            // instead of throwing. For example,
            // {"installationId":"x","versionCode":5,"installationDate":1000} gives id x, version
            // code 5 and date 1000.
            val data = p1 as String
            runCatching {
                val json = JSONObject(data)
                val installationId = json.getString("installationId")
                val versionCode = ru.rustore.sdk.install.identifier.internal.domain.VersionCode(json.getLong("versionCode"))
                // installationDate is read as a raw Long and no unit conversion is done.
                val installationDate = json.getLong("installationDate")
                ru.rustore.sdk.install.identifier.internal.domain.c(installationId, versionCode, installationDate)
            }.getOrNull()
        }
        11 -> {
            // Parses a response of the form {"body":[...]} into one BankDto per array entry,
            // keeping array order. Unlike case 10 this branch catches nothing, so a missing field
            // in any entry throws JSONException and no partial list is returned.
            val response = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            buildList {
                val json = JSONObject(response.responseBody).getJSONArray("body")
                // An empty body array gives an empty list.
                for (i in 0 until json.length()) {
                    val bank = json.getJSONObject(i)
                    add(
                        ru.rustore.sdk.pay.internal.bank.data.BankDto(
                            bank.getString("name"),
                            bank.getString("logoUrl"),
                            bank.getString("packageName"),
                            bank.getString("schema")
                        )
                    )
                }
            }
        }
        12 -> {
            val banks = p1 as List<ru.rustore.sdk.pay.internal.bank.data.BankDto>
            // Maps each BankDto to exactly one BankApp. The logo URL and the package name are
            // wrapped in their value types, and the schema string is passed through unchanged.
            banks.map { bank ->
                ru.rustore.sdk.pay.internal.bank.domain.BankApp(
                    ru.rustore.sdk.pay.internal.bank.domain.BankInfo(bank.name),
                    Url(bank.logoUrl),
                    PackageName(bank.packageName),
                    bank.schema
                )
            }
        }
        13 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedCoupons
            val useCase = capturedReceiver as ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
            // Overwrites useCase.b.a.a with result.a, so the stored value always reflects the most
            // recent selection result.
            useCase.b.a.a = result.a
            Unit
        }
        14 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.coupon.domain.model.UnselectedCoupons
            val useCase = capturedReceiver as ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
            // Writes to the same field as case 13, so a select or an unselect leaves whichever
            // result came last.
            useCase.b.a.a = result.a
            Unit
        }
        15 -> {
            // Turns a raw network result into a single. The argument is the result and the
            // captured receiver has to be the RequestFactory.
            val response = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            val connection = capturedReceiver as ru.rustore.sdk.pay.internal.network.connection.RequestFactory
            // Status codes from 400 up are turned into an error single.
            if (response.responseCode >= 400) {
                // The error single receives both the factory and the whole response, not only the
                // status code.
                ru.rustore.sdk.reactive.single.SingleCreator(ru.rustore.sdk.pay.internal.network.connection.ResponseErrorThrower(connection, response))
            } else {
                val signature = connection.signatureProvider
                // The first single is built from androidx.datastore.preferences.b with the
                // signature provider, tag 11 and the response. h0 with tag 9 is then chained onto
                // it through SingleOperator.
                val verification = ru.rustore.sdk.reactive.single.SingleCreator(
                    androidx.datastore.preferences.b(signature, 11, response)
                )
                val mapped = ru.rustore.sdk.reactive.single.SingleOperator(verification, h0(signature, 9, response), 0)
                // Only this success path is passed through Schedulers.io(). The error single above
                // is returned without that call.
                _COROUTINE.a.A(mapped, ru.rustore.sdk.reactive.core.Schedulers.io())
            }
        }
        16 -> {
            // Parses a body object whose keys are key ids and whose values are key strings. For
            // example, {"body":{"k1":"abc"}} gives one PublicKeyDto("k1", "abc"), and an empty
            // body object gives an empty list.
            val response = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            buildList {
                val body = JSONObject(response.responseBody).getJSONObject("body")
                val keyIds = body.keys()
                while (keyIds.hasNext()) {
                    val keyId = keyIds.next()
                    // A value that is not a string is converted or rejected by getString, and a
                    // rejection throws out of the whole branch.
                    add(ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDto(keyId, body.getString(keyId)))
                }
            }
        }
        17 -> {
            // The argument is the host string, and the captured receiver has to be the
            // PublicKeyHttpClient.
            val host = p1 as String
            val loader = capturedReceiver as ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient
            // The request single is scheduled on Schedulers.io() before h0 is chained on with the host.
            val single = ru.rustore.sdk.reactive.single.SingleCreator(ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRequestSupplier.instance)
            val scheduled = _COROUTINE.a.A(single, ru.rustore.sdk.reactive.core.Schedulers.io())
            // The client and the host are captured into h0 with tag 6, and that step runs after
            // the request single scheduled on Schedulers.io().
            ru.rustore.sdk.reactive.single.SingleOperator(scheduled, h0(loader, 6, host), 0)
        }
        18 -> {
            // Checks the fetched keys, saves them, and returns them as domain models. The captured
            // receiver has to be the PublicKeyRepository.
            val keysDto = p1 as List<ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDto>
            val repository = capturedReceiver as ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
            val publicKeys = keysDto.map { dto ->
                val keyId = dto.id
                // check throws IllegalStateException on a blank id. Since map finishes before any
                // write, one blank id means no key in the batch is saved.
                check(keyId.isNotBlank())
                ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel(keyId, dto.value)
            }
            val storage = repository.b
            // Each key is written with its own edit and commit, in list order. If two entries
            // share an id, the later value is the one written last.
            publicKeys.forEach { key ->
                val editor = storage.a.edit()
                editor.putString(key.keyId, key.keyValue)
                editor.commit()
            }
            publicKeys
        }
        19 -> {
            val keys = p1 as List<ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel>
            val keyId = capturedReceiver as String
            // Returns the first key whose id matches the captured id. If nothing matches, error
            // throws IllegalStateException with the id in the message, e.g. "Invalid signature.
            // Not found key by id:k2".
            keys.find { key -> key.keyId == keyId } ?: error("Invalid signature. Not found key by id:$keyId")
        }
        20 -> {
            // Parses the anonymous session body, where url and jwe are required and sandboxEnabled
            // is optional. For example, {"body":{"url":"u","jwe":"t"}} gives a session with
            // sandbox set to false.
            val response = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            val sessionDeserializer = (capturedReceiver as ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSession).logging
            runCatching {
                val body = JSONObject(response.responseBody).getJSONObject("body")
                val url = body.getString("url")
                val token = body.getString("jwe")
                // has and isNull are checked first because getBoolean throws on a missing key and
                // on a JSON null. A missing or null sandboxEnabled therefore counts as false.
                val sandboxEnabled = body.has("sandboxEnabled") && !body.isNull("sandboxEnabled") && body.getBoolean("sandboxEnabled")
                ru.rustore.sdk.pay.internal.network.session.AnonymousSession(url, token, sandboxEnabled)
            }.getOrElse { throwable ->
                val exception = RuStorePaymentException.RuStorePaymentCommonException(
                    "Error deserialization of anonymous session. Message: ${throwable.message}"
                )
                // Before rethrowing, the wrapped exception is handed to ru.ok.tracer's a.a
                // together with logger.tracer. Callers then see RuStorePaymentCommonException with
                // the original message text instead of the JSONException.
                val logger = sessionDeserializer.logger
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, exception)
                throw exception
            }
        }
        21 -> {
            // Builds PaymentExtrasDto from a body that has to contain both the
            // availablePaymentMethods and the availableCoupons arrays, and either one missing
            // throws. The selected coupon and the selected payment method are optional.
            val response = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            val deserializer = (capturedReceiver as ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource).deserializer
            val body = JSONObject(response.responseBody).getJSONObject("body")
            val methodsJson = body.getJSONArray("availablePaymentMethods")
            val couponsJson = body.getJSONArray("availableCoupons")
            val methods = buildList {
                // Methods keep their array order, and a new PaymentMethodDeserializer is used for
                // each entry.
                for (i in 0 until methodsJson.length()) {
                    add(ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDeserializer().deserialize(methodsJson.getJSONObject(i)))
                }
            }
            deserializer.a
            val coupons = ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer().coupons(couponsJson)
            // All four coupon fields have to be present. If any is missing or of the wrong type,
            // the selected coupon as a whole becomes null instead of being partly filled.
            val selectedCoupon = runCatching {
                val coupon = body.getJSONObject("selectedCoupon")
                ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto(
                    coupon.getString("couponId"),
                    coupon.getLong("oldPrice"),
                    coupon.getLong("newPrice"),
                    coupon.getLong("discount")
                )
            }.getOrNull()
            // A missing or unparsable selectedPaymentMethod becomes null and does not fail the
            // response.
            val selectedPaymentMethod = runCatching {
                ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDeserializer().deserialize(body.getJSONObject("selectedPaymentMethod"))
            }.getOrNull()
            ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto(methods, coupons, selectedCoupon, selectedPaymentMethod)
        }
        22 -> {
            // Applies the loaded payment extras. It stores the coupons and the filtered method
            // list, keeps the preselected method only if it survived filtering, and returns a new
            // extras value that carries the filtered list.
            val paymentExtras = p1 as ru.rustore.sdk.pay.internal.payment.extras.domain.b
            val useCase = capturedReceiver as ru.rustore.sdk.pay.internal.payment.extras.domain.a
            // If there are no coupons, an empty list is stored. Both other coupon states store
            // their own coupon list, so the stored list does not depend on whether a coupon is
            // selected.
            useCase.b.a.a = when (val couponState = paymentExtras.b) {
                is ru.rustore.sdk.pay.internal.coupon.domain.model.NoCoupons -> emptyList()
                is ru.rustore.sdk.pay.internal.coupon.domain.model.NotSelectedCoupons -> couponState.coupons
                is ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedSingleCoupon -> couponState.coupons
            }
            var methods = paymentExtras.a
            // Availability is looked up through useCase.e.a.g with the ru.sberbankmobile package
            // name, and the a_4 flag of the result is read.
            val isSberAppAvailable = useCase.e.a.g(PackageName("ru.sberbankmobile")).a_4
            val sberPayMethod = ru.rustore.sdk.pay.internal.payment.method.domain.c.a
            // Without the check passing for the ru.sberbankmobile package, the first entry of this method is removed.
            if (methods.contains(sberPayMethod) && !isSberAppAvailable) {
                // For example, if a list [A, S, B] contains S as this method, it becomes [A, B]
                // when the check fails and stays unchanged when it passes.
                methods = methods - sberPayMethod
            }
            useCase.c.a = methods
            // A preselected method that was filtered out becomes null, so this step never stores a
            // method that is absent from the stored list.
            val selectedMethod = paymentExtras.c?.takeIf { it in methods }
            val selectedMethodStore = useCase.d
            // The same value, possibly null, is assigned to the store's a field and also passed to
            // its b.a.
            selectedMethodStore.a = selectedMethod
            selectedMethodStore.b.a(selectedMethod)
            ru.rustore.sdk.pay.internal.payment.extras.domain.b(methods, paymentExtras.b, selectedMethod)
        }
        23 -> {
            // Draws the bank selection state. State b.b shows only e0, state b.a shows only b0,
            // and a list state shows c0 with a new adapter. Any other state leaves the views
            // unchanged.
            val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.c
            val bankFragment = capturedReceiver as ru.rustore.sdk.pay.internal.presentation.ui.bank.d
            if (state == ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.b.b) {
                bankFragment.b0?.visibility = View.GONE
                bankFragment.c0?.visibility = View.GONE
                bankFragment.e0?.visibility = View.VISIBLE
            } else if (state == ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.b.a) {
                bankFragment.c0?.visibility = View.GONE
                bankFragment.e0?.visibility = View.GONE
                bankFragment.b0?.visibility = View.VISIBLE
            } else if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.a) {
                bankFragment.b0?.visibility = View.GONE
                bankFragment.e0?.visibility = View.GONE
                // If d0 is null, no adapter is set, but c0 is still made visible below.
                bankFragment.d0?.let { recyclerView ->
                    val viewModel = bankFragment.X.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e
                    // The view model, its class, the name selectBank and its JVM signature are
                    // passed to j0, and the result becomes the adapter's callback. The name and
                    // signature strings have to match the real method.
                    val onBankSelect = kotlinx.coroutines.j0(
                        1,
                        viewModel,
                        ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e::class.java,
                        "selectBank",
                        "selectBank(Lru/rustore/sdk/pay/internal/bank/domain/BankApp;)V",
                        0,
                        20
                    )
                    // Every list state builds a new adapter from state.a, replacing the earlier
                    // one.
                    recyclerView.adapter = ru.rustore.sdk.pay.internal.presentation.ui.bank.b(state.a, onBankSelect, 0)
                }
                bankFragment.c0?.visibility = View.VISIBLE
            }
            Unit
        }
        24 -> {
            // Fills the external payment screen only for state b. Every other state leaves the
            // views as they were.
            val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.c
            if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.b) {
                val productInfo = state.a.h
                val fragment = capturedReceiver as ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.b
                fragment.Z?.let { imageView ->
                    ru.rustore.sdk.install.identifier.internal.di.a.a(
                        imageView,
                        productInfo.icon.value,
                        R.drawable.sdk_pay_ic_product_image_placeholder,
                        fragment.g().getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                    )
                }
                fragment.a0?.text = productInfo.title.value
                // The subtitle depends on whether the product info is h or i, and the when has no
                // else branch.
                fragment.b0?.let { subtitleView ->
                    subtitleView.text = when (productInfo) {
                        is ru.rustore.sdk.pay.internal.purchase.product.domain.h ->
                            fragment.h(R.string.sdk_pay_product_purchase_subtitle)
                        is ru.rustore.sdk.pay.internal.purchase.product.domain.i ->
                            fragment.h(R.string.sdk_pay_subscription_purchase_subtitle)
                    }
                }
                val userInfo = state.b
                // c0 is shown only when user info exists. The avatar is loaded only when its URL
                // is non-null, and otherwise e0 keeps whatever image it had.
                if (userInfo != null) {
                    fragment.d0?.text = userInfo.a
                    val avatarUrl = userInfo.b
                    if (avatarUrl != null) {
                        fragment.e0?.let { avatarView ->
                            ru.rustore.sdk.install.identifier.internal.di.a.b(
                                avatarView,
                                avatarUrl.value,
                                R.drawable.sdk_pay_no_user_avatar,
                                4
                            )
                        }
                    }
                    fragment.c0?.visibility = View.VISIBLE
                } else {
                    fragment.c0?.visibility = View.GONE
                }
            }
            Unit
        }
        25 -> {
            val fragmentState = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.c
            // The idle state is skipped entirely, so the views keep what the last loaded or
            // loading state set.
            if (fragmentState != ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsIdle) {
                val fragment = capturedReceiver as ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.e
                // Loaded state: j0 is hidden, the content is shown, and the list adapter receives
                // fragmentState.a.
                if (fragmentState is ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.a) {
                    fragment.j0?.visibility = View.GONE
                    fragment.Z?.visibility = View.VISIBLE
                    fragment.l0?.let { adapter ->
                        adapter.l.b(fragmentState.a, null)
                    }
                    fragment.c0?.visibility = View.VISIBLE
                    val tariffState = fragmentState.d
                    // k0 is visible only for a PromoTariff, and every other tariff or a null
                    // tariff hides it.
                    fragment.k0?.visibility =
                        if (tariffState is ru.rustore.sdk.pay.internal.presentation.tariff.PromoTariff) View.VISIBLE else View.GONE
                    val purchaseButtonTitle = fragment.i(R.string.sdk_pay_purchase_button, fragmentState.c.value)
                    // The main button e0 shows the tariff text when a tariff exists and the
                    // formatted purchase string otherwise. g0 and i0 always show the purchase
                    // string formatted with fragmentState.c.value.
                    val buttonTitleText = if (tariffState != null) {
                        okhttp3.internal.platform.d.a(tariffState, fragment.g())
                    } else {
                        purchaseButtonTitle
                    }
                    fragment.e0?.text = buttonTitleText
                    fragment.g0?.text = purchaseButtonTitle
                    fragment.i0?.text = purchaseButtonTitle
                    val paymentMethod = fragmentState.b
                    // At most one of d0, f0 and h0 is visible. d0 is shown for methods of type a
                    // or b, f0 for d.a, and h0 for c.a. Any other method, or null, hides all
                    // three.
                    fragment.d0?.visibility =
                        if (paymentMethod is ru.rustore.sdk.pay.internal.payment.method.domain.a ||
                            paymentMethod is ru.rustore.sdk.pay.internal.payment.method.domain.b
                        ) View.VISIBLE else View.GONE
                    fragment.f0?.visibility =
                        if (paymentMethod == ru.rustore.sdk.pay.internal.payment.method.domain.d.a) View.VISIBLE else View.GONE
                    fragment.h0?.visibility =
                        if (paymentMethod == ru.rustore.sdk.pay.internal.payment.method.domain.c.a) View.VISIBLE else View.GONE
                } else if (fragmentState == ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsLoading) {
                    // Loading hides the content and every method row and leaves only j0 visible.
                    // k0 and the button texts are left untouched.
                    fragment.Z?.visibility = View.GONE
                    fragment.c0?.visibility = View.GONE
                    fragment.d0?.visibility = View.GONE
                    fragment.f0?.visibility = View.GONE
                    fragment.h0?.visibility = View.GONE
                    fragment.j0?.visibility = View.VISIBLE
                }
            }
            Unit
        }
        26 -> {
            // Draws the purchase result. Paid states fill the success layout here, and failed and
            // error states are passed to showFailedPurchase and showErrorCause.
            val viewState = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewState
            val fragment = capturedReceiver as ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
            if (viewState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ApplicationPaidState) {
                val applicationInfo = viewState.applicationPurchase.info
                // Z follows viewState.b, while a0, i0 and j0 are always hidden for a paid
                // application.
                fragment.Z?.visibility = if (viewState.b) View.VISIBLE else View.GONE
                fragment.a0?.visibility = View.GONE
                fragment.i0?.visibility = View.GONE
                fragment.j0?.visibility = View.GONE
                fragment.b0?.let { imageView ->
                    ru.rustore.sdk.install.identifier.internal.di.a.a(
                        imageView,
                        applicationInfo.icon.value,
                        R.drawable.sdk_pay_ic_product_image_placeholder,
                        fragment.g().getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                    )
                }
                fragment.c0?.text = applicationInfo.title.value
                fragment.d0?.text = fragment.h(R.string.sdk_pay_application_purchase_subtitle)
                fragment.e0?.visibility = View.VISIBLE
                fragment.g0?.setImageResource(R.drawable.sdk_pay_illustration_success_result)
                fragment.h0?.setText(R.string.payment_result_success_message)
                fragment.f0?.visibility = View.VISIBLE
            } else if (viewState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ProductPaidState) {
                val productInfo = viewState.a.h
                val headerVisible = viewState.c
                fragment.Z?.visibility = if (headerVisible) View.VISIBLE else View.GONE
                val userInfo = viewState.d
                // a0 needs both user info and a visible header. For example, if user info is
                // present but c is false, a0 stays hidden.
                fragment.a0?.visibility = if (userInfo != null && headerVisible) View.VISIBLE else View.GONE
                fragment.i0?.visibility = View.GONE
                fragment.b0?.let { imageView ->
                    ru.rustore.sdk.install.identifier.internal.di.a.a(
                        imageView,
                        productInfo.icon.value,
                        R.drawable.sdk_pay_ic_product_image_placeholder,
                        fragment.g().getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                    )
                }
                fragment.c0?.text = productInfo.title.value
                fragment.d0?.let { subtitleView ->
                    subtitleView.text = when (productInfo) {
                        is ru.rustore.sdk.pay.internal.purchase.product.domain.h ->
                            fragment.h(R.string.sdk_pay_product_purchase_subtitle)
                        is ru.rustore.sdk.pay.internal.purchase.product.domain.i ->
                            fragment.h(R.string.sdk_pay_subscription_purchase_subtitle)
                    }
                }
                fragment.e0?.visibility = View.VISIBLE
                fragment.g0?.setImageResource(R.drawable.sdk_pay_illustration_success_result)
                fragment.h0?.setText(R.string.payment_result_success_message)
                fragment.f0?.visibility = View.VISIBLE
                // Unlike the application branch, j0 here follows viewState.b instead of always
                // being hidden.
                fragment.j0?.visibility = if (viewState.b) View.VISIBLE else View.GONE
                // The user row's visibility is set above: only its content is filled here.
                fragment.showUserRow(userInfo, false)
            } else if (viewState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ApplicationFailedState) {
                val purchaseInfo = viewState.failedResult
                // The application's failure has no test-mode marker and no user row.
                fragment.showFailedPurchase(viewState.b, purchaseInfo.cause, true, null, false)
            } else if (viewState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ProductFailedState) {
                val productOrderInfo = viewState.a
                // Compared with the application call, the third argument comes from viewState.b
                // instead of the constant true, viewState.d replaces null, and the last argument
                // is true.
                fragment.showFailedPurchase(viewState.c, productOrderInfo.cause, viewState.b, viewState.d, true)
            } else if (viewState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ApplicationErrorState) {
                // Likewise the application's error has no user row.
                fragment.showErrorCause(viewState.cause, viewState.b, null, false)
            } else if (viewState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ProductErrorState) {
                // This has the same shape as the application error call, but it passes the state's
                // d and true.
                fragment.showErrorCause(viewState.cause, viewState.c, viewState.d, true)
            }
            Unit
        }
        27 -> {
            // updateReceiptViews returns Unit, and that becomes the result of invoke.
            updateReceiptViews(p1)
        }
        28 -> {
            // Sets successState.a_4 as the text of Z on the captured receipt success fragment.
            val successState = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.a
            (capturedReceiver as ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.b).Z?.text = successState.a_4
            Unit
        }
        else -> {
            // Reached for every index not matched above. It fills the SberPay screen only for
            // state b, using the same layout as case 24: icon, title, a subtitle chosen by product
            // kind, then the user row in c0.
            val viewState = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.c
            if (viewState !is ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.a &&
                viewState is ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.b
            ) {
                val productInfo = viewState.a.h
                val fragment = capturedReceiver as ru.rustore.sdk.pay.internal.presentation.ui.sberpay.b
                fragment.Z?.let { imageView ->
                    ru.rustore.sdk.install.identifier.internal.di.a.a(
                        imageView,
                        productInfo.icon.value,
                        R.drawable.sdk_pay_ic_product_image_placeholder,
                        fragment.g().getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                    )
                }
                fragment.a0?.text = productInfo.title.value
                fragment.b0?.let { subtitleView ->
                    subtitleView.text = when (productInfo) {
                        is ru.rustore.sdk.pay.internal.purchase.product.domain.h ->
                            fragment.h(R.string.sdk_pay_product_purchase_subtitle)
                        is ru.rustore.sdk.pay.internal.purchase.product.domain.i ->
                            fragment.h(R.string.sdk_pay_subscription_purchase_subtitle)
                    }
                }
                val userInfo = viewState.b
                // As in case 24, a null avatar URL leaves e0 untouched, but c0 is still shown.
                if (userInfo != null) {
                    fragment.d0?.text = userInfo.a
                    val avatarUrl = userInfo.b
                    if (avatarUrl != null) {
                        fragment.e0?.let { avatarView ->
                            ru.rustore.sdk.install.identifier.internal.di.a.b(
                                avatarView,
                                avatarUrl.value,
                                R.drawable.sdk_pay_no_user_avatar,
                                4
                            )
                        }
                    }
                    fragment.c0?.visibility = View.VISIBLE
                } else {
                    fragment.c0?.visibility = View.GONE
                }
            }
            Unit
        }
    }

    /**
     * Updates the receipt screen views for the given receipt state.
     */
    private fun updateReceiptViews(state: Any?) {
        // After these casts, only states a, c and b change anything, and any other receipt state
        // leaves the views as they are.
        state as ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.d
        val fragment = capturedReceiver as ru.rustore.sdk.pay.internal.presentation.ui.receipt.e
        // Form state: b0 is filled with the value of state.a, and the error handling below runs
        // only when state.b is non-null.
        if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.a) {
            fragment.b0?.setText(state.a?.value)
            val error = state.b
            if (error != null) {
                // Only the two known error values have a helper text, one for an empty field and
                // one for a wrong email, and any other value throws NoWhenBranchMatchedException.
                val helperTextRes = when (error) {
                    ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.g.a -> R.string.sdk_pay_empty_field_text
                    ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.g.b -> R.string.sdk_pay_wrong_email_text
                    else -> throw NoWhenBranchMatchedException()
                }
                fragment.a0?.helperText = fragment.h(helperTextRes)
                // The negative stroke theme attribute and its light fallback color go to m.a, and
                // the color resource it returns is resolved through F().getColor.
                val strokeColor = ru.rustore.sdk.imaging.internal.m.a(
                    R.attr.sdk_pay_stroke_negative,
                    R.color.sdk_pay_stroke_negative_light,
                    fragment
                )
                fragment.a0?.setBoxStrokeColor(fragment.F().getColor(strokeColor))
                // The cursor is placed after the last character, e.g. at index 3 for "a@b", and
                // focus then moves to a0. A null b0 counts as length 0.
                val textLength = fragment.b0?.text?.length ?: 0
                fragment.b0?.setSelection(textLength)
                fragment.a0?.requestFocus()
            }
            fragment.e0?.visibility = View.GONE
            fragment.f0?.visibility = View.GONE
            fragment.g0?.visibility = View.GONE
            fragment.Z?.visibility = View.VISIBLE
            fragment.a0?.visibility = View.VISIBLE
            fragment.c0?.visibility = View.VISIBLE
        } else if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.c) {
            // "input_method" is the input method service name. The keyboard is hidden using b0's
            // window token before a0 and c0 are hidden.
            val imm = fragment.F().getSystemService("input_method") as? InputMethodManager
            imm?.hideSoftInputFromWindow(fragment.b0?.windowToken, 0)
            fragment.a0?.visibility = View.GONE
            fragment.c0?.visibility = View.GONE
            fragment.f0?.visibility = View.GONE
            fragment.g0?.visibility = View.GONE
            fragment.Z?.visibility = View.VISIBLE
            fragment.e0?.visibility = View.VISIBLE
        } else if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.b) {
            // The third state shows only f0 and g0 and leaves a0 as it was.
            fragment.Z?.visibility = View.GONE
            fragment.c0?.visibility = View.GONE
            fragment.e0?.visibility = View.GONE
            fragment.f0?.visibility = View.VISIBLE
            fragment.g0?.visibility = View.VISIBLE
        }
    }
}
