/*
 * Mutable holder for two TracerInjection values; both stay null until they are assigned.
 */
package ru.ok.tracer.lite;

import ru.ok.tracer.base.inject.TracerInjection;

public final class TracerPair {

    public TracerInjection first;

    public TracerInjection second;
}
