package ru.rustore.sdk.install.identifier.internal.domain;

/** The install identifier's use case, over its repository a. */
public final class e {
    public final ru.rustore.sdk.install.identifier.internal.data.c a;

    public e(ru.rustore.sdk.install.identifier.internal.data.c repository) {
        a = repository;
    }
}
