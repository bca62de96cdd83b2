/*
 * Wraps an already inflated layout whose root is a ConstraintLayout, looking up eleven required
 * child views by ID once and exposing them as final fields, so callers never repeat findViewById.
 * Instances come only from the static bind method. It checks each ID in a fixed order and either
 * returns a fully populated object or throws an exception naming the first missing ID. No inflate
 * method is offered, so the caller must inflate the layout itself and pass its root in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class CancelSubscriptionBinding {
  /**
   * Root passed to bind, stored only after every child lookup and the cast have succeeded; each
   * public field below is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelSubscriptionBtn;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final Button notNowBtn;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout sheetContentContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final ImageView verifiedTick;

  @NonNull
  public final ConstraintLayout verifyingPurchaseContainer;

  @NonNull
  public final TextView verifyingPurchaseText;

  /**
   * Private, so that objects come only from bind, which has already proven every argument non-null
   * before this runs.
   */
  private CancelSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelSubscriptionBtn, @NonNull TextView headerText,
      @NonNull ProgressBar loader, @NonNull Button notNowBtn, @NonNull TextView privacyPolicy,
      @NonNull LinearLayout sheetContentContainer, @NonNull TextView subtitleText,
      @NonNull TextView termsOfService, @NonNull ImageView verifiedTick,
      @NonNull ConstraintLayout verifyingPurchaseContainer,
      @NonNull TextView verifyingPurchaseText) {
    this.rootView = rootView;
    this.cancelSubscriptionBtn = cancelSubscriptionBtn;
    this.headerText = headerText;
    this.loader = loader;
    this.notNowBtn = notNowBtn;
    this.privacyPolicy = privacyPolicy;
    this.sheetContentContainer = sheetContentContainer;
    this.subtitleText = subtitleText;
    this.termsOfService = termsOfService;
    this.verifiedTick = verifiedTick;
    this.verifyingPurchaseContainer = verifyingPurchaseContainer;
    this.verifyingPurchaseText = verifyingPurchaseText;
  }

  @NonNull
  public static CancelSubscriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Every step writes its ID into id before the lookup, so when a break leaves the block, id
    // still holds the exact ID that failed.
    missingId: {
      id = R.id.cancel_subscription_btn;
      Button cancelSubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.not_now_btn;
      Button notNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (notNowBtn == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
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

      id = R.id.terms_of_service;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.verified_tick;
      ImageView verifiedTick = ViewBindings.findChildViewById(rootView, id);
      if (verifiedTick == null) {
        break missingId;
      }

      id = R.id.verifying_purchase_container;
      ConstraintLayout verifyingPurchaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyingPurchaseContainer == null) {
        break missingId;
      }

      id = R.id.verifying_purchase_text;
      TextView verifyingPurchaseText = ViewBindings.findChildViewById(rootView, id);
      if (verifyingPurchaseText == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root of the wrong type surfaces as a
      // ClassCastException, while a missing child surfaces as the NullPointerException below.
      return new CancelSubscriptionBinding((ConstraintLayout) rootView, cancelSubscriptionBtn,
          headerText, loader, notNowBtn, privacyPolicy, sheetContentContainer, subtitleText,
          termsOfService, verifiedTick, verifyingPurchaseContainer, verifyingPurchaseText);
    }
    // Turns the numeric ID into its resource name for the message. For example, if the loader view
    // is absent, id equals R.id.loader at the break, so the message names that resource instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
