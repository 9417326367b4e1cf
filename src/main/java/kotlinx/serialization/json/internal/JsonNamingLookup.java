package kotlinx.serialization.json.internal;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;

/** kotlinx-serialization-json's names-map helpers as b(4) calls them; the library does the work. */
public final class JsonNamingLookup {
    /** The naming strategy for the descriptor's properties: the Json's own for classes, else null. */
    public static JsonNamingStrategy namingStrategyOf(SerialDescriptor descriptor, Json json) {
        return JsonNamesMapKt.namingStrategy(descriptor, json);
    }
}
