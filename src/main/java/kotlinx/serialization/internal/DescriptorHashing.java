package kotlinx.serialization.internal;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** kotlinx-serialization's descriptor helpers as V(6) calls them; the library does the work. */
public final class DescriptorHashing {
    /** The descriptor's hash from its name, type parameters, and element names and kinds. */
    public static int hashCodeOf(SerialDescriptor descriptor, SerialDescriptor[] typeParameters) {
        return PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, typeParameters);
    }
}
