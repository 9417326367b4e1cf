package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor

/** kotlinx-serialization's enum serializer as b(3) reads it: a the constants, b a descriptor given in advance, if any. */
class EnumConstants<T : Enum<T>>(@JvmField val a: Array<T>, @JvmField val b: SerialDescriptor?)
