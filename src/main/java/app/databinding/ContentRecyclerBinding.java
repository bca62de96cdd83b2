/*
 * Holds typed references to two RecyclerViews and two divider views inside an inflated layout
 * whose root is a ConstraintLayout. bind looks up each required child by id in a fixed order and
 * stops at the first one that is missing. It then turns that id into a resource name for the
 * exception message. The root is kept twice, once as rootView and once as container.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

/**
 * View binding for a layout with a date list and a content list.
 */
public final class ContentRecyclerBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView contentRecyclerView;

  public final RecyclerView dateRecyclerView;

  public final View dividerOne;

  public final View dividerTwo;

  public final ConstraintLayout container;

  private ContentRecyclerBinding(ConstraintLayout rootView,
      RecyclerView contentRecyclerView, RecyclerView dateRecyclerView,
      View dividerOne, View dividerTwo, ConstraintLayout container) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.dateRecyclerView = dateRecyclerView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.container = container;
  }

  /**
   * Binds to a view that was already inflated. The argument must be the layout's root, because
   * children are searched beneath it and the root itself is cast to ConstraintLayout.
   */
  public static ContentRecyclerBinding bind(View rootView) {
    int id;
    // The labeled block gives every null check one exit to the shared error path. id is assigned
    // just before each lookup, so after a break it holds the id that failed.
    missingId: {
      id = R.id.content_recyclerview;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.date_recycler_view;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // This cast runs only after all four children were found. A root of another type therefore
      // fails with ClassCastException rather than with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ContentRecyclerBinding((ConstraintLayout) rootView, contentRecyclerView,
          dateRecyclerView, dividerOne, dividerTwo, container);
    }
    // getResourceName turns the numeric id into its full resource name for the message. An id the
    // resources do not know would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
