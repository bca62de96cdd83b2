/*
 * Binds a screen made of a back button and an included permission-steps layout. bind finds both
 * under the root and wraps the second by calling PermissionStepsBinding.bind on it. A missing view
 * at either level throws a NullPointerException naming its id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class PermissionActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * A nested binding; its views are reached through it, as in permissionContent.tabLayout.
   */
  @NonNull
  public final PermissionStepsBinding permissionContent;

  private PermissionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull PermissionStepsBinding permissionContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.permissionContent = permissionContent;
  }

  @NonNull
  public static PermissionActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.permission_fragment_content;
      View permissionContent = ViewBindings.findChildViewById(rootView, id);
      if (permissionContent == null) {
        break missingId;
      }
      // The found view becomes the root for PermissionStepsBinding.bind, which casts it to
      // ConstraintLayout and runs its own three lookups. Any failure there propagates out of this
      // method unchanged.
      PermissionStepsBinding binding_permissionContent = PermissionStepsBinding.bind(permissionContent);

      return new PermissionActivityBinding((ConstraintLayout) rootView, backButton,
          binding_permissionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
