package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.pay.model.Url

// The saved card page's states as the merged file h0 (branch 22) draws them: m while loading,
// o with the bank page url (a), the purchase (b) and the user (c).
internal sealed class p
internal object m : p()
internal class o(val a: Url?, val b: ProductPurchase, val c: UserInfo?) : p()
