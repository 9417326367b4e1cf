package ru.rustore.sdk.metrics.internal.presentation

import ru.rustore.sdk.metrics.internal.MetricsComponent

// Variant 0 creates the component for the service, any other variant calls the tracker of the existing one.
class MetricsServiceInvoker(
    val service: SendMetricsEventJobService,
    val variant: Int,
) : Function0<Any> {

    /**
     * Variant 0 returns the new component; the other branch returns Unit, so both satisfy the Any
     * result.
     */
    override operator fun invoke(): Any {
        return when (variant) {
            0 -> MetricsComponent.defaultFactory.getInstance(service)
            else -> {
                // Uses the component already held by the service rather than creating another.
                service.component.value.tracker.flush()
                Unit
            }
        }
    }
}
