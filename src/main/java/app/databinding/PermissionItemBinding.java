/*
 * Binds a ConstraintLayout root with a divider, a SwitchButton and a text view found by id beneath
 * it. bind checks them in that order and throws a NullPointerException naming the first absent id,
 * so a returned binding always holds all three.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.SwitchButton;

public final class PermissionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchButton permissionSwitch;

  @NonNull
  public final TextView permissionText;

  private PermissionItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull SwitchButton permissionSwitch, @NonNull TextView permissionText) {
    this.rootView = rootView;
    this.divider = divider;
    this.permissionSwitch = permissionSwitch;
    this.permissionText = permissionText;
  }

  @NonNull
  public static PermissionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      // Looked up first, so a layout lacking both the divider and the switch reports the divider's
      // id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This id is camel case (permissionSwitch), while the text uses permission_text; each
      // spelling must match the layout exactly.
      id = R.id.permissionSwitch;
      SwitchButton permissionSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (permissionSwitch == null) {
        break missingId;
      }

      id = R.id.permission_text;
      TextView permissionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PermissionItemBinding((ConstraintLayout) rootView, divider, permissionSwitch,
          permissionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
