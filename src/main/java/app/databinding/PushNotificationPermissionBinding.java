/*
 * Holds typed references to a ConstraintLayout screen with four guidelines, an image and an allow
 * button. bind first casts the root, then looks up each child by id in a fixed order, and throws a
 * NullPointerException naming the first id it cannot find. The same root object is exposed both
 * through getRoot and as the public container field.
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
 * View binding for the push notification permission screen.
 */
public final class PushNotificationPermissionBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final Guideline guidelineTop;

  public final Guideline guidelineBottom;

  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final ImageView permissionImage;

  public final RelativeLayout allowButton;

  private PushNotificationPermissionBinding(ConstraintLayout rootView,
      ConstraintLayout container, Guideline guidelineTop,
      Guideline guidelineBottom, Guideline guidelineStart,
      Guideline guidelineEnd, ImageView permissionImage,
      RelativeLayout allowButton) {
    this.rootView = rootView;
    this.container = container;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.permissionImage = permissionImage;
    this.allowButton = allowButton;
  }

  /**
   * This returns the very object stored in container, because bind passes the same cast root for
   * both parameters.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds to an already inflated root. No inflate helper is defined here, so the caller must
   * inflate the layout and pass its root in.
   */
  public static PushNotificationPermissionBinding bind(View rootView) {
    int id;
    missingId: {
      // Here the root is cast before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup so the shared error path below can name whichever child was
      // missing.
      id = R.id.guideline2;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline48;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline51;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // After all four guidelines are found, the image and then the allow button are checked. If
      // the button is absent, the message names push_notification_permission_allow_btn.
      id = R.id.imageView3;
      ImageView permissionImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = R.id.push_notification_permission_allow_btn;
      RelativeLayout allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      // The second cast of rootView matches the first, so rootView and container hold one and the
      // same instance.
      return new PushNotificationPermissionBinding((ConstraintLayout) rootView, container,
          guidelineTop, guidelineBottom, guidelineStart, guidelineEnd, permissionImage,
          allowButton);
    }
    // Reached only through a break. getResourceName expands the integer id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
