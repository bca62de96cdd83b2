// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which this build cannot
// fetch. It never shows an ad: every load fails with "no fill".
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {}
