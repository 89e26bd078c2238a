// Stand-in for the Play Billing Library's Purchase. The stand-in BillingClient never reports one
// by itself: only a test makes a Purchase and hands it to the app through
// BillingClient.deliverPurchasesUpdated. g() and b() are the product ids, named as the app calls
// them.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    private final List<String> products;
    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;
    private final long purchaseTime;

    public Purchase(List<String> products, int purchaseState, boolean acknowledged, String purchaseToken, long purchaseTime) {
        this.products = new ArrayList<>(products);
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    /** The purchased product ids. */
    public List<String> g() {
        return products;
    }

    /** The purchased product ids, as g(). */
    public List<String> b() {
        return g();
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public String toString() {
        return "Purchase" + products + " state=" + purchaseState + " acknowledged=" + acknowledged + " time=" + purchaseTime;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
