/*
 * Wraps the single GetProductsUseCase so it travels as one object.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.internal.product.domain.GetProductsUseCase

class ProductsUseCaseHolder(val getProductsUseCase: GetProductsUseCase)
