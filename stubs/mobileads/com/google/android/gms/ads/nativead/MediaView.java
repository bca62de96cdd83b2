// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which this build cannot
// fetch. It never shows an ad: every load fails with "no fill".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A native-ad container that stays empty. */
public final class MediaView extends FrameLayout {
  public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }
}
