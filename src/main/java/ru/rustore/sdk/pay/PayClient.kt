package ru.rustore.sdk.pay

import ru.rustore.sdk.pay.internal.AuthStatusHolder
import ru.rustore.sdk.pay.internal.ProductsUseCaseHolder

/** The pay client's products part. */
class PayClient(val productsUseCaseHolder: ProductsUseCaseHolder)

/** The pay client's user part: the authorization status. */
class PayClient2(val authStatusHolder: AuthStatusHolder)
