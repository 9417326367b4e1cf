package ru.rustore.sdk.imaging.model

import androidx.core.graphics.drawable.RoundedBitmapDrawable

/** What one image load asks for: fade-in, the drawables shown while loading and on failure, the corner radii. */
class ImageRequest {
    var crossFade = false
    var placeholder: RoundedBitmapDrawable? = null
    var error: RoundedBitmapDrawable? = null
    val transformations = mutableListOf<CornerRadius>()
}
