/*
 * Holds typed references to one text view and six Guideline views found under a ConstraintLayout
 * root. bind looks them up by id, the six guidelines first and the text view last. On the first
 * lookup that returns null it breaks to a shared tail, which throws a NullPointerException naming
 * that id's resource. The private constructor is called only from bind, so every field of an
 * instance holds a view that was found.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenlatro.torribex.R;

public final class CitySelectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView selectedCityText;

  @NonNull
  public final Guideline topGuideline;

  /**
   * The parameter order differs from the field declaration order, with topGuideline before
   * selectedCityText. bind passes its arguments in this same order, so reordering parameters means
   * changing the call to match.
   */
  private CitySelectionBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideline,
      @NonNull Guideline centerGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull Guideline topGuideline, @NonNull TextView selectedCityText) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.selectedCityText = selectedCityText;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static CitySelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each guideline field maps to a numbered id rather than a descriptive one: bottom to
      // guideline18, center to guideline19, end to guideline20, left to guideline21, right to
      // guideline23 and top to guideline24. A change to those ids in the layout must be mirrored
      // in this sequence.
      id = R.id.guideline18;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.guideline20;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.guideline24;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Looked up last, so if both a guideline and this text are absent, the error names the
      // guideline.
      id = R.id.selected_city_text;
      TextView selectedCityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedCityText == null) {
        break missingId;
      }

      // The root is cast only after all seven children were found, so a root of another type fails
      // with ClassCastException rather than the missing-view message.
      return new CitySelectionBinding((ConstraintLayout) rootView, bottomGuideline,
          centerGuideline, endGuideline, leftGuideline, rightGuideline, topGuideline,
          selectedCityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
