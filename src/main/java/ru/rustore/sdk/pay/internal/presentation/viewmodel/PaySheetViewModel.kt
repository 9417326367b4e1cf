package ru.rustore.sdk.pay.internal.presentation.viewmodel

/** MultiCaseLambda's name for the pay sheet's view model. */
internal typealias PaySheetViewModel = ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
