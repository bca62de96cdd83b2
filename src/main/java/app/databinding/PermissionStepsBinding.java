/*
 * Binds a permission-steps layout: a TabLayout, a step TextView and a ViewPager2, all found under
 * a ConstraintLayout root. bind is called either directly or by PermissionActivityBinding.bind
 * with the included view as root. The first missing id raises a NullPointerException carrying its
 * name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenlatro.torribex.R;
import com.google.android.material.tabs.TabLayout;

public final class PermissionStepsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from into_tab_layout. bind only finds this view; it does not link it to viewPager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView permissionStepText;

  @NonNull
  public final ViewPager2 viewPager;

  private PermissionStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TextView permissionStepText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.permissionStepText = permissionStepText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PermissionStepsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.into_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.permission_step_tv;
      TextView permissionStepText = ViewBindings.findChildViewById(rootView, id);
      if (permissionStepText == null) {
        break missingId;
      }

      id = R.id.permissions_vp;
      // Lookups run in the order tab layout, text, then pager. So if all three views are missing,
      // the message names into_tab_layout.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PermissionStepsBinding((ConstraintLayout) rootView, tabLayout, permissionStepText,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
