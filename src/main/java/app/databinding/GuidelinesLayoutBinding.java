/*
 * Binds a ConstraintLayout-rooted view and exposes five Guideline children together with the root.
 * bind casts the root first, then looks up each guideline by id in order. The first id not found
 * ends in a NullPointerException naming it; otherwise bind returns the filled holder, whose root
 * getRoot also returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class GuidelinesLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rootLayout is the same object as rootView, set from the cast in bind, and is offered as a
   * public field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline guideline19;

  @NonNull
  public final Guideline guideline20;

  @NonNull
  public final Guideline guideline21;

  @NonNull
  public final Guideline guideline23;

  @NonNull
  public final Guideline guideline24;

  private GuidelinesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull Guideline guideline19,
      @NonNull Guideline guideline20, @NonNull Guideline guideline21,
      @NonNull Guideline guideline23, @NonNull Guideline guideline24) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.guideline19 = guideline19;
    this.guideline20 = guideline20;
    this.guideline21 = guideline21;
    this.guideline23 = guideline23;
    this.guideline24 = guideline24;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelinesLayoutBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any guideline id is checked.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Guidelines are checked in ascending id-name order; the first missing one is the one
      // reported.
      id = R.id.guideline19;
      Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.guideline20;
      Guideline guideline20 = ViewBindings.findChildViewById(rootView, id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline guideline21 = ViewBindings.findChildViewById(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = ViewBindings.findChildViewById(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.guideline24;
      Guideline guideline24 = ViewBindings.findChildViewById(rootView, id);
      if (guideline24 == null) {
        break missingId;
      }

      // Root and rootLayout are passed the same reference, once cast again here and once from the
      // earlier cast.
      return new GuidelinesLayoutBinding((ConstraintLayout) rootView, rootLayout, guideline19,
          guideline20, guideline21, guideline23, guideline24);
    }
    // getResourceName gives the package:id/name form of the guideline id that was not found, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
