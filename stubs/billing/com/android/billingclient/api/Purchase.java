// Stand-in for Google Play Billing's Purchase (see BillingClient.java). Built from the purchase JSON
// the store would send; nothing in this build creates one except a test.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
  public static final class PurchaseState {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;
  }

  private final String originalJson;
  private final JSONObject json;

  /**
   * The signature is dropped, unlike the library's Purchase, which returns it from getSignature.
   */
  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    this.originalJson = jsonPurchaseInfo;
    this.json = new JSONObject(jsonPurchaseInfo);
  }

  public long getPurchaseTime() { return json.optLong("purchaseTime"); }
  public int getQuantity() { return json.optInt("quantity", 1); }
  public boolean isAcknowledged() { return json.optBoolean("acknowledged", true); }

  public String getPurchaseToken() { return json.optString("token", json.optString("purchaseToken")); }

  public int getPurchaseState() {
    return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
  }

  public List<String> getProducts() {
    List<String> products = new ArrayList<>();
    JSONArray ids = json.optJSONArray("productIds");
    if (ids != null) {
      for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
    } else if (json.has("productId")) {
      products.add(json.optString("productId"));
    }
    return products;
  }

  public AccountIdentifiers getAccountIdentifiers() {
    String account = json.optString("obfuscatedAccountId", null);
    return account == null ? null : new AccountIdentifiers(account);
  }

  @Override public String toString() { return "Purchase. Json: " + originalJson; }
}
