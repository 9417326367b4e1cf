package kotlinx.serialization.internal

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/** kotlinx-serialization's per-class serializer cache as b(2) reads it: serializerFactory makes the serializer of a class. */
class ClassSerializerCache<T>(@JvmField val serializerFactory: (KClass<*>) -> KSerializer<T>?)
