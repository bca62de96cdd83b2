/*
 * Binds a purchase prompt layout of two buttons, three text views and a content container under a
 * ConstraintLayout root. bind runs six id lookups in order and builds the binding only if all of
 * them succeed. The first absent id is reported by name in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class PurchasePromptBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, whereas notNowButton and viewPurchaseButton are Buttons. Because Button
   * extends TextView, a Button placed under click_me would also bind here.
   */
  @NonNull
  public final TextView clickMeText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button notNowButton;

  /**
   * A LinearLayout from sheet_content_container. Each of the other views is searched from the
   * root, so bind does not require them to sit inside this container.
   */
  @NonNull
  public final LinearLayout sheetContentContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button viewPurchaseButton;

  private PurchasePromptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clickMeText,
      @NonNull TextView headerText, @NonNull Button notNowButton,
      @NonNull LinearLayout sheetContentContainer, @NonNull TextView subtitleText,
      @NonNull Button viewPurchaseButton) {
    this.rootView = rootView;
    this.clickMeText = clickMeText;
    this.headerText = headerText;
    this.notNowButton = notNowButton;
    this.sheetContentContainer = sheetContentContainer;
    this.subtitleText = subtitleText;
    this.viewPurchaseButton = viewPurchaseButton;
  }

  @NonNull
  public static PurchasePromptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.click_me;
      TextView clickMeText = ViewBindings.findChildViewById(rootView, id);
      if (clickMeText == null) {
        break missingId;
      }

      // header_text is also the id behind EditProfileBinding2.headerText. Lookups stay within
      // their own root, so the two layouts do not interfere.
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.not_now_btn;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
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

      id = R.id.view_purchase_btn;
      Button viewPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPurchaseButton == null) {
        break missingId;
      }

      return new PurchasePromptBinding((ConstraintLayout) rootView, clickMeText, headerText,
          notNowButton, sheetContentContainer, subtitleText, viewPurchaseButton);
    }
    // The message uses the id's package:type/entry name, so a missing subtitle_text is reported by
    // that name rather than by its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
