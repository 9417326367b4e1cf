package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.pay.model.Url

// The saved card page's states as h0 22 draws them: SavedCardLoading while loading,
// SavedCardContent with the bank page url (a), the purchase (b) and the user (c).
internal sealed class SavedCardState
internal object SavedCardLoading : SavedCardState()
internal class SavedCardContent(val a: Url?, val b: ProductPurchase, val c: UserInfo?) : SavedCardState()
