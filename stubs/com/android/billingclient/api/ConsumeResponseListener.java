/* Stand-in for Google Play Billing, whose service no machine here has: an in-memory store that never charges. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
