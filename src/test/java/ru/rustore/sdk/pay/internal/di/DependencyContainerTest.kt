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
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.SdkTheme
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.android.gms.internal.play_billing.R0
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.PurchaseLauncher
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthJsBridge
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
import ru.rustore.sdk.pay.internal.payment.type.domain.NewCardPaymentType
import ru.rustore.sdk.pay.internal.purchase.active.domain.PreferredOneStep
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.model.PurchaseType
import standin.PaymentsApiServer

/**
 * The container built as the plugin's init builds it: its client reaches the products endpoint, and
 * once published its purchase call opens the pay screens on its own objects.
 */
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

    @Test
    fun publishedContainerServesThePayScreens() {
        val server = PaymentsApiServer()
        System.setProperty("payments.api.url", server.url)
        server.addProduct(JSONObject(mapOf("productId" to "coins", "type" to "CONSUMABLE", "price" to 10000, "amountLabel" to "100 ₽", "currency" to "RUB", "title" to "Coins", "imageUrl" to "${server.url}coins.png")))
        val context = RuntimeEnvironment.getApplication()
        val container = DependencyContainer(context, ConsoleApplicationId("app"), f().apply { put("type", ConfigSource.FLUTTER) })
        DependencyContainer.publish(container)
        val task: R0 = (container.purchaseLauncher.value as PurchaseLauncher)
            .startPurchase(ProductPurchaseParams(ProductId("coins"), null, null, null, null, null), PreferredOneStep, SdkTheme.LIGHT)
        task.a(ru.rustore.sdk.core.tasks.e { }, ru.rustore.sdk.core.tasks.d { })
        val activity = Robolectric.buildActivity(PayActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        awaitMain { activity.findViewById<WebView>(R.id.auth_web_view) != null }
        (shadowOf(activity.findViewById<WebView>(R.id.auth_web_view)).getJavascriptInterface("Android") as WebAuthJsBridge).setPayInfo(server.webSession())
        awaitMain { activity.findViewById<View>(R.id.content_layout)?.visibility == View.VISIBLE }
        assertEquals("Coins", activity.findViewById<TextView>(R.id.product_title)!!.text.toString())
        // The payment and option screens see the purchase the sheet made.
        val purchase = container.purchaseResultRepository.value.purchase!!
        assertEquals(purchase, PaymentComponent.get().results.purchase)
        assertEquals(purchase, OptionsComponent.get().results.purchase)
        // The basic button pays with a new card: the card form's page opens, the purchase and payment type kept.
        activity.findViewById<View>(R.id.purchase_button)!!.performClick()
        awaitMain { activity.findViewById<WebView>(R.id.payment_web_view) != null }
        assertEquals(server.url + "payment/form/" + purchase.purchaseId.value, shadowOf(activity.findViewById<WebView>(R.id.payment_web_view)).lastLoadedUrl)
        assertEquals(NewCardPaymentType, (container.paymentTypeProvider.value as PaymentTypeProvider).type)
        assertEquals(PurchaseType.ONE_STEP, (container.purchaseTypeRepository.value as PurchaseTypeRepository).type)
        server.close()
    }
}
