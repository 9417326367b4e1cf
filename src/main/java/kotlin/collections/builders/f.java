package kotlin.collections.builders;

import java.util.LinkedHashMap;

/** The map buildMap gives (the stdlib's MapBuilder is internal). */
public final class f extends LinkedHashMap<Object, Object> {
}
