// Stand-in for the Play Billing Library's ProductDetailsResponseListener (the app names its
// billing listeners in package billing). The stand-in BillingClient answers unpaid through it.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
