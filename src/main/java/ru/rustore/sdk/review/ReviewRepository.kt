package ru.rustore.sdk.review

import ru.rustore.sdk.metrics.MetricsDto
import ru.rustore.sdk.metrics.MetricsEvent

/** The review SDK's repository; its mapper turns a metrics DTO into the event the metrics client sends. */
class ReviewRepository(val mapper: Mapper) {
    class Mapper {
        fun map(dto: MetricsDto) = MetricsEvent(dto.name, dto.data)
    }
}
