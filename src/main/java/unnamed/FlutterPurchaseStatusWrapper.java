/*
 * Immutable pair of a product purchase status and a subscription purchase status, with equality,
 * hashing and text all built from both fields.
 */
package unnamed;

public final class FlutterPurchaseStatusWrapper {
    public final ProductPurchaseStatus2 productPurchaseStatus;
    public final SubscriptionPurchaseStatus2 subscriptionPurchaseStatus;

    public FlutterPurchaseStatusWrapper(ProductPurchaseStatus2 productPurchaseStatus, SubscriptionPurchaseStatus2 subscriptionPurchaseStatus) {
        this.productPurchaseStatus = productPurchaseStatus;
        this.subscriptionPurchaseStatus = subscriptionPurchaseStatus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Statuses compare by reference, so two wrappers are equal only when they hold the same
        // status objects, or nulls in the same places.
        if (!(obj instanceof FlutterPurchaseStatusWrapper) || this.productPurchaseStatus != ((FlutterPurchaseStatusWrapper) obj).productPurchaseStatus) {
            return false;
        }
        return this.subscriptionPurchaseStatus == ((FlutterPurchaseStatusWrapper) obj).subscriptionPurchaseStatus;
    }

    /**
     * Identical fields always hash alike, which keeps this consistent with the reference equality
     * above.
     */
    @Override
    public final int hashCode() {
        int iHashCode;
        ProductPurchaseStatus2 productPurchaseStatus = this.productPurchaseStatus;
        int iHashCode2 = 0;
        // A null field contributes 0 to the hash.
        if (productPurchaseStatus == null) {
            iHashCode = 0;
        } else {
            iHashCode = productPurchaseStatus.hashCode();
        }
        SubscriptionPurchaseStatus2 subscriptionPurchaseStatus = this.subscriptionPurchaseStatus;
        if (subscriptionPurchaseStatus != null) {
            iHashCode2 = subscriptionPurchaseStatus.hashCode();
        }
        // For example, product hash 2 and subscription hash 5 give 2 * 31 + 5 = 67; two nulls give
        // 0.
        return (iHashCode * 31) + iHashCode2;
    }

    @Override
    public final String toString() {
        return "FlutterPurchaseStatusWrapper(productPurchaseStatus=" + this.productPurchaseStatus + ", subscriptionPurchaseStatus=" + this.subscriptionPurchaseStatus + ")";
    }
}
