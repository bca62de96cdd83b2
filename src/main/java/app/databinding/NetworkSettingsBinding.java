/*
 * Binds a CardView root and six views beneath it: a SwitchButton, two plain divider views and
 * three text views. bind resolves them by id in a fixed order, switch first and location text
 * last. On the first null result it jumps to a shared tail that throws a NullPointerException
 * carrying the id's resource name. All fields are final and set once, so a binding holds the views
 * that were present when bind ran.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.SwitchButton;

public final class NetworkSettingsBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchButton cellularSwitch;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView termsOfServiceText;

  /**
   * Filled from the id user_location_textview, whose name differs from the field's; renaming
   * either one means updating the lookup.
   */
  @NonNull
  public final TextView userLocationText;

  private NetworkSettingsBinding(@NonNull CardView rootView,
      @NonNull SwitchButton cellularSwitch, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull TextView privacyPolicyText,
      @NonNull TextView termsOfServiceText, @NonNull TextView userLocationText) {
    this.rootView = rootView;
    this.cellularSwitch = cellularSwitch;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.privacyPolicyText = privacyPolicyText;
    this.termsOfServiceText = termsOfServiceText;
    this.userLocationText = userLocationText;
  }

  @NonNull
  public static NetworkSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cellular_switch;
      // SwitchButton comes from the app's customview package; the cast fails with
      // ClassCastException if the id is on any other widget.
      SwitchButton cellularSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (cellularSwitch == null) {
        break missingId;
      }

      id = R.id.divider_one;
      // Both dividers are kept as plain View, so no cast applies and any view carrying the id is
      // accepted.
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.terms_of_service_text;
      TextView termsOfServiceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceText == null) {
        break missingId;
      }

      id = R.id.user_location_textview;
      TextView userLocationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userLocationText == null) {
        break missingId;
      }

      // The root has to be a CardView; a root of another type throws ClassCastException after all
      // the lookups have passed.
      return new NetworkSettingsBinding((CardView) rootView, cellularSwitch, dividerOne, dividerTwo,
          privacyPolicyText, termsOfServiceText, userLocationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
