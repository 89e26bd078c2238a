// Stand-in for the Play Billing Library's PurchasesUpdatedListener (the app names its
// billing listeners in package billing). The stand-in BillingClient answers unpaid through it.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
