/*
 * Binds a row with a RelativeLayout root: name and address texts, a ShowTimeFlowButton, a distance
 * text with its container and image, and a text for when no show time is available. bind resolves
 * seven IDs in a fixed order and throws a NullPointerException naming the first one missing. No
 * inflate method is offered, so the row must be inflated elsewhere and its root passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.ShowTimeFlowButton;

public final class TheaterDetailItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names keep the uppercase MD and TL prefixes of their IDs as given.
   */
  @NonNull
  public final TextView MDListTheaterAddressText;

  @NonNull
  public final TextView MDListTheaterName;

  @NonNull
  public final ShowTimeFlowButton MDTheaterTimeButtonsLayout;

  @NonNull
  public final TextView TLTheaterDistance;

  @NonNull
  public final RelativeLayout TLTheaterDistanceContainer;

  /**
   * The field name differs from its ID, TL_theater_distance_image_view, so failure messages show
   * the ID form.
   */
  @NonNull
  public final ImageView theaterDistanceImage;

  @NonNull
  public final TextView noShowTimeAvailable;

  /**
   * Five of the seven view arguments are TextViews (three), or layout types that look similar, so
   * the positional order must be preserved.
   */
  private TheaterDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView MDListTheaterAddressText, @NonNull TextView MDListTheaterName,
      @NonNull ShowTimeFlowButton MDTheaterTimeButtonsLayout, @NonNull TextView TLTheaterDistance,
      @NonNull RelativeLayout TLTheaterDistanceContainer, @NonNull ImageView theaterDistanceImage,
      @NonNull TextView noShowTimeAvailable) {
    this.rootView = rootView;
    this.MDListTheaterAddressText = MDListTheaterAddressText;
    this.MDListTheaterName = MDListTheaterName;
    this.MDTheaterTimeButtonsLayout = MDTheaterTimeButtonsLayout;
    this.TLTheaterDistance = TLTheaterDistance;
    this.TLTheaterDistanceContainer = TLTheaterDistanceContainer;
    this.theaterDistanceImage = theaterDistanceImage;
    this.noShowTimeAvailable = noShowTimeAvailable;
  }

  @NonNull
  public static TheaterDetailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.MD_list_theater_address_text;
      TextView MDListTheaterAddressText = ViewBindings.findChildViewById(rootView, id);
      if (MDListTheaterAddressText == null) {
        break missingId;
      }

      id = R.id.MD_list_theater_name;
      TextView MDListTheaterName = ViewBindings.findChildViewById(rootView, id);
      if (MDListTheaterName == null) {
        break missingId;
      }

      // Assigned to the custom ShowTimeFlowButton type; a different view under this ID would fail
      // with a ClassCastException at this line.
      id = R.id.MD_theater_time_buttons_layout;
      ShowTimeFlowButton MDTheaterTimeButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (MDTheaterTimeButtonsLayout == null) {
        break missingId;
      }

      id = R.id.TL_theater_distance;
      TextView TLTheaterDistance = ViewBindings.findChildViewById(rootView, id);
      if (TLTheaterDistance == null) {
        break missingId;
      }

      id = R.id.TL_theater_distance_container;
      RelativeLayout TLTheaterDistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (TLTheaterDistanceContainer == null) {
        break missingId;
      }

      id = R.id.TL_theater_distance_image_view;
      ImageView theaterDistanceImage = ViewBindings.findChildViewById(rootView, id);
      if (theaterDistanceImage == null) {
        break missingId;
      }

      id = R.id.no_show_time_available;
      TextView noShowTimeAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noShowTimeAvailable == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after every child lookup has passed.
      return new TheaterDetailItemBinding((RelativeLayout) rootView, MDListTheaterAddressText,
          MDListTheaterName, MDTheaterTimeButtonsLayout, TLTheaterDistance, TLTheaterDistanceContainer,
          theaterDistanceImage, noShowTimeAvailable);
    }
    // Uses the ID left by the break, for example no_show_time_available if that text is the first
    // one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
