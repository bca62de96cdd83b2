// Stand-in for Google Play Billing (com.android.billingclient:billing), which this build cannot fetch.
// It never reaches a store: setup answers BILLING_UNAVAILABLE, product queries answer an empty list
// and purchase queries answer no purchases. Only a test's own call can hand a Purchase to a listener:
// a test may set testProducts (the store then answers OK with them) and testPurchase (a billing flow
// then ends in it), and puts both back with reset().
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
  public static final class ProductType {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";
  }

  public static final class BillingResponseCode {
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_NOT_OWNED = 8;
  }

  public static List<ProductDetails> testProducts;
  public static Purchase testPurchase;

  public static void reset() {
    testProducts = null;
    testPurchase = null;
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;
    Builder() {}
    public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
    public Builder enablePendingPurchases(PendingPurchasesParams params) { return this; }
    public BillingClient build() { return new BillingClient(listener); }
  }

  private final PurchasesUpdatedListener listener;

  BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

  public static Builder newBuilder(Context context) { return new Builder(); }

  static BillingResult unavailable() {
    return BillingResult.newBuilder().setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE)
        .setDebugMessage("Billing is not available in this build").build();
  }

  static BillingResult ok() { return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(); }

  private boolean connected;

  public boolean isReady() { return connected; }

  public void startConnection(BillingClientStateListener listener) {
    connected = testProducts != null;
    listener.onBillingSetupFinished(connected ? ok() : unavailable());
  }

  public void endConnection() { connected = false; }

  public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
    List<ProductDetails> found = new ArrayList<>();
    if (isReady()) {
      for (ProductDetails p : testProducts) {
        for (QueryProductDetailsParams.Product asked : params.getProductList()) {
          if (asked.getProductId().equals(p.getProductId())) found.add(p);
        }
      }
    }
    listener.onProductDetailsResponse(isReady() ? ok() : unavailable(), found);
  }

  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
    listener.onQueryPurchasesResponse(unavailable(), new ArrayList<>());
  }

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!isReady() || testPurchase == null) return unavailable();
    List<Purchase> bought = new ArrayList<>();
    bought.add(testPurchase);
    listener.onPurchasesUpdated(ok(), bought);
    return ok();
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
    listener.onAcknowledgePurchaseResponse(unavailable());
  }
}
