/*
 * Holds direct references to the views of a downloads layout, so callers avoid repeated
 * findViewById calls. The only way in is bind. It looks up six child views by id in a fixed order
 * and stops at the first one it cannot find, then throws an exception carrying that id's resource
 * name. If all six are found, it passes them to the private constructor, and the root itself must
 * be a RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class DownloadsBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout downloadContainer;

  public final RecyclerView downloadsRecyclerView;

  public final Guideline guideline;

  public final ConstraintLayout headerView;

  public final ImageView noDownloadsIcon;

  public final RelativeLayout noDownloadsMessageView;

  /**
   * Only bind calls this, so every public field is non-null once an instance exists.
   */
  private DownloadsBinding(RelativeLayout rootView,
      RelativeLayout downloadContainer, RecyclerView downloadsRecyclerView,
      Guideline guideline, ConstraintLayout headerView,
      ImageView noDownloadsIcon, RelativeLayout noDownloadsMessageView) {
    this.rootView = rootView;
    this.downloadContainer = downloadContainer;
    this.downloadsRecyclerView = downloadsRecyclerView;
    this.guideline = guideline;
    this.headerView = headerView;
    this.noDownloadsIcon = noDownloadsIcon;
    this.noDownloadsMessageView = noDownloadsMessageView;
  }

  public static DownloadsBinding bind(View rootView) {
    // Holds the id most recently tried, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.download_container;
      RelativeLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.downloads_recycler_view;
      RecyclerView downloadsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (downloadsRecyclerView == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.no_downloads_icon;
      ImageView noDownloadsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDownloadsIcon == null) {
        break missingId;
      }

      id = R.id.no_downloads_message_view;
      RelativeLayout noDownloadsMessageView = ViewBindings.findChildViewById(rootView, id);
      if (noDownloadsMessageView == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException, not the
      // missing-view exception, and only after all six lookups succeed.
      return new DownloadsBinding((RelativeLayout) rootView, downloadContainer,
          downloadsRecyclerView, guideline, headerView, noDownloadsIcon, noDownloadsMessageView);
    }
    // Example: container, list and guideline are found but header_view is not. Then id still holds
    // R.id.header_view, so the message ends with that entry name, and the two later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
