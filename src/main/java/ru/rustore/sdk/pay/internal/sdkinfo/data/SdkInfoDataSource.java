/*
 * Keeps the o config from its constructor and turns it into an SdkInfo: toSdkInfo passes o's c
 * field to a.h and takes the typeName of the c field of that result.
 */
package ru.rustore.sdk.pay.internal.sdkinfo.data;

import io.flutter.embedding.engine.systemchannels.o;

import ru.rustore.sdk.metrics.internal.MetricsFactory;
import ru.rustore.sdk.metrics.internal.PaymentServiceBinder;
import ru.rustore.sdk.pay.internal.sdkinfo.domain.SdkInfo;

public final class SdkInfoDataSource {
    public final o config;

    public SdkInfoDataSource(MetricsFactory factory, o config, PaymentServiceBinder errorTransformer) {
        super();

        this.config = config;
    }

    public final SdkInfo toSdkInfo() {
        // The cast throws ClassCastException when that value is not an SdkTypeConfig.
        ru.rustore.sdk.core.config.SdkTypeConfig config = (ru.rustore.sdk.core.config.SdkTypeConfig) androidx.appcompat.app.a.h((kotlin.collections.builders.f) this.config.c).c;

        return new SdkInfo(config.typeName);
    }
}
