// Stand-in for the Play Billing Library's ConsumeResponseListener (the app names its
// billing listeners in package billing). The stand-in BillingClient answers unpaid through it.
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
