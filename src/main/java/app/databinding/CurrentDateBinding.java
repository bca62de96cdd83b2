/*
 * Binds an already inflated view whose root is a LinearLayout, holding three text fields for the
 * current date, day and month. bind looks up each field by id in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class CurrentDateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final TextView currentDay;

  @NonNull
  public final TextView currentMonth;

  /**
   * rootLayout refers to the same object as the root view, so it is public access to the private
   * root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private CurrentDateBinding(@NonNull LinearLayout rootView, @NonNull TextView currentDate,
      @NonNull TextView currentDay, @NonNull TextView currentMonth,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.currentDate = currentDate;
    this.currentDay = currentDay;
    this.currentMonth = currentMonth;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static CurrentDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_date;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.current_day;
      TextView currentDay = ViewBindings.findChildViewById(rootView, id);
      if (currentDay == null) {
        break missingId;
      }

      id = R.id.current_month;
      TextView currentMonth = ViewBindings.findChildViewById(rootView, id);
      if (currentMonth == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself, cast to LinearLayout; a root of
      // any other type throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new CurrentDateBinding((LinearLayout) rootView, currentDate, currentDay, currentMonth,
          rootLayout);
    }
    // Reached only through a break, so id is the first of the three ids whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
