/*
 * Binds the search screen, rooted in a ConstraintLayout, to nine typed fields: back and close
 * buttons, two RecyclerViews, a guideline, a nested header ConstraintLayout, a no-results text, a
 * progress bar and the search EditText. bind looks the nine ids up in order and builds the holder
 * only when all of them exist. Otherwise it throws, naming the first absent one.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

public final class SearchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * defaultRecyclerView and searchRecyclerView are separate lists with separate ids, and both must
   * be present for bind to succeed.
   */
  @NonNull
  public final RecyclerView defaultRecyclerView;

  @NonNull
  public final Guideline guideline53;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout; findChildViewById searches the
   * whole tree below rootView, so views inside this header are found the same way as top-level
   * ones.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView noResultFoundText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final EditText searchViewEt;

  private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton closeBtn, @NonNull RecyclerView defaultRecyclerView,
      @NonNull Guideline guideline53, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView noResultFoundText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView searchRecyclerView, @NonNull EditText searchViewEt) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeBtn = closeBtn;
    this.defaultRecyclerView = defaultRecyclerView;
    this.guideline53 = guideline53;
    this.headerLayout = headerLayout;
    this.noResultFoundText = noResultFoundText;
    this.progressBar = progressBar;
    this.searchRecyclerView = searchRecyclerView;
    this.searchViewEt = searchViewEt;
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the nine lookups; a layout missing both progress_bar and
    // search_view_et fails on progress_bar, the seventh, and never looks up the rest.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.default_recycler_view;
      RecyclerView defaultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (defaultRecyclerView == null) {
        break missingId;
      }

      id = R.id.guideline53;
      Guideline guideline53 = ViewBindings.findChildViewById(rootView, id);
      if (guideline53 == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.no_result_found_text;
      TextView noResultFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noResultFoundText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_view_et;
      // Typed as EditText; a view with this id of another type throws ClassCastException at this
      // assignment rather than taking the null branch.
      EditText searchViewEt = ViewBindings.findChildViewById(rootView, id);
      if (searchViewEt == null) {
        break missingId;
      }

      return new SearchBinding((ConstraintLayout) rootView, backButton, closeBtn,
          defaultRecyclerView, guideline53, headerLayout, noResultFoundText, progressBar,
          searchRecyclerView, searchViewEt);
    }
    // getResourceName gives the full name of the failing id, which becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
