package ru.rustore.sdk.metrics.internal.presentation

import android.app.job.JobParameters
import android.app.job.JobService
import ru.rustore.sdk.metrics.internal.MetricsComponent
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.Disposable
import ru.rustore.sdk.reactive.single.SingleCreator

/** The daily metrics job: uploads the stored events on the io scheduler, then finishes. */
class SendMetricsEventJobService : JobService() {
    val component: Lazy<MetricsComponent> = lazy { MetricsServiceInvoker(this, 0)() as MetricsComponent }

    /** Set when the system stops the job; jobFinished is no longer called then. */
    @Volatile
    var isFinished = false
    private var upload: Disposable? = null

    override fun onStartJob(params: JobParameters?): Boolean {
        upload = SingleCreator(MetricsServiceInvoker(this, 1)).subscribeOn(Schedulers.io())
            .subscribe(MetricsJobFinishCallback(this, params, 0), MetricsJobFinishCallback(this, params, 1))
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        isFinished = true
        upload?.dispose()
        return false
    }
}
