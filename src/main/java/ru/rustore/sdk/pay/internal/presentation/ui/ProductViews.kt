/*
 * Each view passed in may be null and is then skipped, so a screen whose layout lacks one of them
 * can still call this.
 */
package ru.rustore.sdk.pay.internal.presentation.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.n3studio.words.R
import ru.rustore.sdk.install.identifier.internal.di.ImageLoader
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.model.ProductType

/** Fills a screen's product block with the pay sheet's [purchase]: its icon, title and kind of purchase. */
internal fun Fragment.showProduct(purchase: ProductPurchase, image: ImageView?, title: TextView?, subtitle: TextView?) {
    image?.let {
        // The icon is loaded with the placeholder drawable and with a corner radius read from
        // resources, already in pixels.
        ImageLoader.load(it, purchase.product.icon.value, R.drawable.sdk_pay_ic_product_image_placeholder,
            resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius))
    }
    title?.text = purchase.product.title.value
    // Subscriptions get their own subtitle; every other product type, consumable or not, shares
    // the product subtitle.
    subtitle?.setText(
        if (purchase.productType == ProductType.SUBSCRIPTION) R.string.sdk_pay_subscription_purchase_subtitle
        else R.string.sdk_pay_product_purchase_subtitle,
    )
}
