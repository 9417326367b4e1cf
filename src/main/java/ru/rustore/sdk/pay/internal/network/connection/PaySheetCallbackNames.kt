package ru.rustore.sdk.pay.internal.network.connection

import androidx.datastore.core.g
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentType
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Url

// PurchaseWithNewCardHandler's names: the purchase and payment type the container keeps, and the
// new card page (the job h0 25 does for the payment method page).
internal val PaySheetComponent.purchaseTypeRepository get() = DependencyContainer.instance.purchaseTypeRepository.value as PurchaseTypeRepository
internal val PaySheetComponent.paymentTypeRepository get() = DependencyContainer.instance.paymentTypeProvider.value as PaymentTypeProvider
internal fun PurchaseTypeRepository.save(type: PurchaseType) = a(type)
internal fun PaymentTypeProvider.save(type: PaymentType) = a(type)
internal fun NavigationController.openUrl(url: Url) = g(url)
