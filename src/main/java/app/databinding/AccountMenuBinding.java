/*
 * Gives code typed references to the views of an account-menu layout, so callers need no
 * findViewById calls. bind looks up three direct views and one included sub-layout under the given
 * root. It hands the sub-layout to InfluencerLayoutBinding.bind and builds the instance through
 * the private constructor. A missing child stops the lookup and raises a NullPointerException
 * naming the resource id.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class AccountMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final RecyclerView mainRecyclerView;

  /**
   * Holds the nested binding for the view found under user_image_layout, not the raw View.
   */
  @NonNull
  public final InfluencerLayoutBinding userImageLayout;

  private AccountMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appVersionText,
      @NonNull TextView logoutText, @NonNull RecyclerView mainRecyclerView,
      @NonNull InfluencerLayoutBinding userImageLayout) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.logoutText = logoutText;
    this.mainRecyclerView = mainRecyclerView;
    this.userImageLayout = userImageLayout;
  }

  @NonNull
  public static AccountMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it tried.
    // The code after the block therefore reports the first missing view in check order: with both
    // logout_text_btn and main_recyclerview absent, the message names logout_text_btn.
    missingId: {
      id = R.id.app_version_text;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.logout_text_btn;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.main_recyclerview;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_image_layout;
      View userImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (userImageLayout == null) {
        break missingId;
      }
      InfluencerLayoutBinding binding_userImageLayout = InfluencerLayoutBinding.bind(userImageLayout);

      return new AccountMenuBinding((ConstraintLayout) rootView, appVersionText, logoutText,
          mainRecyclerView, binding_userImageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
