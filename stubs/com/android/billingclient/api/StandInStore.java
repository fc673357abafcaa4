/* Stand-in for Google Play Billing, whose service no machine here has: an in-memory store that never charges. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in store holds: empty by default. Only a test's own call puts a product or a
 * purchase in it.
 */
public class StandInStore {
    static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    static final List<Purchase> purchases = new ArrayList<>();

    public static void addProduct(String sku, String price) {
        products.put(sku, new SkuDetails(sku, price));
    }

    public static void addPurchase(String sku, String orderId, String purchaseToken, long purchaseTime) {
        purchases.add(new Purchase(sku, orderId, purchaseToken, purchaseTime));
    }

    public static void clear() {
        products.clear();
        purchases.clear();
    }
}
