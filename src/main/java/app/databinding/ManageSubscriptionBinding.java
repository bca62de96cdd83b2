/*
 * Binds the layout R.layout.activity_manage_subscription, whose root is a ConstraintLayout. It
 * holds titles, a logo, close and cancel controls, a loader, a details container, five divider
 * Views and several plan and label TextViews. inflate loads the layout and hands its root to bind.
 * bind checks twenty-one IDs in alphabetical field order and either returns a complete instance or
 * throws a NullPointerException naming the first absent ID. getRoot exposes that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class ManageSubscriptionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTitle;

  /**
   * A Button found by cancel_subscription, a different ID from the cancel_subscription_btn that
   * CancelSubscriptionBinding looks up.
   */
  @NonNull
  public final Button cancelSubscription;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout detailsContainer;

  /**
   * The dividers are plain Views because only their presence is required; bind checks them in
   * numeric order, divider1 through divider5.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final TextView durationTitle;

  /**
   * Found by R.id.loader, the same ID name CancelSubscriptionBinding uses. Each binding searches
   * only under its own root, so the shared name causes no clash.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView manageSubscriptionTitle;

  @NonNull
  public final TextView planDuration;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView planRenewal;

  @NonNull
  public final TextView planStatus;

  @NonNull
  public final TextView planTypeTitle;

  @NonNull
  public final TextView renewalDateTitle;

  @NonNull
  public final TextView statusTitle;

  /**
   * Takes twenty-two positional arguments, many of them TextViews, so argument order must match
   * field order exactly.
   */
  private ManageSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTitle, @NonNull Button cancelSubscription,
      @NonNull ImageView closeBtn, @NonNull ConstraintLayout detailsContainer,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull TextView durationTitle,
      @NonNull ProgressBar loader, @NonNull ImageView logo,
      @NonNull TextView manageSubscriptionTitle, @NonNull TextView planDuration,
      @NonNull TextView planName, @NonNull TextView planPrice, @NonNull TextView planRenewal,
      @NonNull TextView planStatus, @NonNull TextView planTypeTitle,
      @NonNull TextView renewalDateTitle, @NonNull TextView statusTitle) {
    this.rootView = rootView;
    this.amountTitle = amountTitle;
    this.cancelSubscription = cancelSubscription;
    this.closeBtn = closeBtn;
    this.detailsContainer = detailsContainer;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.durationTitle = durationTitle;
    this.loader = loader;
    this.logo = logo;
    this.manageSubscriptionTitle = manageSubscriptionTitle;
    this.planDuration = planDuration;
    this.planName = planName;
    this.planPrice = planPrice;
    this.planRenewal = planRenewal;
    this.planStatus = planStatus;
    this.planTypeTitle = planTypeTitle;
    this.renewalDateTitle = renewalDateTitle;
    this.statusTitle = statusTitle;
  }

  /**
   * Returns the ConstraintLayout given to bind, which is either the view inflate produced or one
   * the caller supplied.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the binding always wraps the new layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_manage_subscription, parent, false);
    // A null parent combined with true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID first and breaks on null; the return is reached only when all
   * twenty-one views exist.
   */
  @NonNull
  public static ManageSubscriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount_title;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.cancel_subscription;
      Button cancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscription == null) {
        break missingId;
      }

      // The same close_btn ID name appears in DeleteAccountBinding; here it must resolve to an
      // ImageView.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.details_container;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      // If divider3 is the first one missing while divider1 and divider2 exist, the block breaks
      // with id equal to R.id.divider3, and the exception names divider3.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.duration_title;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      // The found view is assigned to a ProgressBar; a view of another type under this ID would
      // fail with a ClassCastException here rather than at the null check.
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.manage_subscription_title;
      TextView manageSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionTitle == null) {
        break missingId;
      }

      id = R.id.plan_duration;
      TextView planDuration = ViewBindings.findChildViewById(rootView, id);
      if (planDuration == null) {
        break missingId;
      }

      id = R.id.plan_name;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.plan_price;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.plan_renewal;
      TextView planRenewal = ViewBindings.findChildViewById(rootView, id);
      if (planRenewal == null) {
        break missingId;
      }

      id = R.id.plan_status;
      TextView planStatus = ViewBindings.findChildViewById(rootView, id);
      if (planStatus == null) {
        break missingId;
      }

      // Checked after plan_status because the order follows field names alphabetically, not screen
      // position.
      id = R.id.plan_type_title;
      TextView planTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTypeTitle == null) {
        break missingId;
      }

      id = R.id.renewal_date_title;
      TextView renewalDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (renewalDateTitle == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      // The root cast happens only after all lookups, so a missing child is always reported before
      // a wrong root type.
      return new ManageSubscriptionBinding((ConstraintLayout) rootView, amountTitle,
          cancelSubscription, closeBtn, detailsContainer, divider1, divider2, divider3, divider4,
          divider5, durationTitle, loader, logo, manageSubscriptionTitle, planDuration, planName,
          planPrice, planRenewal, planStatus, planTypeTitle, renewalDateTitle, statusTitle);
    }
    // Converts the failing ID to its resource name so the message identifies the view, not just an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
