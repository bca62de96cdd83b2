/*
 * Holds typed references to a ConstraintLayout screen made of four guidelines, an image and an
 * allow button. bind looks up each child by id in a fixed order, and a missing one ends the bind
 * with a NullPointerException that names it. The root is cast only after every child is found, and
 * it is kept as both the private rootView and the public container.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

/**
 * View binding for the read phone state permission screen.
 */
public final class ReadPhonePermissionBinding {
  private final ConstraintLayout rootView;

  public final Guideline guidelineTop;

  public final Guideline guidelineBottom;

  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final ImageView permissionImage;

  public final RelativeLayout allowButton;

  public final ConstraintLayout container;

  private ReadPhonePermissionBinding(ConstraintLayout rootView,
      Guideline guidelineTop, Guideline guidelineBottom,
      Guideline guidelineStart, Guideline guidelineEnd,
      ImageView permissionImage, RelativeLayout allowButton,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.permissionImage = permissionImage;
    this.allowButton = allowButton;
    this.container = container;
  }

  /**
   * Returns the cast root. It is the same instance as container, since bind passes one cast root
   * for both.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies an already inflated root, and lookups are made beneath it in the order the
   * fields are assigned below.
   */
  public static ReadPhonePermissionBinding bind(View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break lands on the error path with the id that was
      // not found.
      id = R.id.guideline550;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline551;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline555;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline556;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // The image lookup follows the four guidelines. Any guideline that is missing stops the bind
      // before the image or button is searched.
      id = R.id.imageView30;
      ImageView permissionImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = R.id.readphone_permission_allow_btn;
      RelativeLayout allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      // Unlike the push-notification binding, the cast comes after the lookups. A root of the
      // wrong type is only noticed once all six children have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The constructor argument order places container last, which differs from the field order
      // of the push-notification binding. Keep the call and the constructor in step when either
      // changes.
      return new ReadPhonePermissionBinding((ConstraintLayout) rootView, guidelineTop,
          guidelineBottom, guidelineStart, guidelineEnd, permissionImage, allowButton, container);
    }
    // The NullPointerException message carries the full resource name of the missing id, looked up
    // through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
