/*
 * Turns the kotlin.i passed to invoke into a single handler.e call: when kotlin.i.a yields a
 * Throwable, the output of _COROUTINE.a.e for it is sent, otherwise the output of d.p for the
 * stored value, cast to the type the variant expects. The variant, fixed at construction, changes
 * only that expected type; the error path is the same in every branch, and invoke always returns
 * Unit.
 */
package unnamed;

import java.util.List;

import io.flutter.embedding.engine.systemchannels.h;

public final class ResultCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke: 0 and 5 expect a List, 1 a PurchaseAvailability, 2 and 7 send
     * null, 3 and 4 a FlutterProductPurchaseResult, 6 a PurchaseResultWrapper, and any other value
     * a Boolean.
     */
    public final int variant;
    public final h handler;

    public ResultCallback(h handler, int variant) {
        this.variant = variant;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a kotlin.i, or this cast throws ClassCastException before the
        // handler is reached.
        kotlin.i result = (kotlin.i) obj;
        switch (this.variant) {
            case 0: {
                // A non-null Throwable from kotlin.i.a means failure; it goes through
                // _COROUTINE.a.e and the stored value is never read.
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    Object value = result.b;
                    // A value that is a kotlin.h becomes null before the cast; any other value of
                    // the wrong type throws ClassCastException.
                    this.handler.e(okhttp3.internal.platform.d.p((List) (value instanceof kotlin.h ? null : value)));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    Object value = result.b;
                    this.handler.e(okhttp3.internal.platform.d.p((PurchaseAvailability) (value instanceof kotlin.h ? null : value)));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Only success or failure matters here; the stored value is ignored and null is sent.
            case 2: {
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    this.handler.e(okhttp3.internal.platform.d.p(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    Object value = result.b;
                    // Variants 3 and 4 behave identically, both expecting FlutterProductPurchaseResult.
                    this.handler.e(okhttp3.internal.platform.d.p((FlutterProductPurchaseResult) (value instanceof kotlin.h ? null : value)));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    Object value = result.b;
                    this.handler.e(okhttp3.internal.platform.d.p((FlutterProductPurchaseResult) (value instanceof kotlin.h ? null : value)));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same handling as variant 0, expecting a List.
            case 5: {
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    Object value = result.b;
                    this.handler.e(okhttp3.internal.platform.d.p((List) (value instanceof kotlin.h ? null : value)));
                }
                return kotlin.Unit.INSTANCE;
            }
            // The success value must be a PurchaseResultWrapper, or becomes null through the
            // kotlin.h check.
            case 6: {
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    Object value = result.b;
                    this.handler.e(okhttp3.internal.platform.d.p((PurchaseResultWrapper) (value instanceof kotlin.h ? null : value)));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Like variant 2, any success sends null.
            case 7: {
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    this.handler.e(okhttp3.internal.platform.d.p(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Every variant outside 0 to 7 lands here and expects a Boolean.
            default: {
                Throwable error = kotlin.i.a(result.b);
                if (error != null) {
                    this.handler.e(_COROUTINE.a.e(error));
                } else {
                    Object value = result.b;
                    this.handler.e(okhttp3.internal.platform.d.p((Boolean) (value instanceof kotlin.h ? null : value)));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
