// Stand-in for Google Play Billing's AcknowledgePurchaseParams (see BillingClient.java).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
  public static Builder newBuilder() { return new Builder(); }

  public static final class Builder {
    private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
    /**
     * Drops the token; library params keep it.
     */
    public Builder setPurchaseToken(String token) { return this; }
    public AcknowledgePurchaseParams build() { return params; }
  }
}
