// Stand-in for Play Billing's BillingResult (a billing call's outcome).
package com.android.billingclient.api;

public final class BillingResult {
}
