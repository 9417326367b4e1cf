package ru.rustore.sdk.imaging.internal

import android.content.Context

/** Gives DiskCache the context whose cacheDir holds the image files. */
internal class CacheDirProvider(val context: Context)
