/*
 * Value type for a subscription period counted in years; equals requires a YearSubscriptionPeriod
 * with an equal count.
 */
package ru.rustore.sdk.pay.internal.purchase.subscription.domain;

public final class YearSubscriptionPeriod implements SubscriptionPeriod2 {

    public final int count;

    public YearSubscriptionPeriod(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        YearSubscriptionPeriod self = this;

        if (self == other) {
            return true;
        } else if (!((other instanceof YearSubscriptionPeriod))) {
            return false;
        } else {
            YearSubscriptionPeriod it = (YearSubscriptionPeriod) other;

            return self.count == it.count;
        }
    }

    @Override
    public final int hashCode() {
        YearSubscriptionPeriod self = this;
        // The hash is the count unchanged, so Year(1) hashes to 1, colliding with Day(1) and
        // Month(1), which equals still keeps apart.
        int result = Integer.hashCode(self.count);
        return result;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final String toString() {
        return "Year(count=" + this.count + ')';
    }
}
