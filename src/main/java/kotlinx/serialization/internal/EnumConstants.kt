package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor

/** kotlinx-serialization's enum serializer as b(3) reads it: enumConstants the constants, givenDescriptor a descriptor given in advance, if any. */
class EnumConstants<T : Enum<T>>(@JvmField val enumConstants: Array<T>, @JvmField val givenDescriptor: SerialDescriptor?)
