package ru.rustore.sdk.pay.internal.presentation.ui

// The pay screens' host under the name V 25 and 26 use (they hand out its ViewModelStore).
internal typealias e = PayActivity
