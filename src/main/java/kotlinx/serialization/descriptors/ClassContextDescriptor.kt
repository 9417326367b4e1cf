package kotlinx.serialization.descriptors

import kotlin.reflect.KClass

/** kotlinx-serialization's descriptor with a context class (V(4)): [original], named "name<Class>". */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class ClassContextDescriptor(original: SerialDescriptor, @JvmField val contextClass: KClass<*>) : SerialDescriptor by original {
    override val serialName = "${original.serialName}<${contextClass.simpleName}>"
}
