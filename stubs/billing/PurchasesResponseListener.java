// Stand-in for the Play Billing Library's PurchasesResponseListener (the app names its
// billing listeners in package billing). The stand-in BillingClient answers unpaid through it.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
