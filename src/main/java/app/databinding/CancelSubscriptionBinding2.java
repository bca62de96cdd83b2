/*
 * Binds the cancel-subscription layout's four required child views, two buttons and two text
 * views, to the public fields of one immutable holder. bind takes the inflated root and checks
 * each id in turn. It either builds the holder or throws, naming the first absent view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

public final class CancelSubscriptionBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelSubscriptionBtn;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button notNowBtn;

  @NonNull
  public final TextView subtitleText;

  private CancelSubscriptionBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelSubscriptionBtn, @NonNull TextView headerText,
      @NonNull Button notNowBtn, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cancelSubscriptionBtn = cancelSubscriptionBtn;
    this.headerText = headerText;
    this.notNowBtn = notNowBtn;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static CancelSubscriptionBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so when several views
    // are absent the error names only the first, cancel_subscription_btn before header_text and so
    // on.
    missingId: {
      id = R.id.cancel_subscription_btn;
      // findChildViewById is generic, so the Button type is checked at this assignment: a view
      // with this id that is not a Button throws ClassCastException instead of reaching the null
      // check.
      Button cancelSubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscriptionBtn == null) {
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

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CancelSubscriptionBinding2((ConstraintLayout) rootView, cancelSubscriptionBtn,
          headerText, notNowBtn, subtitleText);
    }
    // Only reached through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
