package ru.ok.tracer.base.inject;

/** A part handed to the crash tracer from outside; TracerPair holds two. No member of it is called. */
public interface TracerInjection {
}
