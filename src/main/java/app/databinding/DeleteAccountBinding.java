/*
 * Binds a layout with a ConstraintLayout root: two titles and a header text, a close control, a
 * delete control, a progress bar, a RadioGroup with four RadioButtons and five LinearLayout
 * containers. bind is the only entry point. It resolves sixteen required IDs in a fixed order and
 * either returns a complete instance or throws a NullPointerException naming the first missing ID.
 * No inflate method is provided, so the caller inflates the layout and passes its root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class DeleteAccountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountDeleteTitle;

  /**
   * The field name differs from its resource ID, close_btn, so a failure message or any search by
   * ID uses close_btn.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as RelativeLayout rather than Button, so a click listener set here covers the whole
   * layout.
   */
  @NonNull
  public final RelativeLayout deleteAccountButton;

  @NonNull
  public final TextView deleteAccountHeaderText;

  /**
   * Fields are declared in alphabetical order of name (fifth, first, fourth…), not in numeric
   * order. The constructor and bind follow that same sequence, so a new field must go into all
   * three at matching positions.
   */
  @NonNull
  public final LinearLayout fifthContainer;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The buttons are bound one by one in addition to reasonRadioGroup, so a caller can check or
   * read any single button directly.
   */
  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioFourth;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final TextView reasonForLeavingTitle;

  @NonNull
  public final RadioGroup reasonRadioGroup;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final LinearLayout thirdContainer;

  /**
   * Arguments are positional, and several share a type: five LinearLayouts and four RadioButtons.
   * Swapping two of them in a call would still compile but would wire the wrong views.
   */
  private DeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountDeleteTitle, @NonNull ImageView closeButton,
      @NonNull RelativeLayout deleteAccountButton, @NonNull TextView deleteAccountHeaderText,
      @NonNull LinearLayout fifthContainer, @NonNull LinearLayout firstContainer,
      @NonNull LinearLayout fourthContainer, @NonNull ProgressBar progressBar,
      @NonNull RadioButton radioFirst, @NonNull RadioButton radioFourth,
      @NonNull RadioButton radioSecond, @NonNull RadioButton radioThird,
      @NonNull TextView reasonForLeavingTitle, @NonNull RadioGroup reasonRadioGroup,
      @NonNull LinearLayout secondContainer, @NonNull LinearLayout thirdContainer) {
    this.rootView = rootView;
    this.accountDeleteTitle = accountDeleteTitle;
    this.closeButton = closeButton;
    this.deleteAccountButton = deleteAccountButton;
    this.deleteAccountHeaderText = deleteAccountHeaderText;
    this.fifthContainer = fifthContainer;
    this.firstContainer = firstContainer;
    this.fourthContainer = fourthContainer;
    this.progressBar = progressBar;
    this.radioFirst = radioFirst;
    this.radioFourth = radioFourth;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.reasonForLeavingTitle = reasonForLeavingTitle;
    this.reasonRadioGroup = reasonRadioGroup;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
  }

  @NonNull
  public static DeleteAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_delete_title;
      TextView accountDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteTitle == null) {
        break missingId;
      }

      // Searches for close_btn while the field is named closeButton, so a failure here reports
      // close_btn.
      id = R.id.close_btn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delete_account_btn;
      RelativeLayout deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.delete_account_header_text;
      TextView deleteAccountHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountHeaderText == null) {
        break missingId;
      }

      id = R.id.fifth_container;
      LinearLayout fifthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fifthContainer == null) {
        break missingId;
      }

      id = R.id.first_container;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.fourth_container;
      LinearLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Order matters for the message. If radio_fourth and radio_second are both absent, only
      // radio_fourth is reported, because it is checked first.
      id = R.id.radio_first;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.radio_fourth;
      RadioButton radioFourth = ViewBindings.findChildViewById(rootView, id);
      if (radioFourth == null) {
        break missingId;
      }

      id = R.id.radio_second;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.radio_third;
      RadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = R.id.reason_for_leaving_title;
      TextView reasonForLeavingTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonForLeavingTitle == null) {
        break missingId;
      }

      id = R.id.reason_radio_group;
      RadioGroup reasonRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioGroup == null) {
        break missingId;
      }

      id = R.id.second_container;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.third_container;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      // Casts the root only after every lookup passes, so a non-ConstraintLayout root that has all
      // the children fails with a ClassCastException instead.
      return new DeleteAccountBinding((ConstraintLayout) rootView, accountDeleteTitle, closeButton,
          deleteAccountButton, deleteAccountHeaderText, fifthContainer, firstContainer,
          fourthContainer, progressBar, radioFirst, radioFourth, radioSecond, radioThird,
          reasonForLeavingTitle, reasonRadioGroup, secondContainer, thirdContainer);
    }
    // The id left over from the break selects which resource name appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
