/*
 * Value type for a subscription period counted in months; two instances are equal only when both
 * are MonthSubscriptionPeriod with the same count.
 */
package ru.rustore.sdk.pay.internal.purchase.subscription.domain;

public final class MonthSubscriptionPeriod implements SubscriptionPeriod2 {

    public final int count;

    public MonthSubscriptionPeriod(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        MonthSubscriptionPeriod self = this;

        if (self == other) {
            return true;
        } else if (!((other instanceof MonthSubscriptionPeriod))) {
            return false;
        } else {
            MonthSubscriptionPeriod it = (MonthSubscriptionPeriod) other;

            return self.count == it.count;
        }
    }

    @Override
    public final int hashCode() {
        MonthSubscriptionPeriod self = this;
        // The hash is count itself, so Month(12) hashes to 12 like Year(12), yet equals rejects
        // that pair because the classes differ.
        int result = Integer.hashCode(self.count);
        return result;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final String toString() {
        return "Month(count=" + this.count + ')';
    }
}
