// Stand-in for Google Play Billing's BillingFlowParams (see BillingClient.java).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
  public static Builder newBuilder() { return new Builder(); }

  /**
   * All setters here, the nested ones too, drop their argument; the library's params keep the
   * products, offer and account id.
   */
  public static final class Builder {
    private final BillingFlowParams params = new BillingFlowParams();
    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { return this; }
    public Builder setObfuscatedAccountId(String id) { return this; }
    public BillingFlowParams build() { return params; }
  }

  public static final class ProductDetailsParams {
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
      private final ProductDetailsParams params = new ProductDetailsParams();
      public Builder setProductDetails(ProductDetails details) { return this; }
      public Builder setOfferToken(String token) { return this; }
      public ProductDetailsParams build() { return params; }
    }
  }
}
