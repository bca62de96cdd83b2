/*
 * Binds a ConstraintLayout that holds one nested user card, wrapping that card in its own
 * UserCardBinding so callers reach the card's views through influencerBadge.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

public final class InfluencerLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserCardBinding influencerBadge;

  private InfluencerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserCardBinding influencerBadge) {
    this.rootView = rootView;
    this.influencerBadge = influencerBadge;
  }

  @NonNull
  public static InfluencerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.influencer_badge;
      View influencerBadge = ViewBindings.findChildViewById(rootView, id);
      if (influencerBadge == null) {
        break missingId;
      }
      // Delegates to UserCardBinding.bind. If the card lacks one of its children, that call throws
      // its own NullPointerException naming the missing child, and the exception is not caught
      // here. A card root that is not a CardView throws ClassCastException.
      UserCardBinding binding_influencerBadge = UserCardBinding.bind(influencerBadge);

      return new InfluencerLayoutBinding((ConstraintLayout) rootView, binding_influencerBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
