package ru.rustore.sdk.pay.internal.theme

import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.pay.model.SdkTheme

/** The pay sheet's theme, as the purchase call set it in [store]. */
internal class SdkThemeRepository(val store: SdkThemeStore)

internal class SdkThemeStore {
    val current = AtomicReference(SdkTheme.LIGHT)
}
