package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer

/** kotlinx-serialization's serializer of kotlin.Triple as L(7) reads it: one serializer per element. */
class TripleElementSerializers(@JvmField val firstSerializer: KSerializer<*>, @JvmField val secondSerializer: KSerializer<*>, @JvmField val thirdSerializer: KSerializer<*>)
