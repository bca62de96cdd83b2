/*
 * Binds a ConstraintLayout root, a RelativeLayout, four guidelines and an image into one object of
 * typed fields, and exposes the root through getRoot. bind searches for each child by id in order,
 * and on the first absent one throws a NullPointerException carrying that id's resource name. The
 * container field is not looked up: it is the root itself, so container and getRoot return the
 * same ConstraintLayout instance.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenlatro.torribex.R;

public final class GpsPermissionBinding {
  /**
   * Same object as container; both come from the single cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout gpsPermissionAllowBtn;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView permissionImage;

  private GpsPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout gpsPermissionAllowBtn, @NonNull ConstraintLayout container,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineBottom,
      @NonNull ImageView permissionImage) {
    this.rootView = rootView;
    this.container = container;
    this.gpsPermissionAllowBtn = gpsPermissionAllowBtn;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.permissionImage = permissionImage;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout; this is the same instance as
   * container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gps_permission_allow_btn;
      RelativeLayout gpsPermissionAllowBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionAllowBtn == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, but only
      // after the first lookup has succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Left, top, right and bottom map to guideline2, guideline48, guideline50 and guideline51,
      // and permissionImage maps to imageView3. Because these names differ, any edit to the layout
      // ids must keep these pairs in step.
      id = R.id.guideline2;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline48;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline51;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView permissionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      // container fills both the root slot and the container slot. The constructor takes the
      // guidelines as left, top, right, bottom, which differs from the field order, and this call
      // follows the constructor.
      return new GpsPermissionBinding(container, gpsPermissionAllowBtn, container,
          guidelineLeft, guidelineTop, guidelineRight, guidelineBottom, permissionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
