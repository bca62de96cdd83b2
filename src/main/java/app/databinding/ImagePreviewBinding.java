/*
 * Binds an image-preview layout. bind finds a Button, a close ImageView, a plain View and an image
 * ImageView under the root, then builds the binding. The first id not found aborts the run with a
 * NullPointerException naming it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class ImagePreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as a plain View, so any view class placed under topBar satisfies the lookup.
   */
  @NonNull
  public final View topBar;

  @NonNull
  public final ImageView urlImageView;

  private ImagePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView closeButton, @NonNull View topBar, @NonNull ImageView urlImageView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.topBar = topBar;
    this.urlImageView = urlImageView;
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The field actionButton is read from the id button; the field name and the id name differ.
      id = R.id.button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.urlImage;
      ImageView urlImageView = ViewBindings.findChildViewById(rootView, id);
      if (urlImageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after the four lookups. A wrong root type
      // therefore surfaces as ClassCastException rather than as the missing-view message.
      return new ImagePreviewBinding((ConstraintLayout) rootView, actionButton, closeButton,
          topBar, urlImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
