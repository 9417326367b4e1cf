package ru.rustore.sdk.core.config;

/** The SDK config of the settings map: typeName is the SDK type (its "type" entry), sent as Sdk-Type. */
public final class SdkTypeConfig {
    public final String typeName;

    public SdkTypeConfig(String typeName) {
        this.typeName = typeName;
    }
}
