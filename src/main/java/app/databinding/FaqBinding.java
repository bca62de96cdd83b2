/*
 * Binds the FAQ activity layout to typed fields. inflate builds the view tree from
 * R.layout.activity_faq and hands the root to bind. bind finds six children by id in order and
 * either builds the binding or throws, naming the first id it could not find. getRoot returns the
 * ConstraintLayout root for the caller to display or add to a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class FaqBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  public final RelativeLayout downloadContainer;

  public final RecyclerView faqRecyclerView;

  public final RelativeLayout fullScreenProgress;

  public final Guideline guideline;

  public final ConstraintLayout headerView;

  private FaqBinding(ConstraintLayout rootView, ImageView backButton,
      RelativeLayout downloadContainer, RecyclerView faqRecyclerView,
      RelativeLayout fullScreenProgress, Guideline guideline,
      ConstraintLayout headerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.downloadContainer = downloadContainer;
    this.faqRecyclerView = faqRecyclerView;
    this.fullScreenProgress = fullScreenProgress;
    this.guideline = guideline;
    this.headerView = headerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the returned root has no parent layout
   * params and is not attached anywhere.
   */
  public static FaqBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FaqBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs. Parent layout params still apply, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaqBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks here with id set to the id it tried; reaching the return means all
    // six views exist.
    missingId: {
      id = R.id.back_btn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.download_container;
      RelativeLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.faq_recyclerview;
      RecyclerView faqRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqRecyclerView == null) {
        break missingId;
      }

      id = R.id.full_screen_progress;
      RelativeLayout fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new FaqBinding((ConstraintLayout) rootView, backButton, downloadContainer,
          faqRecyclerView, fullScreenProgress, guideline, headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
