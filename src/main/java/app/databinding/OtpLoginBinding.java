/*
 * Holds typed references to fourteen child views of a screen with logo, back button, country-code
 * picker, email and number fields, an action card, message and terms text, and five guidelines.
 * bind finds each child by id in a fixed order and stops at the first missing one. Only bind can
 * build an instance, so every field of a returned binding is non-null. The root must be a
 * ConstraintLayout, which is kept in the private rootView field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

/**
 * View binding for the OTP login screen.
 */
public final class OtpLoginBinding {
  private final ConstraintLayout rootView;

  public final ImageView appLogo;

  public final ImageButton backButton;

  public final TextView countryCode;

  public final RelativeLayout countryCodeSection;

  public final EditText emailEditText;

  public final CardView getOtpButton;

  /**
   * Each guideline field takes the view whose id is assigned just before its lookup in bind. The
   * field names do not match the layout ids, so check bind before renaming either side.
   */
  public final Guideline guidelineTop;

  public final Guideline guidelineBottom;

  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final Guideline guidelineCenter;

  public final TextView messageText;

  public final EditText numberEditText;

  public final TextView termsText;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   * The argument order must match the call at the end of bind, and several neighbouring parameters
   * share a type, so a swap would still compile.
   */
  private OtpLoginBinding(ConstraintLayout rootView, ImageView appLogo,
      ImageButton backButton, TextView countryCode,
      RelativeLayout countryCodeSection, EditText emailEditText,
      CardView getOtpButton, Guideline guidelineTop,
      Guideline guidelineBottom, Guideline guidelineStart,
      Guideline guidelineEnd, Guideline guidelineCenter,
      TextView messageText, EditText numberEditText,
      TextView termsText) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.backButton = backButton;
    this.countryCode = countryCode;
    this.countryCodeSection = countryCodeSection;
    this.emailEditText = emailEditText;
    this.getOtpButton = getOtpButton;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineCenter = guidelineCenter;
    this.messageText = messageText;
    this.numberEditText = numberEditText;
    this.termsText = termsText;
  }

  /**
   * Lookups run top to bottom, and the first absent id ends the method with a NullPointerException
   * naming that id. For example, if number_edittext is missing, the twelve earlier lookups
   * succeed, the terms text is never searched, and the message names number_edittext.
   */
  public static OtpLoginBinding bind(View rootView) {
    int id;
    // The block is labeled so each null check can break straight to the error lines below it. id
    // always holds the id of the last lookup that was tried.
    missingId: {
      id = R.id.app_logo;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with the right id but the wrong class throws ClassCastException here, not the
      // missing-view exception.
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_code_section_btn;
      RelativeLayout countryCodeSection = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeSection == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.get_otp_button;
      CardView getOtpButton = ViewBindings.findChildViewById(rootView, id);
      if (getOtpButton == null) {
        break missingId;
      }

      // The five guideline lookups follow the same pattern. Any one of them missing aborts the
      // bind just like a missing visible widget would.
      id = R.id.guideline35;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline37;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline38;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline40;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline41;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.number_edittext;
      EditText numberEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.terms_and_condition_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new OtpLoginBinding((ConstraintLayout) rootView, appLogo, backButton, countryCode,
          countryCodeSection, emailEditText, getOtpButton, guidelineTop, guidelineBottom,
          guidelineStart, guidelineEnd, guidelineCenter, messageText, numberEditText, termsText);
    }
    // The message uses the full resource name rather than the raw integer. getResourceName would
    // itself throw if the id were unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
