/*
 * Gives typed access to the history activity layout. inflate builds R.layout.activity_history,
 * optionally adds it to a parent and passes the new root to bind. bind looks up nine child views
 * by id in a fixed order and builds the binding only when all of them are present. Otherwise it
 * throws, naming the first absent id. getRoot exposes the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class HistoryBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  public final RelativeLayout downloadContainer;

  public final RelativeLayout fullScreenProgress;

  public final Guideline guideline;

  public final TextView headerTitle;

  public final ConstraintLayout headerView;

  public final RecyclerView historyRecyclerView;

  /**
   * Filled from the no_downloads_icon id, the same id the downloads binding uses, so the field
   * name follows that id.
   */
  public final ImageView noDownloadsIcon;

  public final RelativeLayout noHistoryView;

  private HistoryBinding(ConstraintLayout rootView, ImageView backButton,
      RelativeLayout downloadContainer, RelativeLayout fullScreenProgress,
      Guideline guideline, TextView headerTitle,
      ConstraintLayout headerView, RecyclerView historyRecyclerView,
      ImageView noDownloadsIcon, RelativeLayout noHistoryView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.downloadContainer = downloadContainer;
    this.fullScreenProgress = fullScreenProgress;
    this.guideline = guideline;
    this.headerTitle = headerTitle;
    this.headerView = headerView;
    this.historyRecyclerView = historyRecyclerView;
    this.noDownloadsIcon = noDownloadsIcon;
    this.noHistoryView = noHistoryView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; use the three-argument form to attach it to a parent.
   */
  public static HistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which bind requires;
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryBinding bind(View rootView) {
    // Updated before every lookup, so the exception after the block reports the id that failed.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.download_container;
      RelativeLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_progress;
      RelativeLayout fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      // guideline7 is also looked up by the downloads and FAQ bindings. Each binding searches only
      // under its own rootView, so the shared id does not mix views.
      id = R.id.guideline7;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.history_recyclerview;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_downloads_icon;
      ImageView noDownloadsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDownloadsIcon == null) {
        break missingId;
      }

      id = R.id.no_history_view;
      RelativeLayout noHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryView == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a ConstraintLayout, and does so only
      // after all nine lookups succeed.
      return new HistoryBinding((ConstraintLayout) rootView, backButton, downloadContainer,
          fullScreenProgress, guideline, headerTitle, headerView, historyRecyclerView,
          noDownloadsIcon, noHistoryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
