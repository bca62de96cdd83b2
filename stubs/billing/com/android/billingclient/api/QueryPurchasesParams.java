// Stand-in for Google Play Billing's QueryPurchasesParams (see BillingClient.java).
package com.android.billingclient.api;

public final class QueryPurchasesParams {
  public static Builder newBuilder() { return new Builder(); }

  public static final class Builder {
    private final QueryPurchasesParams params = new QueryPurchasesParams();
    /**
     * Drops the type, which library params keep.
     */
    public Builder setProductType(String type) { return this; }
    public QueryPurchasesParams build() { return params; }
  }
}
