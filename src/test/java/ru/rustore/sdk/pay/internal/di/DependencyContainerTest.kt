package ru.rustore.sdk.pay.internal.di

import kotlin.collections.builders.f
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.core.config.ConfigSource
import ru.rustore.sdk.pay.d
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.presentation.awaitMain
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.model.ProductId
import standin.PaymentsApiServer

/** The container built as the plugin's init builds it: its client reaches the products endpoint. */
@RunWith(RobolectricTestRunner::class)
class DependencyContainerTest {
    @Test
    fun clientGetsProducts() {
        val server = PaymentsApiServer()
        System.setProperty("payments.api.url", server.url)
        server.addProduct(JSONObject(mapOf("productId" to "coins", "type" to "CONSUMABLE", "price" to 10000, "amountLabel" to "100 ₽", "currency" to "RUB", "title" to "Coins")))
        val settings = f().apply { put("type", ConfigSource.FLUTTER) }
        val container = DependencyContainer(RuntimeEnvironment.getApplication(), ConsoleApplicationId("app"), settings)
        val api = (container.client.value as d).b.productsUseCaseHolder.getProductsUseCase.productStore.productDataSource.productApi
        var result: NetworkRequestResult? = null
        var error: Throwable? = null
        api.requestFactory.createRequest(GetRequest(api.path(listOf(ProductId("coins"))))).subscribe({ error = it }) { result = it }
        awaitMain { result != null || error != null }
        assertEquals(null, error)
        assertEquals("Coins", JSONObject(result!!.responseBody).getJSONArray("body").getJSONObject(0).getString("title"))
    }
}
