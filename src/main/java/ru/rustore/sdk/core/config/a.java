package ru.rustore.sdk.core.config;

/** The SDK config of the settings map: b is the SDK type (its "type" entry), sent as Sdk-Type. */
public final class a {
    public final String b;

    public a(String b) {
        this.b = b;
    }
}
