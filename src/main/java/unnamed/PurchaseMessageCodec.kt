/*
 * Extends Flutter's standard message codec so that purchase, product and subscription values can
 * cross the platform channel. Each custom value is written as one marker byte from 129 to 149,
 * followed by a payload. On reading, the codec switches on that marker to rebuild the value. Enum
 * values travel as their integer code, boxed as a Long. Record types travel as a positional list,
 * and the element order in writeValue must match the indexes that readValueOfType reads. Nested
 * records work because list elements pass back through the same overridden methods, so each
 * element carries its own marker, and any other value falls through to the standard codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Both methods must use the same marker for each type and the same list positions. If a marker or
 * position changes on only one side, messages decode into the wrong type or fail a cast.
 */
class PurchaseMessageCodec : StandardMessageCodec() {
    /**
     * The base codec calls this after reading a marker byte it does not handle itself, so buffer
     * sits just past that byte. The result is null when an enum code matches no entry or a record
     * payload is not a list. It throws when a list is too short, or when an element has the wrong
     * type or is null where a non-null value is required.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Markers are compared as signed bytes. For example, 129.toByte() is -127, which is the
        // value the buffer byte holds after stream.write(129).
        return when (type) {
            // The payload is a Long code, and firstOrNull scans the entries for an equal code. A
            // code such as 99 with no matching entry gives null rather than an error, and a null
            // payload also gives null. raw.toInt() keeps only the low 32 bits before the
            // comparison.
            129.toByte() -> {
                (readValue(buffer) as Long?)?.let { raw ->
                    ProductType2.entries.firstOrNull { it.code == raw.toInt() }
                }
            }
            // Uses the same code-to-entry lookup as marker 129, but against the product purchase
            // statuses.
            130.toByte() -> {
                (readValue(buffer) as Long?)?.let { raw ->
                    ProductPurchaseStatus2.entries.firstOrNull { it.code == raw.toInt() }
                }
            }
            // Subscription statuses use their own marker, so a subscription code is never looked
            // up among the product statuses.
            131.toByte() -> {
                (readValue(buffer) as Long?)?.let { raw ->
                    SubscriptionPurchaseStatus2.entries.firstOrNull { it.code == raw.toInt() }
                }
            }
            132.toByte() -> {
                (readValue(buffer) as Long?)?.let { raw ->
                    ProductPurchaseStatusKind.entries.firstOrNull { it.code == raw.toInt() }
                }
            }
            133.toByte() -> {
                (readValue(buffer) as Long?)?.let { raw ->
                    PurchaseType2.entries.firstOrNull { it.code == raw.toInt() }
                }
            }
            134.toByte() -> {
                (readValue(buffer) as Long?)?.let { raw ->
                    PreferredKind.entries.firstOrNull { it.code == raw.toInt() }
                }
            }
            135.toByte() -> {
                (readValue(buffer) as Long?)?.let { raw ->
                    ThemeHolder.entries.firstOrNull { it.code == raw.toInt() }
                }
            }
            // From here on, each branch uses return to leave the function with the built value,
            // which gives the same result as yielding it from the when expression.
            136.toByte() -> {
                // The as? cast turns a non-list payload into null instead of throwing, but every
                // indexed cast inside the lambda is a hard cast.
                return (readValue(buffer) as? List<*>)?.let {
                    // Indexes 0 to 8 mirror the list that writeValue builds for this type. The
                    // type and subscriptionInfo fields arrive already decoded, because their own
                    // markers 129 and 137 were read while the enclosing list was read.
                    FlutterProduct(
                        productId = it[0] as String,
                        type = it[1] as ProductType2,
                        amountLabel = it[2] as String,
                        price = it[3] as Long?,
                        currency = it[4] as String,
                        imageUrl = it[5] as String,
                        title = it[6] as String,
                        description = it[7] as String?,
                        subscriptionInfo = it[8] as SubscriptionInfo2?,
                    )
                }
            }
            137.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // The cast to List<SubscriptionPeriodWrapper> does not check element types at
                    // runtime. Each element is a SubscriptionPeriodWrapper only because it was
                    // written with marker 143.
                    SubscriptionInfo2(
                        periods = it[0] as List<SubscriptionPeriodWrapper>,
                    )
                }
            }
            138.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // Markers 138, 139 and 140 share the layout duration, currency, price, with
                    // price as a non-null Long.
                    TrialPeriod2(
                        duration = it[0] as String,
                        currency = it[1] as String,
                        price = it[2] as Long,
                    )
                }
            }
            139.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    FlutterPromoPeriod(
                        duration = it[0] as String,
                        currency = it[1] as String,
                        price = it[2] as Long,
                    )
                }
            }
            140.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    FlutterMainPeriod(
                        duration = it[0] as String,
                        currency = it[1] as String,
                        price = it[2] as Long,
                    )
                }
            }
            141.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // Grace and hold periods carry only a duration, sent as a one-element list.
                    FlutterGracePeriod(
                        duration = it[0] as String,
                    )
                }
            }
            142.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    FlutterHoldPeriod(
                        duration = it[0] as String,
                    )
                }
            }
            143.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // Any of the five slots may be null. A null slot round-trips through the
                    // standard codec as null, so any mix of periods survives.
                    SubscriptionPeriodWrapper(
                        trialPeriod = it[0] as TrialPeriod2?,
                        promoPeriod = it[1] as FlutterPromoPeriod?,
                        mainPeriod = it[2] as FlutterMainPeriod?,
                        gracePeriod = it[3] as FlutterGracePeriod?,
                        holdPeriod = it[4] as FlutterHoldPeriod?,
                    )
                }
            }
            144.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // This record has fifteen positions. The purchaseType, status and productType
                    // fields were decoded from markers 133, 130 and 129 inside the list. Positions
                    // 0 to 12 match the layout under marker 145, but 13 and 14 differ: quantity
                    // appears here, while expirationDate and gracePeriodEnabled appear there.
                    FlutterProductPurchase(
                        purchaseId = it[0] as String,
                        invoiceId = it[1] as String,
                        orderId = it[2] as String?,
                        purchaseType = it[3] as PurchaseType2,
                        status = it[4] as ProductPurchaseStatus2,
                        description = it[5] as String,
                        purchaseTime = it[6] as String?,
                        price = it[7] as Long,
                        amountLabel = it[8] as String,
                        currency = it[9] as String,
                        developerPayload = it[10] as String?,
                        sandbox = it[11] as Boolean,
                        productId = it[12] as String,
                        quantity = it[13] as Long,
                        productType = it[14] as ProductType2,
                    )
                }
            }
            145.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // The status field here must be a SubscriptionPurchaseStatus2 (marker 131),
                    // not the product status used under marker 144.
                    SubscriptionPurchase(
                        purchaseId = it[0] as String,
                        invoiceId = it[1] as String,
                        orderId = it[2] as String?,
                        purchaseType = it[3] as PurchaseType2,
                        status = it[4] as SubscriptionPurchaseStatus2,
                        description = it[5] as String,
                        purchaseTime = it[6] as String?,
                        price = it[7] as Long,
                        amountLabel = it[8] as String,
                        currency = it[9] as String,
                        developerPayload = it[10] as String?,
                        sandbox = it[11] as Boolean,
                        productId = it[12] as String,
                        expirationDate = it[13] as String,
                        gracePeriodEnabled = it[14] as Boolean,
                    )
                }
            }
            146.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // Both slots are nullable, so a wrapper holding either purchase kind, both or
                    // neither decodes without error.
                    PurchaseResultWrapper(
                        productPurchase = it[0] as FlutterProductPurchase?,
                        subscriptionPurchase = it[1] as SubscriptionPurchase?,
                    )
                }
            }
            147.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // The object is built by position. This relies on the constructor's first
                    // parameter being the product status and its second the subscription status,
                    // in the same order writeValue emits them.
                    FlutterPurchaseStatusWrapper(
                        it[0] as ProductPurchaseStatus2?,
                        it[1] as SubscriptionPurchaseStatus2?,
                    )
                }
            }
            148.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // The availability field must be a non-null Boolean, while cause may be null.
                    PurchaseAvailability(
                        availability = it[0] as Boolean,
                        cause = it[1] as String?,
                    )
                }
            }
            149.toByte() -> {
                return (readValue(buffer) as? List<*>)?.let {
                    // The field order differs from marker 144: orderId comes first and purchaseId
                    // second.
                    FlutterProductPurchaseResult(
                        orderId = it[0] as String?,
                        purchaseId = it[1] as String,
                        productId = it[2] as String,
                        invoiceId = it[3] as String,
                        purchaseType = it[4] as PurchaseType2,
                        productType = it[5] as ProductType2,
                        quantity = it[6] as Long,
                        sandbox = it[7] as Boolean,
                    )
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    /**
     * This is called for every value, including each element of the lists built below, which is
     * how nested enums and records receive their own markers.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ProductType2 -> {
                // stream.write keeps only the low 8 bits, so 129 becomes the byte that the reader
                // matches as 129.toByte().
                stream.write(129)
                // The code is widened to Long so that the reader's cast to Long succeeds. An Int
                // would be written by the standard codec as a 32-bit integer and read back as
                // Integer.
                writeValue(stream, value.code.toLong())
            }
            is ProductPurchaseStatus2 -> {
                stream.write(130)
                writeValue(stream, value.code.toLong())
            }
            is SubscriptionPurchaseStatus2 -> {
                stream.write(131)
                writeValue(stream, value.code.toLong())
            }
            is ProductPurchaseStatusKind -> {
                stream.write(132)
                writeValue(stream, value.code.toLong())
            }
            is PurchaseType2 -> {
                stream.write(133)
                writeValue(stream, value.code.toLong())
            }
            is PreferredKind -> {
                stream.write(134)
                writeValue(stream, value.code.toLong())
            }
            is ThemeHolder -> {
                stream.write(135)
                writeValue(stream, value.code.toLong())
            }
            is FlutterProduct -> {
                stream.write(136)
                // This list order defines the indexes that readValueOfType uses for marker 136.
                // The price and description entries may be null.
                writeValue(stream, listOf(
                    value.productId, 
                    value.type, 
                    value.amountLabel, 
                    value.price, 
                    value.currency, 
                    value.imageUrl, 
                    value.title, 
                    value.description, 
                    value.subscriptionInfo, 
                ))
            }
            is SubscriptionInfo2 -> {
                stream.write(137)
                // The periods list is passed through writeValue, so each element is written with
                // marker 143.
                writeValue(stream, listOf(
                    value.periods, 
                ))
            }
            is TrialPeriod2 -> {
                stream.write(138)
                writeValue(stream, listOf(
                    value.duration, 
                    value.currency, 
                    value.price, 
                ))
            }
            is FlutterPromoPeriod -> {
                stream.write(139)
                writeValue(stream, listOf(
                    value.duration, 
                    value.currency, 
                    value.price, 
                ))
            }
            is FlutterMainPeriod -> {
                stream.write(140)
                writeValue(stream, listOf(
                    value.duration, 
                    value.currency, 
                    value.price, 
                ))
            }
            is FlutterGracePeriod -> {
                stream.write(141)
                writeValue(stream, listOf(
                    value.duration, 
                ))
            }
            is FlutterHoldPeriod -> {
                stream.write(142)
                writeValue(stream, listOf(
                    value.duration, 
                ))
            }
            is SubscriptionPeriodWrapper -> {
                // All five period slots are written even when null, so the reader can always index
                // positions 0 to 4.
                stream.write(143)
                writeValue(stream, listOf(
                    value.trialPeriod, 
                    value.promoPeriod, 
                    value.mainPeriod, 
                    value.gracePeriod, 
                    value.holdPeriod, 
                ))
            }
            is FlutterProductPurchase -> {
                stream.write(144)
                // The position of each field here must equal its index under marker 144 in
                // readValueOfType. Inserting a field anywhere but the end shifts every later
                // index.
                writeValue(stream, listOf(
                    value.purchaseId, 
                    value.invoiceId, 
                    value.orderId, 
                    value.purchaseType, 
                    value.status, 
                    value.description, 
                    value.purchaseTime, 
                    value.price, 
                    value.amountLabel, 
                    value.currency, 
                    value.developerPayload, 
                    value.sandbox, 
                    value.productId, 
                    value.quantity, 
                    value.productType, 
                ))
            }
            is SubscriptionPurchase -> {
                stream.write(145)
                // This list shares positions 0 to 12 with the product purchase above. Only the
                // last two positions hold subscription-specific fields.
                writeValue(stream, listOf(
                    value.purchaseId, 
                    value.invoiceId, 
                    value.orderId, 
                    value.purchaseType, 
                    value.status, 
                    value.description, 
                    value.purchaseTime, 
                    value.price, 
                    value.amountLabel, 
                    value.currency, 
                    value.developerPayload, 
                    value.sandbox, 
                    value.productId, 
                    value.expirationDate, 
                    value.gracePeriodEnabled, 
                ))
            }
            is PurchaseResultWrapper -> {
                stream.write(146)
                // A null slot is written as null, which is how the reader tells which purchase
                // kind is present.
                writeValue(stream, listOf(
                    value.productPurchase, 
                    value.subscriptionPurchase, 
                ))
            }
            is FlutterPurchaseStatusWrapper -> {
                stream.write(147)
                // These two fields must stay in the same order as the positional constructor
                // arguments under marker 147.
                writeValue(stream, listOf(
                    value.productPurchaseStatus, 
                    value.subscriptionPurchaseStatus, 
                ))
            }
            is PurchaseAvailability -> {
                stream.write(148)
                // Two positions are written, and the reader casts position 0 to a non-null
                // Boolean.
                writeValue(stream, listOf(
                    value.availability, 
                    value.cause, 
                ))
            }
            is FlutterProductPurchaseResult -> {
                stream.write(149)
                // This list starts with orderId, unlike the purchase records under markers 144 and
                // 145.
                writeValue(stream, listOf(
                    value.orderId, 
                    value.purchaseId, 
                    value.productId, 
                    value.invoiceId, 
                    value.purchaseType, 
                    value.productType, 
                    value.quantity, 
                    value.sandbox, 
                ))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
