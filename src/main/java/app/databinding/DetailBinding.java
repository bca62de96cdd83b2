/*
 * Holds typed references to the detail screen's views, binding them from an already inflated root.
 * Besides plain views it keeps two nested bindings, ContentDetailBinding and ShimmerItemBinding,
 * each built from an included sub-view. bind finds each child by id in a fixed order and binds
 * each nested layout as soon as its root is found. It throws a NullPointerException naming the
 * first required id it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView;
import com.google.android.gms.ads.AdView;

public final class DetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * adView is the Google Mobile Ads banner view found in this layout.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View detailGreyLayout;

  @NonNull
  public final SpinKitView detailProgressView;

  /**
   * motionLayout is a nested binding built from the child with id motionLayout, not the view
   * itself.
   */
  @NonNull
  public final ContentDetailBinding motionLayout;

  /**
   * shimmer is likewise a nested ShimmerItemBinding; shimmerLayoutContainer is a separate
   * LinearLayout found by its own id.
   */
  @NonNull
  public final ShimmerItemBinding shimmer;

  @NonNull
  public final LinearLayout shimmerLayoutContainer;

  @NonNull
  public final RelativeLayout toolbarLayout;

  private DetailBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ImageView backButton, @NonNull View detailGreyLayout,
      @NonNull SpinKitView detailProgressView, @NonNull ContentDetailBinding motionLayout,
      @NonNull ShimmerItemBinding shimmer, @NonNull LinearLayout shimmerLayoutContainer,
      @NonNull RelativeLayout toolbarLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.backButton = backButton;
    this.detailGreyLayout = detailGreyLayout;
    this.detailProgressView = detailProgressView;
    this.motionLayout = motionLayout;
    this.shimmer = shimmer;
    this.shimmerLayoutContainer = shimmerLayoutContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Field names differ from ids here: backButton comes from back_btnzz and toolbarLayout from
      // toolbar_layoutzz, so layout edits must keep those ids.
      id = R.id.back_btnzz;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.detail_grey_layout;
      View detailGreyLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailGreyLayout == null) {
        break missingId;
      }

      id = R.id.detail_progress_view;
      SpinKitView detailProgressView = ViewBindings.findChildViewById(rootView, id);
      if (detailProgressView == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      View motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the later lookups; any exception it throws leaves
      // bind directly instead of reaching the missing-view message.
      ContentDetailBinding binding_motionLayout = ContentDetailBinding.bind(motionLayout);

      id = R.id.shimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      // ShimmerItemBinding.bind receives the child view with id shimmer as its own root.
      ShimmerItemBinding binding_shimmer = ShimmerItemBinding.bind(shimmer);

      id = R.id.shimmer_layout_container;
      LinearLayout shimmerLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layoutzz;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise a
      // ClassCastException is thrown.
      return new DetailBinding((ConstraintLayout) rootView, adView, backButton, detailGreyLayout,
          detailProgressView, binding_motionLayout, binding_shimmer, shimmerLayoutContainer,
          toolbarLayout);
    }
    // id holds the id whose lookup just returned null, and getResourceName converts it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
