/*
 * Gathers twelve views under a LinearLayout root and holds them in final fields: a play/pause
 * ImageButton, two time texts, two volume icons, a progress bar and a LinearLayout, a Lottie
 * animation, a ConstraintLayout, title and track-language texts, and a volume SeekBar. bind looks
 * them up by id in a fixed order and breaks out at the first null, so the thrown
 * NullPointerException names exactly that resource. The private constructor, which sets every
 * field, is called only after all lookups have succeeded.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlatro.torribex.R;

public final class PlayerControlBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ConstraintLayout syncGifView;

  @NonNull
  public final TextView playTimeText;

  @NonNull
  public final ImageView highVolumeIcon;

  @NonNull
  public final ImageView lowVolumeIcon;

  /**
   * Typed as ProgressBar even though it is filled from the id seekBar. The cast also accepts a
   * SeekBar, since SeekBar extends ProgressBar, but callers get only ProgressBar methods through
   * this field.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView syncAnimation;

  @NonNull
  public final TextView trackLanguageText;

  @NonNull
  public final LinearLayout seekbarContainer;

  @NonNull
  public final TextView remainingTimeText;

  @NonNull
  public final SeekBar volumeControlBar;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind, not the field declaration order, so a new view
   * must go in at the matching position in both places.
   */
  private PlayerControlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton playPauseButton, @NonNull TextView remainingTimeText,
      @NonNull TextView playTimeText, @NonNull ImageView highVolumeIcon,
      @NonNull ImageView lowVolumeIcon, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout seekbarContainer, @NonNull LottieAnimationView syncAnimation,
      @NonNull ConstraintLayout syncGifView, @NonNull TextView titleText,
      @NonNull TextView trackLanguageText, @NonNull SeekBar volumeControlBar) {
    this.rootView = rootView;
    this.playPauseButton = playPauseButton;
    this.syncGifView = syncGifView;
    this.playTimeText = playTimeText;
    this.highVolumeIcon = highVolumeIcon;
    this.lowVolumeIcon = lowVolumeIcon;
    this.progressBar = progressBar;
    this.syncAnimation = syncAnimation;
    this.trackLanguageText = trackLanguageText;
    this.seekbarContainer = seekbarContainer;
    this.remainingTimeText = remainingTimeText;
    this.volumeControlBar = volumeControlBar;
    this.titleText = titleText;
  }

  @NonNull
  public static PlayerControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.MP_action_play_pause;
      ImageButton playPauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      // The remaining-time text is resolved before the elapsed-time text only because of this
      // fixed sequence. The order decides nothing except which id the error reports when several
      // are missing.
      id = R.id.MP_track_play_remaining_time;
      TextView remainingTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeText == null) {
        break missingId;
      }

      id = R.id.MP_track_play_time;
      TextView playTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playTimeText == null) {
        break missingId;
      }

      id = R.id.highVolumeIcon;
      ImageView highVolumeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (highVolumeIcon == null) {
        break missingId;
      }

      id = R.id.lowVolumeIcon;
      ImageView lowVolumeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lowVolumeIcon == null) {
        break missingId;
      }

      id = R.id.seekBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekbar_container;
      LinearLayout seekbarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = R.id.sync_animation;
      // LottieAnimationView comes from the Lottie library; the cast fails if the layout puts
      // another view type under sync_animation.
      LottieAnimationView syncAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (syncAnimation == null) {
        break missingId;
      }

      id = R.id.sync_gif_view;
      ConstraintLayout syncGifView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (syncGifView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.track_language;
      TextView trackLanguageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackLanguageText == null) {
        break missingId;
      }

      id = R.id.volume_control_bar;
      SeekBar volumeControlBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (volumeControlBar == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root; any other root type throws ClassCastException once
      // all twelve children were found.
      return new PlayerControlBinding((LinearLayout) rootView, playPauseButton, remainingTimeText,
          playTimeText, highVolumeIcon, lowVolumeIcon, progressBar, seekbarContainer, syncAnimation,
          syncGifView, titleText, trackLanguageText, volumeControlBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
