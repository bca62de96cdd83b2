/*
 * Binds an invite dialog layout. bind looks up five views by id under the root, then passes the
 * root to the constructor twice, once as rootView and once as container. A missing view ends the
 * lookup and throws a NullPointerException naming its resource id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class InviteDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageButton from close_btn. Other layouts reuse that id with other view types, which causes
   * no clash because each lookup searches only under its own root.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView friendsImage;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final RelativeLayout inviteButton;

  /**
   * Refers to the same object as rootView, because bind sets both from the one root. Since
   * rootView is private, this field is the public way to reach the root.
   */
  @NonNull
  public final ConstraintLayout container;

  private InviteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView descriptionText,
      @NonNull ImageView friendsImage, @NonNull TextView headingText,
      @NonNull RelativeLayout inviteButton, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.friendsImage = friendsImage;
    this.headingText = headingText;
    this.inviteButton = inviteButton;
    this.container = container;
  }

  @NonNull
  public static InviteDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.friendsImage;
      ImageView friendsImage = ViewBindings.findChildViewById(rootView, id);
      if (friendsImage == null) {
        break missingId;
      }

      id = R.id.headingText;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      RelativeLayout inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // This step is not a lookup: the root itself serves as container. It cannot fail with a
      // missing id, only with ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new InviteDialogBinding((ConstraintLayout) rootView, closeButton, descriptionText,
          friendsImage, headingText, inviteButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
