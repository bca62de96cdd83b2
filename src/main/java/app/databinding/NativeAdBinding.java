/*
 * Binds a LinearLayout that contains a native ad view, its media view, a heading and an inner
 * RecyclerView to typed fields. bind finds each by id in order and returns the holder only when
 * all four exist. Otherwise it throws with the first missing id's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.torribex.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBindings;

public final class NativeAdBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the ads library's NativeAdView; the lookup throws ClassCastException if the
   * ad_container view is of another type.
   */
  @NonNull
  public final NativeAdView adContainer;

  @NonNull
  public final MediaView adView;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final RecyclerView innerRecyclerView;

  private NativeAdBinding(@NonNull LinearLayout rootView, @NonNull NativeAdView adContainer,
      @NonNull MediaView adView, @NonNull TextView headingText,
      @NonNull RecyclerView innerRecyclerView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.headingText = headingText;
    this.innerRecyclerView = innerRecyclerView;
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container;
      NativeAdView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_view;
      MediaView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.inner_recyclerview;
      // The id is inner_recyclerview while the field is innerRecyclerView; if no view under
      // rootView carries this exact id, the lookup returns null and bind throws.
      RecyclerView innerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (innerRecyclerView == null) {
        break missingId;
      }

      return new NativeAdBinding((LinearLayout) rootView, adContainer, adView, headingText,
          innerRecyclerView);
    }
    // Reached only through a break, with id naming whichever of the four lookups returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
