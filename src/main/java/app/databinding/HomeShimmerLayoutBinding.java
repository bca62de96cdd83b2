package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the home screen's loading placeholder (layout home_shimmer_layout, included in
 * new_home_fragment_layout as shimmer_layout_list): a banner-sized header placeholder inside a
 * shimmer container.
 */
public final class HomeShimmerLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View headerPlaceholder;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private HomeShimmerLayoutBinding(@NonNull View rootView, @NonNull View headerPlaceholder,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.headerPlaceholder = headerPlaceholder;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeShimmerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_placeholder;
      View headerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (headerPlaceholder == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      return new HomeShimmerLayoutBinding(rootView, headerPlaceholder, shimmerViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
