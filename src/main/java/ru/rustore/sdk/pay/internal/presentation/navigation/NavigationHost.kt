package ru.rustore.sdk.pay.internal.presentation.navigation

import android.content.Context

/** The app context PurchaseLauncher starts PayActivity from. */
internal class NavigationHost(val context: Context)
