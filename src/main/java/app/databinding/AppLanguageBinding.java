/*
 * Holds typed references to the views of the activity_app_language layout, so callers do not
 * repeat id lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves
 * each required child by id and then builds the holder, and getRoot returns the top
 * ConstraintLayout for the caller to show or attach. If any child is absent, bind throws a
 * NullPointerException naming that id, so no instance is ever built with a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView;

/**
 * Every view field is final and is set once by the private constructor, which bind calls only
 * after all six lookups have succeeded.
 */
public final class AppLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageRecyclerView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout downloadContainer;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final SpinKitView progressView;

  private AppLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languageRecyclerView, @NonNull ImageView backButton,
      @NonNull RelativeLayout downloadContainer, @NonNull Guideline guideline7,
      @NonNull ConstraintLayout headerView, @NonNull SpinKitView progressView) {
    this.rootView = rootView;
    this.languageRecyclerView = languageRecyclerView;
    this.backButton = backButton;
    this.downloadContainer = downloadContainer;
    this.guideline7 = guideline7;
    this.headerView = headerView;
    this.progressView = progressView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching the view; attaching happens below. If attachToParent is true while parent is null,
    // the addView call fails.
    View root = inflater.inflate(R.layout.activity_app_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLanguageBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up at that moment, so after any break out of the labeled
    // block it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.app_language_recyclerview;
      RecyclerView languageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (languageRecyclerView == null) {
        break missingId;
      }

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

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new AppLanguageBinding((ConstraintLayout) rootView, languageRecyclerView, backButton,
          downloadContainer, guideline7, headerView, progressView);
    }
    // Example: if back_btn is absent, id still equals R.id.back_btn, so the message reads "Missing
    // required view with ID: <package>:id/back_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
