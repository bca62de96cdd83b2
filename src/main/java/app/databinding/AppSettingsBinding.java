/*
 * Binds the activity_app_settings layout into typed fields, one of which is itself a
 * NetworkSettingsBinding built from an included sub-layout. The inflate overloads create the views
 * and call bind. bind looks up each required child, binds the nested layout as soon as it is
 * found, and then constructs the holder. A missing child ends in a NullPointerException naming its
 * id, and getRoot returns the top ConstraintLayout.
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
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class AppSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding object rather than a view, so views of the sub-layout are
   * reached through it.
   */
  @NonNull
  public final NetworkSettingsBinding appSettingsLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout downloadContainer;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout headerView;

  private AppSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkSettingsBinding appSettingsLayout, @NonNull ImageView backButton,
      @NonNull RelativeLayout downloadContainer, @NonNull Guideline guideline7,
      @NonNull TextView headerTitle, @NonNull ConstraintLayout headerView) {
    this.rootView = rootView;
    this.appSettingsLayout = appSettingsLayout;
    this.backButton = backButton;
    this.downloadContainer = downloadContainer;
    this.guideline7 = guideline7;
    this.headerTitle = headerTitle;
    this.headerView = headerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params, never to attach, so the root is added
    // at most once, by the addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_settings_layout;
      // The sub-layout's root is fetched as a plain View because it is passed straight to
      // NetworkSettingsBinding.bind instead of being stored.
      View appSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Anything it throws leaves this method
      // directly, so the message below only ever names ids of this layout.
      NetworkSettingsBinding binding_appSettingsLayout = NetworkSettingsBinding.bind(appSettingsLayout);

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

      // The cast assumes the root is a ConstraintLayout; a different root type throws
      // ClassCastException rather than the missing-view error.
      return new AppSettingsBinding((ConstraintLayout) rootView, binding_appSettingsLayout,
          backButton, downloadContainer, guideline7, headerTitle, headerView);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
