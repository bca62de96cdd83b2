/*
 * Binds the layout R.layout.activity_main, whose root is a ConstraintLayout. It mixes plain child
 * views with four nested binding objects built from sub-layouts. inflate loads the layout,
 * optionally attaches it to a parent, then delegates to bind. bind resolves each ID in order,
 * wraps each sub-layout root with that type's own bind, and throws a NullPointerException naming
 * the first missing ID. getRoot returns the root view to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wrapper around the child with ID activity_main_no_internet_view; its own fields give access to
   * that sub-layout's views.
   */
  @NonNull
  public final NoInternetBinding activityMainNoInternetView;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * Held as a plain View, since bind needs only its presence, not a particular widget type.
   */
  @NonNull
  public final View greyLayout;

  @NonNull
  public final LocationPermissionBinding locationPermissionLayout;

  @NonNull
  public final MicrophonePermissionBinding microphonePermissionLayout;

  @NonNull
  public final MiniPlayerBinding miniPlayerLayout;

  @NonNull
  public final FragmentContainerView navHostContainer;

  @NonNull
  public final SpinKitView progressView;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by a child lookup, so
   * it can never cause a missing-ID error.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoInternetBinding activityMainNoInternetView,
      @NonNull BottomNavigationView bottomNav, @NonNull View greyLayout,
      @NonNull LocationPermissionBinding locationPermissionLayout,
      @NonNull MicrophonePermissionBinding microphonePermissionLayout,
      @NonNull MiniPlayerBinding miniPlayerLayout, @NonNull FragmentContainerView navHostContainer,
      @NonNull SpinKitView progressView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.activityMainNoInternetView = activityMainNoInternetView;
    this.bottomNav = bottomNav;
    this.greyLayout = greyLayout;
    this.locationPermissionLayout = locationPermissionLayout;
    this.microphonePermissionLayout = microphonePermissionLayout;
    this.miniPlayerLayout = miniPlayerLayout;
    this.navHostContainer = navHostContainer;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so the returned binding wraps the
    // inflated layout itself rather than the parent. The parent is still handed to the inflater,
    // which can use it for layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_main_no_internet_view;
      View activityMainNoInternetView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainNoInternetView == null) {
        break missingId;
      }
      // The found sub-layout root is wrapped by its own binding right away, before the next ID is
      // checked.
      NoInternetBinding binding_activityMainNoInternetView = NoInternetBinding.bind(activityMainNoInternetView);

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.grey_layout;
      View greyLayout = ViewBindings.findChildViewById(rootView, id);
      if (greyLayout == null) {
        break missingId;
      }

      id = R.id.location_permission_layout;
      View locationPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionLayout == null) {
        break missingId;
      }
      // Same pattern: the view is confirmed non-null before LocationPermissionBinding.bind
      // receives it.
      LocationPermissionBinding binding_locationPermissionLayout = LocationPermissionBinding.bind(locationPermissionLayout);

      id = R.id.microphone_permission_layout;
      View microphonePermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (microphonePermissionLayout == null) {
        break missingId;
      }
      MicrophonePermissionBinding binding_microphonePermissionLayout = MicrophonePermissionBinding.bind(microphonePermissionLayout);

      id = R.id.mini_player_layout;
      View miniPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerLayout == null) {
        break missingId;
      }
      MiniPlayerBinding binding_miniPlayerLayout = MiniPlayerBinding.bind(miniPlayerLayout);

      id = R.id.nav_host_container;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Reuses the root for rootLayout instead of looking it up among the children.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new MainActivityBinding((ConstraintLayout) rootView, binding_activityMainNoInternetView,
          bottomNav, greyLayout, binding_locationPermissionLayout, binding_microphonePermissionLayout,
          binding_miniPlayerLayout, navHostContainer, progressView, rootLayout);
    }
    // Names the ID stored at the break, for example mini_player_layout when that child is the
    // first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
