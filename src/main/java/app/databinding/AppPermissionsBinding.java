/*
 * Wraps the activity_app_permissions layout in one object holding a typed field for each required
 * child view. The inflate overloads create the views and delegate to bind. bind checks the
 * children one at a time in a fixed order and either returns the populated holder or throws a
 * NullPointerException for the first id it cannot find. getRoot exposes the top ConstraintLayout
 * so the caller can set it as content or attach it elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView;

/**
 * All public fields are final and non-null once construction succeeds, because bind reaches the
 * constructor only after all eight lookups return a view.
 */
public final class AppPermissionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout downloadContainer;

  /**
   * greyLayout is typed as a plain View, so callers can use only View methods on it unless they
   * cast it.
   */
  @NonNull
  public final View greyLayout;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final RecyclerView permissionRecyclerView;

  @NonNull
  public final SpinKitView progressView;

  private AppPermissionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout downloadContainer, @NonNull View greyLayout,
      @NonNull Guideline guideline7, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout headerView, @NonNull RecyclerView permissionRecyclerView,
      @NonNull SpinKitView progressView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.downloadContainer = downloadContainer;
    this.greyLayout = greyLayout;
    this.guideline7 = guideline7;
    this.headerTitle = headerTitle;
    this.headerView = headerView;
    this.permissionRecyclerView = permissionRecyclerView;
    this.progressView = progressView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload equivalent to inflate(inflater, null, false), which leaves the returned
    // root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to compute layout params; the root is added manually below
    // when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_app_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppPermissionsBinding bind(@NonNull View rootView) {
    // Lookup order decides which id the error names. For example, if both back_btn and
    // header_title are missing, the break after the back_btn check fires first, so only back_btn
    // is reported.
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

      id = R.id.grey_layout;
      View greyLayout = ViewBindings.findChildViewById(rootView, id);
      if (greyLayout == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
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

      id = R.id.permission_recycler_view;
      RecyclerView permissionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, such as the two ConstraintLayouts, so
      // their order must match the constructor's parameter list exactly.
      return new AppPermissionsBinding((ConstraintLayout) rootView, backButton, downloadContainer,
          greyLayout, guideline7, headerTitle, headerView, permissionRecyclerView, progressView);
    }
    // getResourceName turns the failing numeric id back into its package:type/entry name, which
    // makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
