/*
 * Binds a LinearLayout-rooted view that contains a download control made of a RelativeLayout, an
 * image and a text. bind checks four ids in order, throws a NullPointerException naming the first
 * one missing, and otherwise builds the holder that getRoot exposes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class DownloadTrackBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * downloadTrack is the RelativeLayout with id action_download_track, which encloses the image
   * and text fields below.
   */
  @NonNull
  public final RelativeLayout downloadTrack;

  @NonNull
  public final ImageView downloadTrackImage;

  @NonNull
  public final TextView downloadTrackText;

  /**
   * downloadTrackContainer is a child found by its own id and is a different object from the root,
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout downloadTrackContainer;

  private DownloadTrackBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout downloadTrack, @NonNull ImageView downloadTrackImage,
      @NonNull TextView downloadTrackText, @NonNull LinearLayout downloadTrackContainer) {
    this.rootView = rootView;
    this.downloadTrack = downloadTrack;
    this.downloadTrackImage = downloadTrackImage;
    this.downloadTrackText = downloadTrackText;
    this.downloadTrackContainer = downloadTrackContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadTrackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup that returns null stops the chain, so a layout missing several ids
      // reports only the earliest one in this order.
      id = R.id.action_download_track;
      RelativeLayout downloadTrack = ViewBindings.findChildViewById(rootView, id);
      if (downloadTrack == null) {
        break missingId;
      }

      id = R.id.action_download_track_img;
      ImageView downloadTrackImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadTrackImage == null) {
        break missingId;
      }

      id = R.id.action_download_track_text;
      TextView downloadTrackText = ViewBindings.findChildViewById(rootView, id);
      if (downloadTrackText == null) {
        break missingId;
      }

      id = R.id.download_track_container;
      LinearLayout downloadTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadTrackContainer == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the layout's top element to be one; any other
      // type throws ClassCastException.
      return new DownloadTrackBinding((LinearLayout) rootView, downloadTrack, downloadTrackImage,
          downloadTrackText, downloadTrackContainer);
    }
    // Example: if download_track_container is missing, id still equals that id, and the message
    // names <package>:id/download_track_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
