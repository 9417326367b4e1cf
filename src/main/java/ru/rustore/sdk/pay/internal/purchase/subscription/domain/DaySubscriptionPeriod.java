/*
 * Value type for a subscription period counted in days; equality needs the same class and count,
 * so Day(2) equals Day(2) but never Month(2).
 */
package ru.rustore.sdk.pay.internal.purchase.subscription.domain;

public final class DaySubscriptionPeriod implements SubscriptionPeriod2 {

    public final int count;

    public DaySubscriptionPeriod(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        DaySubscriptionPeriod self = this;

        if (self == other) {
            return true;
        } else if (!((other instanceof DaySubscriptionPeriod))) {
            return false;
        } else {
            DaySubscriptionPeriod it = (DaySubscriptionPeriod) other;

            return self.count == it.count;
        }
    }

    @Override
    public final int hashCode() {
        DaySubscriptionPeriod self = this;
        // Integer.hashCode returns count itself, so Day(3) hashes to 3, the same as Month(3);
        // equals still tells them apart.
        int result = Integer.hashCode(self.count);
        return result;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final String toString() {
        return "Day(count=" + this.count + ')';
    }
}
