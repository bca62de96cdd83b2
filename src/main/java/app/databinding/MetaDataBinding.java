/*
 * Binds a LinearLayout-rooted view that holds the duration, genre, rating and year text fields and
 * an inner container. bind looks up the five ids in order and throws a NullPointerException naming
 * the first one absent, or returns the holder with every field non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class MetaDataBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView genreText;

  /**
   * metaDataContainer is an inner LinearLayout found by id and is a different view from the root.
   */
  @NonNull
  public final LinearLayout metaDataContainer;

  @NonNull
  public final TextView mpaaRating;

  @NonNull
  public final TextView year;

  private MetaDataBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull TextView genreText, @NonNull LinearLayout metaDataContainer,
      @NonNull TextView mpaaRating, @NonNull TextView year) {
    this.rootView = rootView;
    this.duration = duration;
    this.genreText = genreText;
    this.metaDataContainer = metaDataContainer;
    this.mpaaRating = mpaaRating;
    this.year = year;
  }

  @NonNull
  public static MetaDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in this order, so if both duration and year are missing, only duration is
      // reported.
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.genre_text;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.meta_data_container;
      LinearLayout metaDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (metaDataContainer == null) {
        break missingId;
      }

      id = R.id.mpaa_rating;
      TextView mpaaRating = ViewBindings.findChildViewById(rootView, id);
      if (mpaaRating == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed; otherwise ClassCastException is
      // thrown here.
      return new MetaDataBinding((LinearLayout) rootView, duration, genreText, metaDataContainer,
          mpaaRating, year);
    }
    // id is the value last assigned before the failing check, which is the id whose view came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
