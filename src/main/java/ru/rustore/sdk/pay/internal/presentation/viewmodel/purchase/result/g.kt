package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.user.domain.UserInfo

/**
 * The purchase result screen's states as L 26 draws them. c and f: the app or a product paid; b and e:
 * a failed purchase; a and d: an error with only its cause. The app's states (a, b, c) have no user row.
 * The Boolean named with the header (c.b, f.c, e.c, a.b, d.c) shows the product block; f.b and e.b the test-mode marker.
 */
internal sealed class g

internal class c(val a_4: ApplicationPurchase, val b: Boolean) : g()

internal class f(val a: ProductPurchase, val b: Boolean, val c: Boolean, val d: UserInfo?) : g()

internal class b(val a_4: ProductPurchaseFailedResult, val b: Boolean) : g()

internal class e(val a: ProductPurchaseFailedResult, val b: Boolean, val c: Boolean, val d: UserInfo?) : g()

internal class a(val a_4: Throwable, val b: Boolean) : g()

internal class d(val a_4: Throwable, val c: Boolean, val d: UserInfo?) : g()
