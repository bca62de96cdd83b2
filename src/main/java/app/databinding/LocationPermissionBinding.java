/*
 * Binds a location permission layout whose root is a ConstraintLayout. bind finds four guidelines,
 * an image and the allow button by id, in that order, then reuses the root as permissionLayout.
 * The first id not found stops the search and is reported in the thrown exception.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class LocationPermissionBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound to id guideline2; the next three guidelines come from guideline48, guideline50 and
   * guideline51, in that order.
   */
  public final Guideline leftGuideline;

  public final Guideline topGuideline;

  public final Guideline centerGuideline;

  public final Guideline bottomGuideline;

  public final ImageView permissionImage;

  public final RelativeLayout allowButton;

  /**
   * The same object as the private rootView, so getRoot and this field return one instance.
   */
  public final ConstraintLayout permissionLayout;

  private LocationPermissionBinding(ConstraintLayout rootView,
      Guideline leftGuideline, Guideline topGuideline,
      Guideline centerGuideline, Guideline bottomGuideline,
      ImageView permissionImage, RelativeLayout allowButton,
      ConstraintLayout permissionLayout) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.topGuideline = topGuideline;
    this.centerGuideline = centerGuideline;
    this.bottomGuideline = bottomGuideline;
    this.permissionImage = permissionImage;
    this.allowButton = allowButton;
    this.permissionLayout = permissionLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LocationPermissionBinding bind(View rootView) {
    int id;
    // A break from any of the six checks below leaves id at the value just tried and jumps to the
    // resource-name lookup after the block.
    missingId: {
      id = R.id.guideline2;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.guideline48;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.guideline51;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView permissionImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = R.id.location_permission_allow_btn;
      RelativeLayout allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      // Cast without a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here, after all six views are found and before the constructor runs.
      ConstraintLayout permissionLayout = (ConstraintLayout) rootView;

      return new LocationPermissionBinding((ConstraintLayout) rootView, leftGuideline, topGuideline,
          centerGuideline, bottomGuideline, permissionImage, allowButton, permissionLayout);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing allow button
    // yields a message ending in id/location_permission_allow_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
