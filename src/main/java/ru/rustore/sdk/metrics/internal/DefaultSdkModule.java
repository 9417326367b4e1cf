/*
 * Provides one shared instance of this module through INSTANCE.
 */
package ru.rustore.sdk.metrics.internal;

public final class DefaultSdkModule extends ru.rustore.sdk.install.identifier.internal.di.ImageLoader {
    public static final DefaultSdkModule INSTANCE = new DefaultSdkModule();
}
