/*
 * Inflates or binds a layout whose ConstraintLayout root holds a close image, a RotatedTextView,
 * an ExoPlayer PlayerView and a RelativeLayout. Both inflate overloads end in bind, which looks up
 * each child by id and throws a NullPointerException naming the first missing one.
 * contentContainer is not looked up; it is the root, so contentContainer and getRoot return the
 * same instance.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.activity.RotatedTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoGalleryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RotatedTextView contentNameText;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final PlayerView exoPlayer;

  @NonNull
  public final RelativeLayout textContainer;

  private VideoGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull RotatedTextView contentNameText, @NonNull PlayerView exoPlayer,
      @NonNull ConstraintLayout contentContainer, @NonNull RelativeLayout textContainer) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentNameText = contentNameText;
    this.exoPlayer = exoPlayer;
    this.contentContainer = contentContainer;
    this.textContainer = textContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no layout parent until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs. The parent is still passed, so its layout params apply to the root.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_video_gallery, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_name_text;
      RotatedTextView contentNameText = (RotatedTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentNameText == null) {
        break missingId;
      }

      id = R.id.exoplayer;
      PlayerView exoPlayer = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      // Taken from the root by cast after the player lookup; findChildViewById searches only
      // descendants, so the root cannot be found by id.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.text_container;
      RelativeLayout textContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root is cast again here; rootView and contentContainer end up as the same
      // ConstraintLayout.
      return new VideoGalleryBinding((ConstraintLayout) rootView, closeBtn, contentNameText,
          exoPlayer, contentContainer, textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
