package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer

/** An entry of the serializer cache ClassSerializerCache (b(2) makes it): the class's serializer, or null when it has none. */
class ClassSerializerEntry(@JvmField val serializer: KSerializer<*>?)
