/*
 * Binds the bottom-sheet layout's child views to typed fields in one pass. The static bind method
 * looks up each required child by resource id and stops at the first one that is absent. When all
 * are found it passes them to the private constructor, so every instance holds five non-null views
 * plus the root cast to ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickMeText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button notNowBtn;

  @NonNull
  public final LinearLayout sheetContentContainer;

  @NonNull
  public final TextView subtitleText;

  private BottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clickMeText,
      @NonNull TextView headerText, @NonNull Button notNowBtn,
      @NonNull LinearLayout sheetContentContainer, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.clickMeText = clickMeText;
    this.headerText = headerText;
    this.notNowBtn = notNowBtn;
    this.sheetContentContainer = sheetContentContainer;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed; for example, if click_me is found but header_text is not, id
    // equals R.id.header_text when the block is left.
    missingId: {
      id = R.id.click_me;
      TextView clickMeText = ViewBindings.findChildViewById(rootView, id);
      if (clickMeText == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.not_now_btn;
      Button notNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (notNowBtn == null) {
        break missingId;
      }

      id = R.id.sheet_content_container;
      LinearLayout sheetContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContentContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new BottomSheetBinding((ConstraintLayout) rootView, clickMeText, headerText, notNowBtn,
          sheetContentContainer, subtitleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
