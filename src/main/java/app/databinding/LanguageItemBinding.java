/*
 * Binds one row made of a RelativeLayout root with a check image, a divider and a text view found
 * by id under that root. bind fails fast with a NullPointerException naming the first missing id,
 * and builds the object only when all three exist.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlatro.torribex.R;

public final class LanguageItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView languageText;

  private LanguageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkImage,
      @NonNull View divider, @NonNull TextView languageText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.divider = divider;
    this.languageText = languageText;
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_image;
      ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here, so any view type under the divider id is accepted. The other two lookups
      // throw ClassCastException if their id belongs to a different widget type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.languageText;
      TextView languageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LanguageItemBinding((RelativeLayout) rootView, checkImage, divider, languageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
