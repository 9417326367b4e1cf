/*
 * Builds the metrics object graph by hand from a Context and keeps two results, tracker and
 * metrics. A database repository feeds an event repository. An upload repository joins that with
 * an uploader built from wrapped preferences, config, a sender storage and a context repository.
 * The tracker combines the event and upload repositories. The client rests on a bridge given the
 * tracker, an event storage, a factory config, the time provider and a shared logger. The static
 * instance field is not assigned here.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class MetricsComponent {
    public static MetricsComponent instance;
    public static final MetricsFactory defaultFactory = new MetricsFactory();
    public final MetricsRepository tracker;
    public final ru.rustore.sdk.metrics.MetricsClient metrics;

    public MetricsComponent(Context context) {
        TimeProvider timeProvider = new TimeProvider();
        MetricsLogger logger = new MetricsLogger();
        // Opens the "metrics_sdk_sp" preferences, which are wrapped next and then handed to the
        // uploader.
        MetricsStorage preferencesStorage = new MetricsStorage(context);
        com.google.android.material.shape.MetricsOptions databaseOptions = new com.google.android.material.shape.MetricsOptions(28);
        MetricsDatabase database = new MetricsDatabase(context, databaseOptions);
        // This same logger instance also goes to the event repository, the sender repository and
        // the bridge, so all four share it.
        MetricsRepository databaseRepository = new MetricsRepository(database, logger);
        MetricsLogger eventLogger = new MetricsLogger();
        MetricsFactory factory = new MetricsFactory();
        MetricsRepository eventRepository = new MetricsRepository(databaseRepository, eventLogger, factory, logger);
        com.google.android.material.shape.MetricsOptions senderOptions = new com.google.android.material.shape.MetricsOptions(29);
        MetricsLogger senderLogger = new MetricsLogger();
        MetricsRepository senderRepository = new MetricsRepository(senderOptions, senderLogger, logger);
        MetricsStorage senderStorage = new MetricsStorage(senderRepository);
        MetricsRepository contextRepository = new MetricsRepository(context);
        com.google.android.gms.common.MetricsStorageMarker extra = new com.google.android.gms.common.MetricsStorageMarker();
        MetricsStorage preferencesWrapper = new MetricsStorage(preferencesStorage, extra);
        MetricsConfig config = new MetricsConfig(context);
        androidx.appcompat.view.f uploader = new androidx.appcompat.view.f(preferencesWrapper, config, senderStorage, contextRepository);
        MetricsRepository uploadRepository = new MetricsRepository(eventRepository, uploader);
        this.tracker = new MetricsRepository(eventRepository, uploadRepository);
        MetricsLogger factoryLogger = new MetricsLogger();
        MetricsFactory innerFactory = new MetricsFactory(factoryLogger);
        MetricsFactory outerFactory = new MetricsFactory(innerFactory);
        MetricsConfig factoryConfig = new MetricsConfig(context, outerFactory);
        MetricsStorage eventStorage = new MetricsStorage(eventRepository);
        com.google.android.gms.common.api.internal.n bridge = new com.google.android.gms.common.api.internal.n(this.tracker, eventStorage, factoryConfig, timeProvider, logger);
        this.metrics = new ru.rustore.sdk.metrics.MetricsClient(bridge);
    }
}
