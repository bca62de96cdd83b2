/*
 * Binds the login screen, rooted in a ScrollView, to twelve typed fields: logo and close images,
 * three RelativeLayout sign-in options, four guidelines and three text views. bind checks all
 * twelve ids in a fixed order and returns a holder only when every one is present; otherwise it
 * throws, naming the first absent id. Because the constructor is private, bind is the only way to
 * get a holder, and every field it sets is non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

public final class LoginBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ImageView crossLoginBtn;

  @NonNull
  public final RelativeLayout emailLoginButton;

  /**
   * Filled from R.id.google_btn, not from an id matching the field name.
   */
  @NonNull
  public final RelativeLayout googleLoginBtn;

  /**
   * The four guidelines are required like any other view, so removing one from the layout makes
   * bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline35;

  @NonNull
  public final Guideline guideline37;

  @NonNull
  public final Guideline guideline38;

  @NonNull
  public final Guideline guideline40;

  @NonNull
  public final RelativeLayout phoneLoginBtn;

  @NonNull
  public final TextView skipLoginBtn;

  @NonNull
  public final TextView termsAndConditionText;

  @NonNull
  public final TextView textView4;

  private LoginBinding(@NonNull ScrollView rootView, @NonNull ImageView appLogo,
      @NonNull ImageView crossLoginBtn, @NonNull RelativeLayout emailLoginButton,
      @NonNull RelativeLayout googleLoginBtn, @NonNull Guideline guideline35,
      @NonNull Guideline guideline37, @NonNull Guideline guideline38, @NonNull Guideline guideline40,
      @NonNull RelativeLayout phoneLoginBtn, @NonNull TextView skipLoginBtn,
      @NonNull TextView termsAndConditionText, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.crossLoginBtn = crossLoginBtn;
    this.emailLoginButton = emailLoginButton;
    this.googleLoginBtn = googleLoginBtn;
    this.guideline35 = guideline35;
    this.guideline37 = guideline37;
    this.guideline38 = guideline38;
    this.guideline40 = guideline40;
    this.phoneLoginBtn = phoneLoginBtn;
    this.skipLoginBtn = skipLoginBtn;
    this.termsAndConditionText = termsAndConditionText;
    this.textView4 = textView4;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first, so a break leaves it on the failing view; with app_logo
    // through google_btn present but guideline35 absent, the exception names guideline35 and the
    // later eight ids are never checked.
    missingId: {
      id = R.id.app_logo;
      // findChildViewById searches below rootView, and the found view's type is checked at this
      // assignment, so an app_logo that is not an ImageView throws ClassCastException.
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.cross_login_btn;
      ImageView crossLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossLoginBtn == null) {
        break missingId;
      }

      id = R.id.email_login_button;
      RelativeLayout emailLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginButton == null) {
        break missingId;
      }

      id = R.id.google_btn;
      RelativeLayout googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginBtn == null) {
        break missingId;
      }

      id = R.id.guideline35;
      Guideline guideline35 = ViewBindings.findChildViewById(rootView, id);
      if (guideline35 == null) {
        break missingId;
      }

      id = R.id.guideline37;
      Guideline guideline37 = ViewBindings.findChildViewById(rootView, id);
      if (guideline37 == null) {
        break missingId;
      }

      id = R.id.guideline38;
      Guideline guideline38 = ViewBindings.findChildViewById(rootView, id);
      if (guideline38 == null) {
        break missingId;
      }

      id = R.id.guideline40;
      Guideline guideline40 = ViewBindings.findChildViewById(rootView, id);
      if (guideline40 == null) {
        break missingId;
      }

      id = R.id.phone_login_btn;
      RelativeLayout phoneLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginBtn == null) {
        break missingId;
      }

      id = R.id.skip_login_btn;
      TextView skipLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipLoginBtn == null) {
        break missingId;
      }

      id = R.id.terms_and_condition_text;
      TextView termsAndConditionText = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionText == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ScrollView; any other root throws
      // ClassCastException only after all twelve lookups have passed.
      return new LoginBinding((ScrollView) rootView, appLogo, crossLoginBtn, emailLoginButton,
          googleLoginBtn, guideline35, guideline37, guideline38, guideline40, phoneLoginBtn,
          skipLoginBtn, termsAndConditionText, textView4);
    }
    // Turns the failing id into its full resource name so the NullPointerException message
    // identifies which of the twelve views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
