/*
 * Serializable read-only view of a product's display data: current and original price, amount
 * label, icon url, quantity and title.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain;

import java.io.Serializable;

import ru.rustore.sdk.pay.model.AmountLabel;
import ru.rustore.sdk.pay.model.Price;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.Title;
import ru.rustore.sdk.pay.model.Url;

public interface ProductInfo extends Serializable {

    Price getPrice();

    Price getOriginalPrice();

    AmountLabel getAmountLabel();

    Url getIcon();

    Quantity getQuantity();

    Title getTitle();
}
