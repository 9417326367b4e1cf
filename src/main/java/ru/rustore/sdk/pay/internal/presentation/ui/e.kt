package ru.rustore.sdk.pay.internal.presentation.ui

/** The pay screens' host whose ViewModelStore V 25/26 hands out. */
internal typealias e = PayActivity
