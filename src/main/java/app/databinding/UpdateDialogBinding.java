/*
 * Binds an update dialog layout. bind finds the logo, the ignore and update buttons, and the
 * message text by id, takes the ConstraintLayout root as dialogLayout, and throws naming the first
 * id not found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class UpdateDialogBinding {
  private final ConstraintLayout rootView;

  public final ImageView appLogo;

  public final ConstraintLayout dialogLayout;

  public final RelativeLayout ignoreButton;

  public final RelativeLayout updateButton;

  public final TextView updateMessage;

  private UpdateDialogBinding(ConstraintLayout rootView, ImageView appLogo,
      ConstraintLayout dialogLayout, RelativeLayout ignoreButton,
      RelativeLayout updateButton, TextView updateMessage) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.dialogLayout = dialogLayout;
    this.ignoreButton = ignoreButton;
    this.updateButton = updateButton;
    this.updateMessage = updateMessage;
  }

  public static UpdateDialogBinding bind(View rootView) {
    int id;
    // Checks run in the order app_logo, ignore_btn, update_btn, update_message. For example, with
    // both buttons missing, only ignore_btn is reported.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException after app_logo is found but before ignore_btn is checked.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.ignore_btn;
      RelativeLayout ignoreButton = ViewBindings.findChildViewById(rootView, id);
      if (ignoreButton == null) {
        break missingId;
      }

      id = R.id.update_btn;
      RelativeLayout updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_message;
      TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      return new UpdateDialogBinding((ConstraintLayout) rootView, appLogo, dialogLayout,
          ignoreButton, updateButton, updateMessage);
    }
    // Resolves the numeric id to its resource name, so the message shows, for example, the
    // update_message entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
