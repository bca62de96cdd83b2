// Stand-in for Google Play Billing's QueryProductDetailsParams (see BillingClient.java).
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
  private List<Product> productList;

  public List<Product> getProductList() { return productList; }

  public static Builder newBuilder() { return new Builder(); }

  public static final class Builder {
    private final QueryProductDetailsParams params = new QueryProductDetailsParams();
    public Builder setProductList(List<Product> list) { params.productList = list; return this; }
    public QueryProductDetailsParams build() { return params; }
  }

  public static final class Product {
    private String productId;

    public String getProductId() { return productId; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
      private final Product product = new Product();
      public Builder setProductId(String id) { product.productId = id; return this; }
      /**
       * The type is dropped here; the library's Product keeps it beside the id.
       */
      public Builder setProductType(String type) { return this; }
      public Product build() { return product; }
    }
  }
}
