// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which this build cannot
// fetch. It never shows an ad: every load fails with "no fill".
package com.google.android.gms.ads;

public class AdRequest {
  public static final int ERROR_CODE_NO_FILL = 3;

  protected AdRequest() {}

  public static class Builder {
    public AdRequest build() { return new AdRequest(); }
  }
}
