package io.flutter.embedding.engine.systemchannels;

/** Multi-form helper of the pay SDK; form 21 holds a value in c (the SDK settings map, the SDK config read from it). */
public final class o {
    public final Object c;

    public o(int kind, Object c) {
        this.c = c;
    }
}
