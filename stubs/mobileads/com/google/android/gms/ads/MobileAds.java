// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which this build cannot
// fetch. It never shows an ad: every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
  private MobileAds() {}

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
  }
}
