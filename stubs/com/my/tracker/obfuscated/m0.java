// Stand-in for MyTracker's billing helper m0 (purchases updated, SKU details), under the SDK's short name.
package com.my.tracker.obfuscated;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import java.util.List;

public class m0 {
    public static void e(BillingResult result, List<Purchase> purchases) {
    }

    public static void a(m0 owner, BillingResult result, List<SkuDetails> details) {
    }
}
