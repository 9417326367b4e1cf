package ru.rustore.sdk.review.model

import android.os.Bundle

/** The store's review flow, as it sent it; handed back as is to launch the flow. */
class ReviewInfo(private val bundle: Bundle) {
    fun toBundle(): Bundle = Bundle(bundle)
}
