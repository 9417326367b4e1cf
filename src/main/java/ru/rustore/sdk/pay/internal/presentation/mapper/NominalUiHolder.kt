/*
 * Bundles a nominal formatter with an Android Context so callers get both from one object.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import android.content.Context

internal class NominalUiHolder(val nominalUiMapper: NominalUiMapper, val context: Context)
