/*
 * Runs one of many unrelated actions chosen by an integer type code. invoke picks a branch by the
 * code and casts target and data to the types that branch expects, so each code must be paired
 * with matching arguments or a ClassCastException is thrown. The branches include the data store
 * file path, serializer and JSON name lookups, unbinding a service, storing metrics events with
 * one-time job scheduling, resetting sessions, building purchase requests and forwarding calls
 * between reactive objects. The c delegate uses code 0 to locate its store file, and any code
 * outside 0 to 18 falls through to building an sdkInfo metrics event.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package androidx.datastore.preferences

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.ServiceConnection
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.PersistableBundle
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import java.io.File
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.json.JSONObject

/**
 * What target and data mean depends on the type code; for example, code 12 reads target as the
 * product type and data as the purchase status.
 */
class b(private val target: Any?, private val type: Int, private val data: Any?) : () -> Any? {

    /**
     * Places the payload in target and the purchase id in data, which is the order branch 13 casts
     * them in.
     */
    constructor(purchaseId: PurchaseId, developerPayload: DeveloperPayload?) : this(developerPayload, 13, purchaseId)
    /**
     * Fixes code 12, so invoke builds a purchase-list GET request filtered by these two values.
     */
    constructor(productType: ProductType?, purchaseStatus: PurchaseStatus?) : this(productType, 12, purchaseStatus)

    /**
     * Returns the branch's value, or Unit for branches run only for their effects; anything a
     * branch throws reaches the caller.
     */
    override operator fun invoke(): Any? {
        return when (type) {
            0 -> {
                val context = target as Context
                // The path is resolved against the application context's filesDir, giving
                // <filesDir>/datastore/<name>.preferences_pb; only a File object is built and
                // nothing is created on disk.
                val fileName = "FlutterSharedPreferences".plus(".preferences_pb")
                File(context.applicationContext.filesDir, "datastore/${fileName}")
            }
            // Removes the listener passed as data from the tracker's window backend.
            1 -> {
                (target as androidx.window.layout.WindowInfoTrackerImpl).windowBackend
                    .unregisterLayoutChangeCallback(data as androidx.window.layout.LayoutChangeListener)
                Unit
            }
            // Builds a cache entry by running the cache's serializer factory on the KClass passed
            // as data.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val factory = (target as kotlinx.serialization.internal.ClassSerializerCache<*>).serializerFactory
                        as (kotlin.reflect.KClass<*>) -> kotlinx.serialization.KSerializer<*>
                val serializer = factory.invoke(data as kotlin.reflect.KClass<*>)
                kotlinx.serialization.internal.ClassSerializerEntry(serializer)
            }
            3 -> {
                val enumSerializer = target as kotlinx.serialization.internal.EnumConstants<*>
                // Reuses the given descriptor when there is one; otherwise builds one named by
                // data, with one element for each value in enumConstants, in that order.
                var descriptor = enumSerializer.givenDescriptor
                if (descriptor == null) {
                    val values = enumSerializer.enumConstants
                    descriptor = kotlinx.serialization.internal.OrderedEnumDescriptor(data as String, values.size)
                    for (value in values) {
                        descriptor.addConstant(value.name, false)
                    }
                }
                descriptor
            }
            // Maps every alternative name from an element's JsonNames annotation to that element's
            // index, so the element can be found by any of those names; for example, names id and
            // key on element 2 give {id=2, key=2}.
            4 -> {
                val map = LinkedHashMap<String, Int>()
                val descriptor = target as kotlinx.serialization.descriptors.SerialDescriptor
                kotlinx.serialization.json.internal.JsonNamingLookup.namingStrategyOf(descriptor, data as kotlinx.serialization.json.Json)
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    // Alternative names declared on the element, if any
                    val names = descriptor.getElementAnnotations(index)
                        .filterIsInstance<kotlinx.serialization.json.JsonNames>()
                        .singleOrNull()
                        ?.names
                    // Elements with no JsonNames annotation, or with more than one, add nothing,
                    // because singleOrNull yields null in both cases.
                    if (names != null) {
                        for (name in names) {
                            // A name that an earlier element already claimed, or that repeats
                            // within one annotation, throws SerializationException naming both
                            // properties.
                            if (map.containsKey(name)) {
                                val message = "The suggested name '" + name + "' for property " +
                                        descriptor.getElementName(index) +
                                        " is already one of the names for property " +
                                        descriptor.getElementName(map.getValue(name)) +
                                        " in " + descriptor
                                throw kotlinx.serialization.SerializationException(message)
                            }
                            map[name] = index
                        }
                    }
                }
                // Elements that add no names leave the map empty, and the shared emptyMap is
                // returned instead of it.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            5 -> {
                // The connection is read out of the ObjectRef when invoke runs, so the value it
                // holds at that moment is the one unbound from target.
                val connection = (data as kotlin.jvm.internal.Ref.ObjectRef<*>).element as ServiceConnection
                okhttp3.internal.platform.PlatformHelpers.unbindQuietly(target as Context, connection)
                Unit
            }
            6 -> {
                // Reading the Lazy creates its Handler on first access; the Handler is then paired
                // with target in a new image loader context.
                val handler = ((data as com.google.android.material.shape.MainHandlerHolder).a as Lazy<*>).value as Handler
                val context = target as Context
                ru.rustore.sdk.imaging.internal.ImageLoaderContext(context, handler)
            }
            // Stores one metrics event. While sender.b is false, the setup below runs first and
            // then sets the flag, so later events only do the database insert.
            7 -> {
                val sender = target as com.google.android.gms.common.api.internal.n
                if (!sender.b) {
                    ru.rustore.sdk.review.a.K(
                        _COROUTINE.a.A(
                            ru.rustore.sdk.reactive.single.SingleCreator(androidx.datastore.core.V(16, sender)),
                            ru.rustore.sdk.reactive.core.Schedulers.io()
                        ),
                        ru.rustore.sdk.metrics.internal.MetricsFlushCallback(sender, 0),
                        ru.rustore.sdk.metrics.internal.MetricsFlushCallback(sender, 1)
                    )
                    val context = (sender.e as ru.rustore.sdk.metrics.internal.MetricsConfig).context
                    // The !! throws if the system returns no JobScheduler.
                    val scheduler: JobScheduler = context.getSystemService(JobScheduler::class.java)!!
                    // Schedule the periodic sending job only if it is not pending yet
                    if (scheduler.allPendingJobs.none { it.id == 88123556 }) {
                        val name = ComponentName(context, SendMetricsEventJobService::class.java)
                        // This counts the pending jobs that target the sending service, which here
                        // means jobs other than the fixed id, and stores the count in the new
                        // job's extras.
                        val pendingJobsCount = scheduler.allPendingJobs.count { it.service == name }
                        // The job reuses the fixed id checked above, so this block is skipped once
                        // the job is pending; the period of 1440 minutes becomes 86,400,000 ms,
                        // and setPersisted keeps the job across reboots.
                        val builder = JobInfo.Builder(88123556, name)
                            .setPeriodic("1440".toInt().toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
                            .setPersisted(true)
                        val bundle = PersistableBundle()
                        bundle.putInt("pending_jobs_count", pendingJobsCount)
                        scheduler.schedule(builder.setExtras(bundle).build())
                    }
                    // The flag is set only after the scheduling succeeds, so if anything above
                    // throws, the setup runs again on the next event.
                    sender.b = true
                }
                val storage = sender.d as ru.rustore.sdk.metrics.internal.MetricsStorage
                val event = data as ru.rustore.sdk.metrics.MetricsEvent
                val repository = storage.preferences as ru.rustore.sdk.metrics.internal.MetricsRepository
                // Each event gets a fresh random UUID, stored next to the event's serialized text
                // encoded as UTF-8 bytes.
                val uuid = UUID.randomUUID().toString()
                val bytes = ru.rustore.sdk.imaging.internal.m.b(event).toByteArray(Charsets.UTF_8)
                val database = (repository.a as ru.rustore.sdk.metrics.internal.MetricsRepository).b as Lazy<*>
                val values = ContentValues()
                values.put("uuid", uuid)
                values.put("metrics_event", bytes)
                // The insert runs inside a non-exclusive transaction that finally always ends; any
                // Throwable is wrapped in DatabaseException.
                val insert = try {
                    (database.value as SQLiteDatabase).beginTransactionNonExclusive()
                    val rowId = (database.value as SQLiteDatabase).insert("metrics_event_table", null, values)
                    (database.value as SQLiteDatabase).setTransactionSuccessful()
                    rowId
                } catch (e: Throwable) {
                    throw ru.rustore.sdk.metrics.DatabaseException(e)
                } finally {
                    (database.value as SQLiteDatabase).endTransaction()
                }
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so that case
                // also becomes a DatabaseException carrying the event's UUID.
                if (insert == -1L) {
                    val message = "Saving error " + "MetricsEventUuid(value=" + uuid + ")"
                    throw ru.rustore.sdk.metrics.DatabaseException(message, null)
                }
                Unit
            }
            8 -> {
                val service = target as SendMetricsEventJobService
                val params = data as JobParameters
                // Reports the job done with no reschedule (false), unless the service already
                // marks itself finished.
                if (!service.isFinished) {
                    service.jobFinished(params, false)
                }
                Unit
            }
            // Clears the regular, anonymous and web session references, then returns the request
            // result passed as data unchanged.
            9 -> {
                val session = (target as ru.rustore.sdk.pay.internal.network.connection.RequestFactory).sessionManager
                session.sessionHolder.session.set(null)
                session.anonymousSessionHolder.session.set(null)
                session.webSessionHolder.session.set(null)
                data as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            }
            10 -> {
                val repository = (target as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase).publicKeyRepository
                val keyId = data as String
                val storage = repository.cachedPublicKeyDataSource
                // A null is returned when no key is cached under this id; otherwise the id and the
                // stored string are returned as one model.
                val key = storage.preferences.getString(keyId, null)
                if (key != null) ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel(keyId, key) else null
            }
            11 -> {
                val parser = (target as ru.rustore.sdk.pay.internal.network.signature.SignatureProvider).signatureStore
                val response = (data as ru.rustore.sdk.pay.internal.network.NetworkRequestResult).responseBody
                // getString throws JSONException when signatureKeyId or signature is missing.
                val json = JSONObject(response)
                val signatureKeyId = json.getString("signatureKeyId")
                val signature = json.getString("signature")
                // The body is serialized again with toString, which escapes forward slashes as \/;
                // the replace turns them back into plain slashes.
                val body = json.get("body").toString().replace("\\/", "/")
                ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDto(signatureKeyId, signature, body)
            }
            // Example: SUBSCRIPTION with a subscription status named S gives
            // api/v1/purchases?productType=SUBSCRIPTION&purchaseStatus=S; a null product type, or
            // a status of any other type, adds no parameter, and with neither added the path has
            // no query.
            12 -> {
                val params = ArrayList<String>()
                when (target as ProductType?) {
                    ProductType.CONSUMABLE_PRODUCT -> params.add("productType=CONSUMABLE")
                    ProductType.NON_CONSUMABLE_PRODUCT -> params.add("productType=NON_CONSUMABLE")
                    ProductType.SUBSCRIPTION -> params.add("productType=SUBSCRIPTION")
                    else -> {}
                }
                when (val purchaseStatus = data) {
                    is ProductPurchaseStatus -> params.add("purchaseStatus=" + purchaseStatus.name)
                    is SubscriptionPurchaseStatus -> params.add("purchaseStatus=" + purchaseStatus.name)
                }
                val path = StringBuilder("api/v1/purchases").apply {
                    if (params.isNotEmpty()) {
                        append("?")
                        append(params.joinToString("&"))
                    }
                }.toString()
                ru.rustore.sdk.pay.internal.network.connection.GetRequest(path)
            }
            // Builds the confirmation POST for the purchase id in data, with developerPayload as
            // its only JSON field and no extra headers.
            13 -> {
                val payload = target as DeveloperPayload?
                val body = JSONObject(mapOf("developerPayload" to payload?.value)).toString().replace("\\", "")
                ru.rustore.sdk.pay.internal.network.connection.PostRequest(
                    "api/v1/purchases/${(data as PurchaseId).value}/confirmation",
                    body,
                    emptyMap<String, String>()
                )
            }
            // Builds the two-step payment POST for the product in data; the quantity defaults to 1
            // when the parameters leave it out.
            14 -> {
                val repository = target as ru.rustore.sdk.pay.internal.purchase.product.data.ProductRemoteService
                val installId = repository.productCacheMapper.a.a()
                val sessionId = repository.scoringManager.obtainSessionId("anonymous_payment_token_request")
                val params = data as ProductPurchaseParams
                val path = "api/v1/purchases/products/" + params.productId.value + "/twoStepPayment"
                val body = JSONObject(
                    mapOf(
                        "quantity" to (params.quantity?.value ?: 1),
                        "orderId" to params.orderId?.value,
                        "developerPayload" to params.developerPayload?.value,
                        "appUserId" to params.appUserId?.value,
                        "appUserEmail" to params.appUserEmail?.value,
                    )
                ).toString().replace("\\", "")
                // The session id header is always sent; the install id header is added only when
                // installId is non-null.
                val headers = buildMap {
                    put("ct-session-id", sessionId)
                    if (installId != null) {
                        put("rustore-install-id", installId.installIdentifier)
                    }
                }
                ru.rustore.sdk.pay.internal.network.connection.PostRequest(path, body, headers)
            }
            // Codes 15 to 18 only pass target and data on to calls on the reactive objects and
            // return Unit.
            15 -> {
                ((target as ru.rustore.sdk.reactive.observable.b).b as ru.rustore.sdk.reactive.observable.a)
                    .c(data as ru.rustore.sdk.reactive.observable.f)
                Unit
            }
            16 -> {
                (target as ru.rustore.sdk.reactive.single.h).b(data)
                Unit
            }
            17 -> {
                val observable = target as ru.rustore.sdk.reactive.observable.c
                if (!observable.c.get()) {
                    (data as ru.rustore.sdk.reactive.single.k<*>).a(observable)
                }
                Unit
            }
            18 -> {
                (target as ru.rustore.sdk.reactive.single.j).b.a(data as ru.rustore.sdk.reactive.single.k<*>)
                Unit
            }
            else -> {
                val model = data as ru.rustore.sdk.review.SdkInfoParameters
                ru.rustore.sdk.metrics.MetricsEvent("sdkInfo", model.parameters)
            }
        }
    }
}
