/*
 * Builds lookup tables that turn an enum's ordinal into a 1-based case number, with 0 for any
 * ordinal no entry sets. Each table is sized from its enum's values() and filled once when the
 * class loads. Each store sits in its own try, so a NoSuchFieldError, raised when a named constant
 * no longer exists at run time, skips only that entry.
 */
package ru.rustore.flutter_rustore_pay.utils;

import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseType;

import unnamed.PreferredKind;
import unnamed.ProductPurchaseStatusKind;
import unnamed.ProductType2;
import unnamed.ThemeHolder;

// Ordinal lookup tables used by enum switches.
public abstract class PayEnumMappings {
    /**
     * For example, SUBSCRIPTION maps to 1, NON_CONSUMABLE_PRODUCT to 2 and CONSUMABLE_PRODUCT to
     * 3, and any other ProductType ordinal stays 0.
     */
    public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$ProductType;
    public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$PurchaseType;
    /**
     * $SwitchMap$unnamed$j is sized from ProductType2, $e from PreferredKind, $n from
     * ProductPurchaseStatusKind and $q from ThemeHolder.
     */
    public static final int[] $SwitchMap$unnamed$j;
    public static final int[] $SwitchMap$unnamed$e;
    public static final int[] $SwitchMap$unnamed$n;
    public static final int[] $SwitchMap$unnamed$q;

    static {
        int[] productTypeMap = new int[ProductType.values().length];
        try {
            productTypeMap[ProductType.SUBSCRIPTION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            productTypeMap[ProductType.NON_CONSUMABLE_PRODUCT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            productTypeMap[ProductType.CONSUMABLE_PRODUCT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$ru$rustore$sdk$pay$model$ProductType = productTypeMap;
        int[] purchaseTypeMap = new int[PurchaseType.values().length];
        try {
            purchaseTypeMap[PurchaseType.ONE_STEP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseTypeMap[PurchaseType.TWO_STEP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseTypeMap[PurchaseType.UNDEFINED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$ru$rustore$sdk$pay$model$PurchaseType = purchaseTypeMap;
        // From here on the stores use raw ordinals rather than constant names, so each index must
        // be below its enum's constant count or the array store throws.
        int[] productKindMap = new int[ProductType2.values().length];
        try {
            // Ordinals 0 and 1 are swapped: ordinal 1 gives case 1 and ordinal 0 gives case 2,
            // while ordinal 2 gives 3.
            productKindMap[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            productKindMap[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            productKindMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$j = productKindMap;
        int[] purchaseKindMap = new int[PreferredKind.values().length];
        // PreferredKind ordinals 0 and 1 give 1 and 2, so the enum needs at least two constants.
        try {
            purchaseKindMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseKindMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$e = purchaseKindMap;
        int[] purchaseStateMap = new int[ProductPurchaseStatusKind.values().length];
        // Ordinal k maps to k + 1 for k from 0 to 14, so ProductPurchaseStatusKind needs at least
        // 15 constants; for example, ordinal 9 gives 10.
        try {
            purchaseStateMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[8] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[9] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[10] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[11] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[12] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[13] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseStateMap[14] = 15;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$n = purchaseStateMap;
        int[] themeKindMap = new int[ThemeHolder.values().length];
        // ThemeHolder ordinals 0 and 1 give 1 and 2, in order.
        try {
            themeKindMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            themeKindMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$q = themeKindMap;
    }
}
