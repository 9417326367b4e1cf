// Stand-in for AppMetrica's FunctionWithThrowable (the served one marks its argument non-null, which SwitchDelegate's apply doesn't).
package io.appmetrica.analytics.coreapi.internal.backport;

public interface FunctionWithThrowable<T, R> {
    R apply(T input) throws Throwable;
}
