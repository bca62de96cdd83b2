/*
 * Gathers the sixteen required child views of a ConstraintLayout-rooted mini player into typed
 * final fields. These include playback buttons, content image and name, a progress SeekBar, time
 * and language labels, a Lottie sync animation and a volume SeekBar. bind looks up each id in a
 * fixed order and builds the holder only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that returned null. getRoot returns the top
 * ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlatro.torribex.R;

public final class MiniPlayerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close and play/pause are ImageButtons, which can take focus and clicks without extra setup,
   * unlike the plain ImageView fields.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView contentName;

  @NonNull
  public final CardView contentPlayContainer;

  /**
   * progressBar and volumeControl are both SeekBars, told apart only by their ids MP_progress_bar
   * and volume_control.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ConstraintLayout seekPlayerContainer;

  /**
   * syncGifView is a ConstraintLayout container found by MP_sync_gif_view; it is separate from
   * syncAnimation, the Lottie view.
   */
  @NonNull
  public final ConstraintLayout syncGifView;

  @NonNull
  public final TextView trackLanguage;

  @NonNull
  public final TextView trackPlayRemainingTime;

  @NonNull
  public final TextView trackPlayTime;

  /**
   * imageViewStart is bound from id imageView4 and imageViewEnd from id imageView5, so their ids
   * do not match their field names.
   */
  @NonNull
  public final ImageView imageViewStart;

  @NonNull
  public final ImageView imageViewEnd;

  /**
   * controlsContainer comes from the id linearLayout.
   */
  @NonNull
  public final LinearLayout controlsContainer;

  /**
   * syncAnimation is a LottieAnimationView from the Lottie library, found by id sync_animation.
   */
  @NonNull
  public final LottieAnimationView syncAnimation;

  @NonNull
  public final SeekBar volumeControl;

  /**
   * Sixteen child views plus the root are passed positionally. Several share a type: four
   * TextViews, three ImageViews, two ImageButtons, two SeekBars and three ConstraintLayouts
   * including the root. Because of this, swapping two arguments still compiles, and the order must
   * track the parameter list.
   */
  private MiniPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ImageButton playPauseButton, @NonNull ImageView contentImage,
      @NonNull TextView contentName, @NonNull CardView contentPlayContainer,
      @NonNull SeekBar progressBar, @NonNull ConstraintLayout seekPlayerContainer,
      @NonNull ConstraintLayout syncGifView, @NonNull TextView trackLanguage,
      @NonNull TextView trackPlayRemainingTime, @NonNull TextView trackPlayTime,
      @NonNull ImageView imageViewStart, @NonNull ImageView imageViewEnd,
      @NonNull LinearLayout controlsContainer, @NonNull LottieAnimationView syncAnimation,
      @NonNull SeekBar volumeControl) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.playPauseButton = playPauseButton;
    this.contentImage = contentImage;
    this.contentName = contentName;
    this.contentPlayContainer = contentPlayContainer;
    this.progressBar = progressBar;
    this.seekPlayerContainer = seekPlayerContainer;
    this.syncGifView = syncGifView;
    this.trackLanguage = trackLanguage;
    this.trackPlayRemainingTime = trackPlayRemainingTime;
    this.trackPlayTime = trackPlayTime;
    this.imageViewStart = imageViewStart;
    this.imageViewEnd = imageViewEnd;
    this.controlsContainer = controlsContainer;
    this.syncAnimation = syncAnimation;
    this.volumeControl = volumeControl;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the sixteen lookups follows the same pattern: assign id, find the view, break on
      // null. The first gap in this order is the one reported.
      id = R.id.MP_action_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.MP_action_play_pause;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.MP_content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.MP_content_name;
      TextView contentName = ViewBindings.findChildViewById(rootView, id);
      if (contentName == null) {
        break missingId;
      }

      id = R.id.MP_content_play_container;
      CardView contentPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPlayContainer == null) {
        break missingId;
      }

      id = R.id.MP_progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.MP_seekplayer_container;
      ConstraintLayout seekPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekPlayerContainer == null) {
        break missingId;
      }

      id = R.id.MP_sync_gif_view;
      ConstraintLayout syncGifView = ViewBindings.findChildViewById(rootView, id);
      if (syncGifView == null) {
        break missingId;
      }

      id = R.id.MP_track_language;
      TextView trackLanguage = ViewBindings.findChildViewById(rootView, id);
      if (trackLanguage == null) {
        break missingId;
      }

      id = R.id.MP_track_play_remaining_time;
      TextView trackPlayRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (trackPlayRemainingTime == null) {
        break missingId;
      }

      id = R.id.MP_track_play_time;
      TextView trackPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (trackPlayTime == null) {
        break missingId;
      }

      // From here on the ids carry no MP_ prefix, so a rename in the layout must update the
      // lookups below.
      id = R.id.imageView4;
      ImageView imageViewStart = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStart == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEnd == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.sync_animation;
      LottieAnimationView syncAnimation = ViewBindings.findChildViewById(rootView, id);
      if (syncAnimation == null) {
        break missingId;
      }

      id = R.id.volume_control;
      SeekBar volumeControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeControl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException after all lookups have passed.
      return new MiniPlayerBinding((ConstraintLayout) rootView, closeButton, playPauseButton,
          contentImage, contentName, contentPlayContainer, progressBar, seekPlayerContainer,
          syncGifView, trackLanguage, trackPlayRemainingTime, trackPlayTime, imageViewStart,
          imageViewEnd, controlsContainer, syncAnimation, volumeControl);
    }
    // Example: if volume_control is absent, every earlier check passes, id ends at
    // R.id.volume_control, and the message names <package>:id/volume_control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
