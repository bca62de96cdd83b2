/*
 * Binds a ConstraintLayout root that must contain one RecyclerView, detail_recyclerview. bind
 * returns the wrapper, or throws a NullPointerException naming that ID when it is absent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class DetailRecyclerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView detailRecyclerView;

  private DetailRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView detailRecyclerView) {
    this.rootView = rootView;
    this.detailRecyclerView = detailRecyclerView;
  }

  @NonNull
  public static DetailRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.detail_recyclerview;
      RecyclerView detailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailRecyclerView == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of another type that still holds the list fails
      // with a ClassCastException.
      return new DetailRecyclerBinding((ConstraintLayout) rootView, detailRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
