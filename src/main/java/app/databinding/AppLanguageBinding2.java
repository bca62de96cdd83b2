/*
 * Wraps a layout's ConstraintLayout root and five views beneath it in one object, so callers reach
 * them through typed final fields instead of repeated id lookups. Objects are built only through
 * bind. It looks each view up by resource id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException with that id's resource name. Only when all five are
 * found does it build the object around the root, cast to ConstraintLayout.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.torribex.R;

public final class AppLanguageBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appLanguageRecyclerview;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout downloadContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout headerView;

  private AppLanguageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appLanguageRecyclerview, @NonNull ImageView backBtn,
      @NonNull RelativeLayout downloadContainer, @NonNull Guideline guideline,
      @NonNull ConstraintLayout headerView) {
    this.rootView = rootView;
    this.appLanguageRecyclerview = appLanguageRecyclerview;
    this.backBtn = backBtn;
    this.downloadContainer = downloadContainer;
    this.guideline = guideline;
    this.headerView = headerView;
  }

  @NonNull
  public static AppLanguageBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block gives every failed lookup one error path. A break leaves the block with
    // id still holding the id just tried, and success returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      id = R.id.app_language_recyclerview;
      RecyclerView appLanguageRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (appLanguageRecyclerview == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.download_container;
      RelativeLayout downloadContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      // The field named guideline is filled from the id guideline7, so renaming either the field
      // or the layout id means updating this pair.
      id = R.id.guideline7;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a root of any other type throws ClassCastException
      // here, even after every child was found.
      return new AppLanguageBinding2((ConstraintLayout) rootView, appLanguageRecyclerview, backBtn,
          downloadContainer, guideline, headerView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout id that was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
