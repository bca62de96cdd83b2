/*
 * Binds a ConstraintLayout root with language and theater texts, a square image, a CardView, a
 * title text and two plain divider views. bind resolves seven ids in order and throws a
 * NullPointerException with the first missing id's resource name. The divider views, found under
 * the ids view and view4, are stored by the constructor as bottomDivider and topDivider.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlatro.torribex.R;

public final class ThumbnailItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView languageTexts;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView squareThumbImage;

  @NonNull
  public final TextView theaterTexts;

  @NonNull
  public final CardView thumbContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  /**
   * The last two parameters are the views found under the ids view and view4. The first becomes
   * bottomDivider and the second topDivider, so swapping the arguments at the call swaps the two
   * fields.
   */
  private ThumbnailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView languageTexts, @NonNull ImageView squareThumbImage,
      @NonNull TextView theaterTexts, @NonNull CardView thumbContainer,
      @NonNull TextView titleText, @NonNull View view, @NonNull View view4) {
    this.rootView = rootView;
    this.languageTexts = languageTexts;
    this.bottomDivider = view;
    this.squareThumbImage = squareThumbImage;
    this.theaterTexts = theaterTexts;
    this.thumbContainer = thumbContainer;
    this.titleText = titleText;
    this.topDivider = view4;
  }

  @NonNull
  public static ThumbnailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.language_texts;
      TextView languageTexts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (languageTexts == null) {
        break missingId;
      }

      id = R.id.square_thumb_image;
      ImageView squareThumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (squareThumbImage == null) {
        break missingId;
      }

      id = R.id.theater_texts;
      TextView theaterTexts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (theaterTexts == null) {
        break missingId;
      }

      id = R.id.thumb_container;
      CardView thumbContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (thumbContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast, so any view type under this id is accepted; the same holds for view4 below.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ThumbnailItemBinding((ConstraintLayout) rootView, languageTexts, squareThumbImage,
          theaterTexts, thumbContainer, titleText, view, view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
