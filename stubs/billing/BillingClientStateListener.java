// Stand-in for the Play Billing Library's BillingClientStateListener (the app names its
// billing listeners in package billing). The stand-in BillingClient answers unpaid through it.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
