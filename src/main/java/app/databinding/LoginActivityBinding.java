/*
 * Binds the login activity layout. inflate builds R.layout.login_activity and passes the root to
 * bind. bind finds a plain overlay view, the SpinKitView loader, the included no-internet layout
 * (wrapped in its own binding), the background image and the fragment container, then reuses the
 * root as containerLayout. A missing id at any step halts binding with an exception naming that
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView;

public final class LoginActivityBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under grey_layout.
   */
  public final View greyLayout;

  public final SpinKitView loaderView;

  /**
   * A nested binding for the included no-internet layout; its views are reached through this
   * object rather than looked up again.
   */
  public final NoInternetBinding noInternetView;

  public final ImageView loginBackgroundImage;

  public final FragmentContainerView navHostFragment;

  public final ConstraintLayout containerLayout;

  private LoginActivityBinding(ConstraintLayout rootView, View greyLayout,
      SpinKitView loaderView, NoInternetBinding noInternetView,
      ImageView loginBackgroundImage, FragmentContainerView navHostFragment,
      ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.greyLayout = greyLayout;
    this.loaderView = loaderView;
    this.noInternetView = noInternetView;
    this.loginBackgroundImage = loginBackgroundImage;
    this.navHostFragment = navHostFragment;
    this.containerLayout = containerLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflation itself never attaches, so bind always
   * receives the layout's own root.
   */
  public static LoginActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.grey_layout;
      View greyLayout = ViewBindings.findChildViewById(rootView, id);
      if (greyLayout == null) {
        break missingId;
      }

      id = R.id.loader_view;
      SpinKitView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.login_activity_no_internet_view;
      View noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }
      // Called only after the included view is confirmed non-null, so this call never passes null
      // to the nested bind.
      NoInternetBinding binding_noInternetView = NoInternetBinding.bind(noInternetView);

      id = R.id.login_bg_image;
      ImageView loginBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (loginBackgroundImage == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root is cast rather than looked up. It must be a ConstraintLayout, or a
      // ClassCastException follows the five successful lookups.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new LoginActivityBinding((ConstraintLayout) rootView, greyLayout, loaderView,
          binding_noInternetView, loginBackgroundImage, navHostFragment, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
