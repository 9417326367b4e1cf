package kotlin.collections.builders;

import java.util.LinkedHashMap;

/** The map buildMap gives (the stdlib's MapBuilder is internal); j reads as its entry count. */
public final class f extends LinkedHashMap<Object, Object> {
    public int getJ() {
        return size();
    }
}
