/*
 * Binds a ConstraintLayout root and the RecyclerView with id trailer_recyclerview beneath it. bind
 * throws a NullPointerException naming that id when the list is absent; otherwise it casts the
 * root and builds the object.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.torribex.R;

public final class TrailerListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView trailerRecyclerview;

  private TrailerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView trailerRecyclerview) {
    this.rootView = rootView;
    this.trailerRecyclerview = trailerRecyclerview;
  }

  @NonNull
  public static TrailerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.trailer_recyclerview;
      // There is only one lookup, so a null here is the only way to reach the throw below, and the
      // message always names trailer_recyclerview.
      RecyclerView trailerRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (trailerRecyclerview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new TrailerListBinding((ConstraintLayout) rootView, trailerRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
