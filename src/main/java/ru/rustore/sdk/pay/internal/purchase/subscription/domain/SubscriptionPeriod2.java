package ru.rustore.sdk.pay.internal.purchase.subscription.domain;

import java.io.Serializable;

/** The length of a subscription period: a count of days, months or years. */
public sealed interface SubscriptionPeriod2 extends Serializable
        permits DaySubscriptionPeriod, MonthSubscriptionPeriod, YearSubscriptionPeriod {
    int getCount();
}
