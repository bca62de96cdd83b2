/*
 * Holds typed references to a ConstraintLayout screen with an ExoPlayer PlayerView, a close
 * button, a name label and an embedded no-internet layout. The embedded layout is exposed as its
 * own NoInternetBinding. bind finds children by id in a fixed order and hands the embedded root to
 * NoInternetBinding.bind, throwing a NullPointerException naming the first missing id. inflate
 * creates the layout, optionally attaches it, and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * View binding for the activity_tutorial_player layout.
 */
public final class TutorialPlayerBinding {
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding rather than a view, so the embedded layout's children are
   * reached through it.
   */
  public final NoInternetBinding noInternetView;

  public final ImageButton closeButton;

  public final PlayerView playerView;

  public final TextView trailerNameText;

  private TutorialPlayerBinding(ConstraintLayout rootView,
      NoInternetBinding noInternetView, ImageButton closeButton,
      PlayerView playerView, TextView trailerNameText) {
    this.rootView = rootView;
    this.noInternetView = noInternetView;
    this.closeButton = closeButton;
    this.playerView = playerView;
    this.trailerNameText = trailerNameText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TutorialPlayerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.activity_main_no_internet_view;
      // The embedded layout's root is fetched as a plain View, because its concrete type is
      // handled by the nested binding.
      View noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }
      // The nested bind runs before the close button is looked up. Any failure inside it ends this
      // bind before the remaining lookups are tried.
      NoInternetBinding binding_noInternetView = NoInternetBinding.bind(noInternetView);

      id = R.id.close_btn;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.demo_exoplayer;
      // The PlayerView is looked up like any other child. A view with this id but a different
      // class throws ClassCastException on assignment.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.trailer_name_text;
      TextView trailerNameText = ViewBindings.findChildViewById(rootView, id);
      if (trailerNameText == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ConstraintLayout fails only after every child
      // and the nested binding succeed.
      return new TutorialPlayerBinding((ConstraintLayout) rootView, binding_noInternetView,
          closeButton, playerView, trailerNameText);
    }
    // The message names the missing id of this layout only. An id missing inside the embedded
    // layout is reported by the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TutorialPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TutorialPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflated root is returned. It is then added to parent by
    // hand only when attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_tutorial_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
