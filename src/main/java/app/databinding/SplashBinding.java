/*
 * Binds a ConstraintLayout root that contains an included layout and a Lottie animation. bind
 * first casts the root, then finds the included layout's root by id and hands it to
 * UpdateDialogBinding.bind, and only then finds the animation. Any absent id leads to a
 * NullPointerException naming it.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlatro.torribex.R;

public final class SplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final UpdateDialogBinding forceUpdate;

  @NonNull
  public final LottieAnimationView splashAnimationView;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentRoot,
      @NonNull UpdateDialogBinding forceUpdate,
      @NonNull LottieAnimationView splashAnimationView) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.forceUpdate = forceUpdate;
    this.splashAnimationView = splashAnimationView;
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before
      // any child is checked; contentRoot is the same object as the private root.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.force_update_layout;
      View forceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdate == null) {
        break missingId;
      }
      // The nested binding is built before the animation lookup, so if UpdateDialogBinding.bind
      // throws, that happens before a missing animation view would be reported.
      UpdateDialogBinding binding_forceUpdate = UpdateDialogBinding.bind(forceUpdate);

      id = R.id.splash_animation_view;
      LottieAnimationView splashAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (splashAnimationView == null) {
        break missingId;
      }

      return new SplashBinding(contentRoot, contentRoot, binding_forceUpdate,
          splashAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
