/*
 * Packs many unrelated zero-argument lambda bodies into one class. Each instance stores a case
 * number and a captured receiver, and invoke() switches on the number to run the matching body
 * against that receiver. Callers pick the case through the constructor: the three-argument form
 * discards its Throwable, and the single-argument form always selects case 8 with a list producer.
 * The cases cover path bookkeeping shared with W, serialization descriptors, certificate lists,
 * package version lookups, request building and view-model store lookups. Some cases expect the
 * receiver to be another V, so instances nest.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package androidx.datastore.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import java.math.BigInteger
import java.net.URI
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.random.Random
import org.json.JSONObject
import ru.cydatia.sdk.Cybertonica

/** Runs one of several no-argument lambda bodies, selected by [caseIndex], on the captured [boundReceiver]. */
class V : kotlin.jvm.internal.Lambda<Any?>, Function0<Any?> {
    /**
     * Set once in a constructor and never reassigned, it fixes which branch every later invoke()
     * call runs.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The chosen branch casts this to the type it works on, so its runtime type must match the
     * case number passed alongside it.
     */
    @JvmField
    val boundReceiver: Any?

    constructor(kind: Int, receiver: Any?) : super(0) {
        caseIndex = kind
        boundReceiver = receiver
    }

    /**
     * Differs from the first constructor only in argument order, and the Throwable is dropped
     * without being stored.
     */
    constructor(receiver: Any?, unused: Throwable?, kind: Int) : super(0) {
        caseIndex = kind
        boundReceiver = receiver
    }

    /**
     * Always selects case 8, so the producer must return a List or invoke() throws
     * ClassCastException.
     */
    constructor(producer: Function0<*>) : super(0) {
        caseIndex = 8
        boundReceiver = producer
    }

    /**
     * Each call reruns the selected branch, and no result is cached between calls.
     */
    override fun invoke(): Any? {
        // Each branch casts boundReceiver to its own type, so a mismatched receiver throws
        // ClassCastException; any kind above 28 reaches else.
        return when (caseIndex) {
            // Removes the path from W.d while holding W.e, the lock that guards that set. Removing
            // a path that is not present leaves the set unchanged.
            0 -> {
                val file = boundReceiver as File
                synchronized(W.e) {
                    W.d.remove(file.absolutePath)
                }
                Unit
            }
            1 -> {
                // The receiver's invoke() result is cast to File and must end in preferences_pb:
                // data.preferences_pb passes, while data.pb throws IllegalStateException with the
                // message below.
                val file = (boundReceiver as androidx.datastore.preferences.b).invoke() as File
                check(file.extension == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                }
                // A relative result is resolved against the working directory before it is
                // returned.
                file.absoluteFile
            }
            2 -> androidx.lifecycle.SavedStateHandleSupport.savedStateHandlesVM(boundReceiver as androidx.lifecycle.ViewModelStoreOwner)
            3 -> {
                val version = boundReceiver as androidx.window.core.Version
                // Packs three fields 32 bits apart, major<<64 | minor<<32 | patch; for non-negative parts (1,
                // 2, 3) gives 18446744082299486211.
                BigInteger.valueOf(version.major.toLong()).shiftLeft(32).or(BigInteger.valueOf(version.minor.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(version.patch.toLong()))
            }
            4 -> {
                // Builds an open polymorphic descriptor from an L instance with case 3, then wraps
                // it so it carries the serializer's base class as context.
                val serializer = boundReceiver as kotlinx.serialization.PolymorphicSerializer<*>
                val descriptor = kotlinx.serialization.descriptors.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    kotlinx.serialization.descriptors.PolymorphicKind.OPEN,
                    builder = L(3, serializer) as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.() -> Unit
                )
                kotlinx.serialization.descriptors.ClassContextDescriptor(descriptor, serializer.baseClass)
            }
            // Returns the classifier of the first type in the list. An empty list throws
            // IndexOutOfBoundsException.
            5 -> ((boundReceiver as ArrayList<*>)[0] as kotlin.reflect.KType).classifier
            6 -> {
                val descriptor = boundReceiver as kotlinx.serialization.descriptors.ParameterizedDescriptor
                kotlinx.serialization.internal.DescriptorHashing.hashCodeOf(descriptor, descriptor.typeParameterDescriptors)
            }
            7 -> kotlinx.serialization.descriptors.buildSerialDescriptor(
                "kotlin.Unit",
                kotlinx.serialization.descriptors.StructureKind.OBJECT,
                builder = L(5, boundReceiver as kotlinx.serialization.KSerializer<*>) as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.() -> Unit
            )
            8 -> {
                // A peer that fails verification yields an empty list. Any other exception still
                // propagates.
                try {
                    (boundReceiver as Function0<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
            9 -> {
                // A connection without a handshake throws NullPointerException here, and each peer
                // certificate must be an X509Certificate or the cast fails.
                val handshake = (boundReceiver as okhttp3.internal.connection.RealConnection).handshake
                handshake!!.peerCertificates().map { it as X509Certificate }
            }
            10 -> {
                (boundReceiver as ru.ok.tracer.lite.crash.report.a).b.javaClass
                // Starts true so that any exception in the lookup below counts as a mismatch and
                // falls through to the second check.
                var classNameMismatch = true
                try {
                    // The separator character evaluates to '.'
                    val className = "ru.ok.tracer.lite.crash.report" +
                        (Random.nextInt() * "0".toInt() + 46).toChar() + "SeemsUnused"
                    classNameMismatch = Class.forName(className).name != className
                } catch (e: Throwable) {
                }
                // On a mismatch the result depends only on whether the Tracer class loads.
                // Otherwise the result is true.
                if (classNameMismatch) {
                    var tracerFound = false
                    try {
                        // tracerFound becomes true only if this load succeeds. Any Throwable,
                        // including ClassNotFoundException, leaves it false.
                        Class.forName("ru.ok.tracer.Tracer")
                        tracerFound = true
                    } catch (e: Throwable) {
                    }
                    tracerFound
                } else {
                    true
                }
            }
            11 -> {
                val context = (boundReceiver as ru.ok.tracer.lite.upload.UploadWorkerHolder).context
                val packageName = context.packageName
                // Joins a fixed library identifier, the package name and the http.agent system
                // property, with a generic fallback when the property is unset. For package
                // com.example the middle reads App/com.example followed by a space and the agent.
                val userAgent = buildString {
                    append("TracerSDK/1.1.6 Lib/ru.rustore.sdk.pay App/")
                    append(packageName)
                    append(" ")
                    append(
                        System.getProperty("http.agent")
                            ?: "Dalvik/Unknown (Linux; U; Android Unknown; Device Unknown Build/Unknown)"
                    )
                }
                ru.ok.tracer.base.http.TracerHttpClient(context, userAgent)
            }
            12 -> {
                (boundReceiver as ru.rustore.sdk.core.tasks.CancelHook).b()
                Unit
            }
            // Like case 12, this calls b() only for its effect and returns Unit, but reaches the
            // hook through the holder's hook field.
            13 -> {
                (boundReceiver as ru.rustore.sdk.core.tasks.ExecutorCancelHook).hook.b()
                Unit
            }
            14 -> {
                val metrics = boundReceiver as ru.rustore.sdk.metrics.internal.MetricsRepository
                // runCatching turns any failure, such as a missing package or a null versionName
                // caught by requireNotNull, into a null result.
                val appVersion = runCatching {
                    val packageManager = (metrics.a as Context).packageManager
                    val packageName = (metrics.a as Context).packageName
                    // PackageInfoFlags exists only from API 33, so older levels use the int-flags
                    // overload.
                    val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                    } else {
                        packageManager.getPackageInfo(packageName, 0)
                    }
                    ru.rustore.sdk.metrics.internal.VersionName(requireNotNull(packageInfo.versionName))
                }.getOrNull()
                // Unwraps and rewraps the name, so the result is a new VersionName or null.
                val versionName = appVersion?.value
                if (versionName != null) ru.rustore.sdk.metrics.internal.VersionName(versionName) else null
            }
            15 -> {
                val db = ((boundReceiver as ru.rustore.sdk.metrics.internal.MetricsRepository).a as ru.rustore.sdk.metrics.internal.MetricsDatabase)
                    .writableDatabase
                // Write-ahead logging is enabled before the database is returned, which lets reads
                // run while a write is in progress.
                db.enableWriteAheadLogging()
                db
            }
            16 -> {
                ((boundReceiver as com.google.android.gms.common.api.internal.n).c as ru.rustore.sdk.metrics.internal.MetricsRepository).flush()
                Unit
            }
            17 -> {
                ((boundReceiver as ru.rustore.sdk.metrics.internal.MetricsRepository).a as com.google.android.material.shape.MetricsOptions).javaClass
                // Resolving an absolute path replaces any path on the base, so the result is the
                // batch endpoint on that host.
                URI("https://stats.rustore.ru").resolve("/v1/send_custom_event_batch").toURL()
            }
            18 -> {
                val uploader = boundReceiver as ru.ok.tracer.lite.upload.UploadWorkerHolder
                // Returns the installed versionName, or null when the lookup throws.
                runCatching {
                    val packageManager = uploader.context.packageManager
                    val packageName = uploader.context.packageName
                    val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                    } else {
                        packageManager.getPackageInfo(packageName, 0)
                    }
                    packageInfo.versionName
                }.getOrNull()
            }
            19 -> {
                val provider = boundReceiver as ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
                runCatching {
                    val packageName = provider.context.packageName
                    val packageManager = provider.context.packageManager
                    val sdkInt = Build.VERSION.SDK_INT
                    val packageInfo = if (sdkInt >= 33) {
                        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                    } else {
                        packageManager.getPackageInfo(packageName, 0)
                    }
                    // From API 28 the long version code includes the major part. Older levels
                    // widen the int code, so versionCode 42 gives 42L.
                    if (sdkInt >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                }.getOrNull()
            }
            // Cases 20, 21, 23, 24, 25 and 28 only check the receiver's type and return it
            // unchanged.
            20 -> boundReceiver as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            21 -> boundReceiver as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
            22 -> {
                val request = boundReceiver as ru.rustore.sdk.pay.internal.network.session.anonymous.SessionDependencies
                request.scoringManager.javaClass
                // The event id is set before a session id is obtained under the same event name.
                Cybertonica.getInstance().setEventId("anonymous_payment_token_request", "")
                val sessionId = request.scoringManager.obtainSessionId("anonymous_payment_token_request")
                // Serializes the package name and signature, then strips every backslash, which
                // removes the escape JSONObject puts before slashes: a/b is written a\/b and ends
                // up a/b.
                val body = JSONObject(
                    mapOf(
                        "packageName" to request.context.packageName,
                        "signature" to request.appSignatureFactory.signature(),
                    ),
                ).toString().replace("\\", "")
                // The session id travels as the ct-session-id header with a POST to the anonymous
                // token path.
                val headers = mapOf("ct-session-id" to sessionId)
                ru.rustore.sdk.pay.internal.network.connection.PostRequest("v1/monetization/api/token/anonymous", body, headers)
            }
            23 -> boundReceiver as ru.rustore.sdk.pay.internal.network.session.WebSession
            24 -> boundReceiver as ru.rustore.sdk.pay.internal.network.session.AnonymousSession
            25 -> boundReceiver as ru.rustore.sdk.pay.internal.presentation.ui.e
            // Expects boundReceiver to be another V whose own boundReceiver is the screen, as built for kind 25.
            26 -> ((boundReceiver as V).boundReceiver as ru.rustore.sdk.pay.internal.presentation.ui.e).viewModelStore
            // Returns the store of the fragment held by the lazy holder.
            27 -> (boundReceiver as ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsViewModelLazy).fragment.viewModelStore
            // Returns the fragment itself. The else branch instead expects a V built for this case
            // and returns that fragment's view-model store.
            28 -> boundReceiver as ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithNewCardFragment
            else -> ((boundReceiver as V).boundReceiver as ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithNewCardFragment).viewModelStore
        }
    }
}
