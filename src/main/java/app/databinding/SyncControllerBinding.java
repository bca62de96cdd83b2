/*
 * Binds the sync controller layout, whose root is a RelativeLayout rather than a ConstraintLayout.
 * inflate builds it from activity_sync_controller and calls bind. bind finds two close buttons, a
 * poster, a title, a track-language label and an included player-control view, wraps that last
 * view with PlayerControlBinding.bind, and passes everything to the constructor with the root as
 * container. The first missing id throws a NullPointerException naming it; getRoot returns the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class SyncControllerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton closeButtonSecondary;

  /**
   * Refers to the same object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView moviePoster;

  /**
   * Wraps the view found under sync_widget_container; the field name and the id name differ.
   */
  @NonNull
  public final PlayerControlBinding syncWidget;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView trackLanguageText;

  private SyncControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ImageButton closeButtonSecondary,
      @NonNull RelativeLayout container, @NonNull ImageView moviePoster,
      @NonNull PlayerControlBinding syncWidget, @NonNull TextView titleText,
      @NonNull TextView trackLanguageText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonSecondary = closeButtonSecondary;
    this.container = container;
    this.moviePoster = moviePoster;
    this.syncWidget = syncWidget;
    this.titleText = titleText;
    this.trackLanguageText = trackLanguageText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sync_controller, parent, false);
    if (attachToParent) {
      // addView runs before bind. If bind then throws for a missing id, the inflated view stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_btn2;
      ImageButton closeButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonSecondary == null) {
        break missingId;
      }

      // The root cast sits between the close_btn2 and movie_poster lookups. A root that is not a
      // RelativeLayout therefore fails here with ClassCastException, after both close buttons were
      // already found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.movie_poster;
      ImageView moviePoster = ViewBindings.findChildViewById(rootView, id);
      if (moviePoster == null) {
        break missingId;
      }

      id = R.id.sync_widget_container;
      View syncWidget = ViewBindings.findChildViewById(rootView, id);
      if (syncWidget == null) {
        break missingId;
      }
      // This call runs in the middle of the sequence, so an exception from
      // PlayerControlBinding.bind ends this method before title and track_language are looked up.
      PlayerControlBinding binding_syncWidget = PlayerControlBinding.bind(syncWidget);

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.track_language;
      TextView trackLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (trackLanguageText == null) {
        break missingId;
      }

      return new SyncControllerBinding((RelativeLayout) rootView, closeButton, closeButtonSecondary,
          container, moviePoster, binding_syncWidget, titleText, trackLanguageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
