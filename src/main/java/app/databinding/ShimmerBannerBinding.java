/*
 * Binds a ShimmerFrameLayout root and one view found beneath it by id. If that view is absent,
 * bind throws a NullPointerException naming the id. Otherwise the root fills both the private root
 * field and the shimmerContainer field, so getRoot and shimmerContainer return the same object.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenlatro.torribex.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBannerBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final View videoBanner;

  private ShimmerBannerBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View videoBanner,
      @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.videoBanner = videoBanner;
    this.shimmerContainer = shimmerContainer;
  }

  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.SV_video_banner;
      View videoBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoBanner == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, because lookups search only the root's
      // descendants.
      ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) rootView;

      // The root is cast a second time to the same type; both casts give one instance.
      return new ShimmerBannerBinding((ShimmerFrameLayout) rootView, videoBanner, shimmerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
