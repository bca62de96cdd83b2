// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which this build cannot
// fetch. It never shows an ad: every load fails with "no fill".
package com.google.android.gms.ads.rewarded;

public final class ServerSideVerificationOptions {
  public static final class Builder {
    private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();
    public Builder setCustomData(String data) { return this; }
    public Builder setUserId(String id) { return this; }
    public ServerSideVerificationOptions build() { return options; }
  }
}
