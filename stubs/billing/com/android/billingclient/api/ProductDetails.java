// Stand-in for Google Play Billing's ProductDetails (see BillingClient.java). Built from the product
// JSON the store would send; nothing in this build creates one except a test.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
  private final String jsonString;
  private final JSONObject json;

  /**
   * Public here so tests can build one from JSON; the library's constructor is not public, so apps
   * get ProductDetails only from the billing client.
   */
  public ProductDetails(String jsonString) throws JSONException {
    this.jsonString = jsonString;
    this.json = new JSONObject(jsonString);
  }

  public String getProductId() { return json.optString("productId"); }
  public String getProductType() { return json.optString("type"); }
  public String getName() { return json.optString("name"); }

  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
    JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
    return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
  }

  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
    if (offers == null) return null;
    List<SubscriptionOfferDetails> list = new ArrayList<>();
    for (int i = 0; i < offers.length(); i++) list.add(new SubscriptionOfferDetails(offers.optJSONObject(i)));
    return list;
  }

  @Override public String toString() { return "ProductDetails{jsonString='" + jsonString + "'}"; }

  public static final class OneTimePurchaseOfferDetails {
    private final JSONObject json;
    OneTimePurchaseOfferDetails(JSONObject json) { this.json = json; }
    public String getFormattedPrice() { return json.optString("formattedPrice"); }
  }

  public static final class SubscriptionOfferDetails {
    private final JSONObject json;
    SubscriptionOfferDetails(JSONObject json) { this.json = json; }
    public String getOfferToken() { return json.optString("offerIdToken"); }
    public String getBasePlanId() { return json.optString("basePlanId"); }
    public String getOfferId() { return json.optString("offerId", null); }
    public PricingPhases getPricingPhases() { return new PricingPhases(json.optJSONArray("pricingPhases")); }
  }

  public static final class PricingPhases {
    private final List<PricingPhase> list = new ArrayList<>();
    PricingPhases(JSONArray phases) {
      if (phases != null) for (int i = 0; i < phases.length(); i++) list.add(new PricingPhase(phases.optJSONObject(i)));
    }
    public List<PricingPhase> getPricingPhaseList() { return list; }
  }

  public static final class PricingPhase {
    private final JSONObject json;
    PricingPhase(JSONObject json) { this.json = json; }
    public String getFormattedPrice() { return json.optString("formattedPrice"); }
    public long getPriceAmountMicros() { return json.optLong("priceAmountMicros"); }
    public String getPriceCurrencyCode() { return json.optString("priceCurrencyCode"); }
    public String getBillingPeriod() { return json.optString("billingPeriod"); }
    public int getBillingCycleCount() { return json.optInt("billingCycleCount"); }
  }
}
