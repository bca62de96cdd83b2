/*
 * Binds a user card, a CardView holding a ConstraintLayout, a circular profile image and a
 * username text, to typed fields. bind returns a holder only when all three children exist;
 * otherwise it throws, naming the first missing one.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlatro.torribex.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;

public final class UserCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * CircleImageView comes from the imported circleimageview library; the profile_picture view must
   * be of that type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView profilePicture;

  @NonNull
  public final TextView usernameText;

  private UserCardBinding(@NonNull CardView rootView, @NonNull ConstraintLayout mainContainer,
      @NonNull CircleImageView profilePicture, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.profilePicture = profilePicture;
    this.usernameText = usernameText;
  }

  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      CircleImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.username_text;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a CardView; InfluencerLayoutBinding reaches this
      // cast through its own bind when it binds its nested card.
      return new UserCardBinding((CardView) rootView, mainContainer, profilePicture, usernameText);
    }
    // Only reached after a failed lookup, so the message names main_container, profile_picture or
    // username_text, whichever was checked first and missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
