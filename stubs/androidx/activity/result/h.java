// Stand-in for the library function object RustoreMapper's kind 3 calls (`g`); what it makes is not known from the callers, so it gives null.
package androidx.activity.result;

import kotlin.jvm.functions.Function0;

public final class h implements Function0<Object> {
    public static final h g = new h();

    public Object invoke() {
        return null;
    }
}
