package ru.rustore.sdk.pay.internal.product.data

import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.Request

/** The products call's request steps: kind 0 makes the GET request of a path, kind 1 sends it. */
internal class ProductsRequestStep(private val api: ProductApi, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        if (kind == 0) GetRequest(arg as String) else api.requestFactory.createRequest(arg as Request)
}
