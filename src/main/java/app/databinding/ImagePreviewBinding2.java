/*
 * Binds the image-preview screen's close button, linear progress indicator, top bar and image view
 * to fields, with the root taken as a ConstraintLayout. bind looks each one up by id and builds
 * the holder only when all four exist.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlatro.torribex.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class ImagePreviewBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Filled from R.id.progressBar, so the field name and the id differ.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final View topBar;

  @NonNull
  public final ImageView urlImage;

  private ImagePreviewBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull View topBar,
      @NonNull ImageView urlImage) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.progressIndicator = progressIndicator;
    this.topBar = topBar;
    this.urlImage = urlImage;
  }

  @NonNull
  public static ImagePreviewBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Declared as plain View, so a view of any type with the topBar id satisfies this lookup;
      // only its absence fails.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.urlImage;
      ImageView urlImage = ViewBindings.findChildViewById(rootView, id);
      if (urlImage == null) {
        break missingId;
      }

      return new ImagePreviewBinding2((ConstraintLayout) rootView, closeBtn, progressIndicator,
          topBar, urlImage);
    }
    // Resolves the id of the first absent view, for instance R.id.urlImage when the first three
    // were found, into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
