/*
 * Binds a download row, a RelativeLayout holding two image buttons, a content image and a progress
 * bar, to typed fields. bind resolves the four children in order and, when all exist, returns a
 * holder whose fields are all non-null. A missing child aborts with an exception naming it. The
 * fields are final, so a holder stays tied to the row it was bound to.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

public final class DownloadItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionBannerPlay;

  @NonNull
  public final ImageButton actionDownloadCancel;

  @NonNull
  public final ImageView contentImg;

  @NonNull
  public final ProgressBar downloadProgress;

  private DownloadItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionBannerPlay, @NonNull ImageButton actionDownloadCancel,
      @NonNull ImageView contentImg, @NonNull ProgressBar downloadProgress) {
    this.rootView = rootView;
    this.actionBannerPlay = actionBannerPlay;
    this.actionDownloadCancel = actionDownloadCancel;
    this.contentImg = contentImg;
    this.downloadProgress = downloadProgress;
  }

  @NonNull
  public static DownloadItemBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves this block with id set to the id just tried; for example, a row
    // without download_progress leaves id equal to R.id.download_progress after the other three
    // lookups succeeded.
    missingId: {
      id = R.id.action_banner_play;
      ImageButton actionBannerPlay = ViewBindings.findChildViewById(rootView, id);
      if (actionBannerPlay == null) {
        break missingId;
      }

      id = R.id.action_download_cancel;
      ImageButton actionDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionDownloadCancel == null) {
        break missingId;
      }

      id = R.id.content_img;
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      return new DownloadItemBinding((RelativeLayout) rootView, actionBannerPlay,
          actionDownloadCancel, contentImg, downloadProgress);
    }
    // The exception is a NullPointerException whose message carries the full resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
