package ru.ok.tracer.lite.upload;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource;

/** The pay container's entries built from the context alone: kind 3 the app version source, 4 the crash tracer;
 * kind 5 the scoring SDK's own (ScoringDiContainer's app component). */
public final class a implements Function0<Object> {
    public final Context context;
    public final int kind;

    public a(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 3 ? new AppVersionDataSource(new UploadWorkerHolder(context, 1))
                : kind == 5 ? new ru.rustore.sdk.scoring.internal.ScoringManager(context)
                : new ru.ok.tracer.lite.crash.report.a(new UploadWorkerHolder(context, 0));
    }
}
