/*
 * Configures an image request to cross-fade, to show the given rounded drawable both while loading
 * and on error, and to round the loaded image's corners by the given radius.
 */
package ru.rustore.sdk.pay.internal.utils

import androidx.core.graphics.drawable.RoundedBitmapDrawable as b
import ru.rustore.sdk.imaging.model.CornerRadius
import ru.rustore.sdk.imaging.model.ImageRequest

internal class ImageRequestConfigurator(
    private val drawable: b,
    private val radius: Float,
) : (ImageRequest) -> Unit {
    override fun invoke(load: ImageRequest) {
        load.apply {
            crossFade = true
            placeholder = drawable
            error = drawable
            transformations.addAll(
                arrayOf(CornerRadius(radius))
            )
        }
    }
}
