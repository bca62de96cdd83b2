// Stand-in for Google Play Billing (com.android.billingclient:billing), which this build cannot fetch.
// It never reaches a store: setup answers BILLING_UNAVAILABLE, product queries answer an empty list
// and purchase queries answer no purchases. Only a test's own call can hand a Purchase to a listener.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;

public class BillingClient {
  public static final class ProductType {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";
  }

  public static final class BillingResponseCode {
    public static final int SERVICE_TIMEOUT = -3;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;
    public static final int NETWORK_ERROR = 12;
  }

  public static final class Builder {
    Builder() {}
    public Builder setListener(PurchasesUpdatedListener listener) { return this; }
    public Builder enablePendingPurchases(PendingPurchasesParams params) { return this; }
    public BillingClient build() { return new BillingClient(); }
  }

  BillingClient() {}

  public static Builder newBuilder(Context context) { return new Builder(); }

  static BillingResult unavailable() {
    return BillingResult.newBuilder().setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE)
        .setDebugMessage("Billing is not available in this build").build();
  }

  public boolean isReady() { return false; }

  public void startConnection(BillingClientStateListener listener) {
    listener.onBillingSetupFinished(unavailable());
  }

  public void endConnection() {}

  public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
    listener.onProductDetailsResponse(unavailable(), new ArrayList<>());
  }

  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
    listener.onQueryPurchasesResponse(unavailable(), new ArrayList<>());
  }

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return unavailable(); }

  public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
    listener.onAcknowledgePurchaseResponse(unavailable());
  }
}
