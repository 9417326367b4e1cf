package kotlinx.serialization.descriptors

/** kotlinx-serialization's built descriptor as V(6) reads it: [descriptor] with typeParameterDescriptors its type parameters' descriptors. */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class ParameterizedDescriptor(descriptor: SerialDescriptor, @JvmField val typeParameterDescriptors: Array<SerialDescriptor>) : SerialDescriptor by descriptor
