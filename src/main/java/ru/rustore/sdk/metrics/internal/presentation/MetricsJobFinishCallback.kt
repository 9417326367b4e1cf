package ru.rustore.sdk.metrics.internal.presentation

import android.app.job.JobParameters

// Variant 0 is called with an error, any other variant with a completed run; both finish the job.
class MetricsJobFinishCallback(
    val service: SendMetricsEventJobService,
    val parameters: JobParameters?,
    val variant: Int,
) : Function1<Any, Unit> {

    override operator fun invoke(value: Any) {
        // Calls jobFinished at most once per finished check. Both variants pass false, so the job
        // is never rescheduled.
        if (!service.isFinished) {
            when (variant) {
                0 -> service.jobFinished(parameters, false)
                else -> service.jobFinished(parameters, false)
            }
        }
    }
}
