/*
 * Gives an edit-profile screen typed access to its views. bind runs 26 id lookups under the root
 * in a fixed order, and only when every one succeeds does it pass them all, plus the root, to the
 * private constructor. The first lookup that returns null ends the run and becomes a
 * NullPointerException carrying the resource name of that id, so a partly filled binding is never
 * built. Fields are final and set once, so they keep pointing at the views found at bind time even
 * if the tree changes later.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.SegmentedGroup;
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EditProfileBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView changePictureButton;

  /**
   * Bound from date_edit_text but typed as TextView, so the lookup succeeds whether the layout
   * puts a TextView or an EditText there, since EditText extends TextView.
   */
  @NonNull
  public final TextView dateEditText;

  /**
   * A ConstraintLayout looked up by delete_account_action_button. It is separate from
   * deleteAccountButton, which comes from delete_account_button.
   */
  @NonNull
  public final ConstraintLayout deleteAccountActionButton;

  @NonNull
  public final TextView deleteAccountButton;

  @NonNull
  public final TextView deleteAccountDescription;

  @NonNull
  public final RelativeLayout downloadContainer;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailVerifiedText;

  /**
   * femaleRadio, maleRadio and othersRadio are each found by their own id (female, male, others)
   * anywhere under the root. bind does not check that they sit inside genderSegment.
   */
  @NonNull
  public final RadioButton femaleRadio;

  @NonNull
  public final RelativeLayout fullScreenProgress;

  @NonNull
  public final SegmentedGroup genderSegment;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout headerView;

  /**
   * Comes from language_text_btn, while preferredLanguageButton comes from
   * preferred_language_text_btn. The two field names differ only by a prefix, so check the id
   * before changing either one.
   */
  @NonNull
  public final TextView languagePreferenceButton;

  @NonNull
  public final RadioButton maleRadio;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView mobileVerifiedText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final RadioButton othersRadio;

  @NonNull
  public final TextView preferredLanguageButton;

  /**
   * A CircleImageView from the de.hdodenhof library, found under profile_picture. The layout must
   * declare that class, or a subclass, there for the assignment in bind to hold.
   */
  @NonNull
  public final CircleImageView profilePicture;

  /**
   * A SpinKitView from progress_view. It is distinct from fullScreenProgress, a RelativeLayout
   * taken from full_screen_progress.
   */
  @NonNull
  public final SpinKitView progressView;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView saveButton;

  /**
   * Looked up by the id user_detail_contianer exactly as written; the layout id must match those
   * letters.
   */
  @NonNull
  public final LinearLayout userDetailContainer;

  /**
   * Only bind calls this, after every lookup has returned non-null. It stores each argument
   * unchanged and performs no checks of its own.
   */
  private EditProfileBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView changePictureButton, @NonNull TextView dateEditText,
      @NonNull ConstraintLayout deleteAccountActionButton, @NonNull TextView deleteAccountButton,
      @NonNull TextView deleteAccountDescription, @NonNull RelativeLayout downloadContainer,
      @NonNull EditText emailEditText, @NonNull TextView emailVerifiedText,
      @NonNull RadioButton femaleRadio, @NonNull RelativeLayout fullScreenProgress,
      @NonNull SegmentedGroup genderSegment, @NonNull TextView headerText,
      @NonNull ConstraintLayout headerView, @NonNull TextView languagePreferenceButton,
      @NonNull RadioButton maleRadio, @NonNull TextView mobileText,
      @NonNull TextView mobileVerifiedText, @NonNull EditText nameEditText,
      @NonNull RadioButton othersRadio, @NonNull TextView preferredLanguageButton,
      @NonNull CircleImageView profilePicture, @NonNull SpinKitView progressView,
      @NonNull RelativeLayout relativeLayout4, @NonNull TextView saveButton,
      @NonNull LinearLayout userDetailContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changePictureButton = changePictureButton;
    this.dateEditText = dateEditText;
    this.deleteAccountActionButton = deleteAccountActionButton;
    this.deleteAccountButton = deleteAccountButton;
    this.deleteAccountDescription = deleteAccountDescription;
    this.downloadContainer = downloadContainer;
    this.emailEditText = emailEditText;
    this.emailVerifiedText = emailVerifiedText;
    this.femaleRadio = femaleRadio;
    this.fullScreenProgress = fullScreenProgress;
    this.genderSegment = genderSegment;
    this.headerText = headerText;
    this.headerView = headerView;
    this.languagePreferenceButton = languagePreferenceButton;
    this.maleRadio = maleRadio;
    this.mobileText = mobileText;
    this.mobileVerifiedText = mobileVerifiedText;
    this.nameEditText = nameEditText;
    this.othersRadio = othersRadio;
    this.preferredLanguageButton = preferredLanguageButton;
    this.profilePicture = profilePicture;
    this.progressView = progressView;
    this.relativeLayout4 = relativeLayout4;
    this.saveButton = saveButton;
    this.userDetailContainer = userDetailContainer;
  }

  @NonNull
  public static EditProfileBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A missing view ends the run at once, and later ids are never searched. For example, if both
    // email_edittext and others are absent, the run stops at email_edittext because it is checked
    // earlier, and the message names that id.
    missingId: {
      // Lookups follow the constructor's parameter order, which is alphabetical by field name.
      // This order matters only for deciding which missing id gets reported.
      id = R.id.back_btn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.change_picture_btn;
      TextView changePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (changePictureButton == null) {
        break missingId;
      }

      id = R.id.date_edit_text;
      TextView dateEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEditText == null) {
        break missingId;
      }

      id = R.id.delete_account_action_button;
      // findChildViewById casts its result unchecked to the declared type. If the view under this
      // id has a different class, the assignment throws ClassCastException instead of taking the
      // missingId path.
      ConstraintLayout deleteAccountActionButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountActionButton == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      TextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.delete_account_description;
      TextView deleteAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountDescription == null) {
        break missingId;
      }

      id = R.id.download_container;
      RelativeLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_verified;
      TextView emailVerifiedText = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifiedText == null) {
        break missingId;
      }

      id = R.id.female;
      RadioButton femaleRadio = ViewBindings.findChildViewById(rootView, id);
      if (femaleRadio == null) {
        break missingId;
      }

      id = R.id.full_screen_progress;
      RelativeLayout fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.gender_segment;
      SegmentedGroup genderSegment = ViewBindings.findChildViewById(rootView, id);
      if (genderSegment == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.language_text_btn;
      TextView languagePreferenceButton = ViewBindings.findChildViewById(rootView, id);
      if (languagePreferenceButton == null) {
        break missingId;
      }

      id = R.id.male;
      RadioButton maleRadio = ViewBindings.findChildViewById(rootView, id);
      if (maleRadio == null) {
        break missingId;
      }

      id = R.id.mobile_text;
      TextView mobileText = ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.mobile_verified;
      TextView mobileVerifiedText = ViewBindings.findChildViewById(rootView, id);
      if (mobileVerifiedText == null) {
        break missingId;
      }

      id = R.id.name_edittext;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.others;
      RadioButton othersRadio = ViewBindings.findChildViewById(rootView, id);
      if (othersRadio == null) {
        break missingId;
      }

      id = R.id.preferred_language_text_btn;
      TextView preferredLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageButton == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      CircleImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.user_detail_contianer;
      LinearLayout userDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDetailContainer == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. Eleven of them are TextViews, so swapping two of
      // those would still compile but bind the fields to the wrong views.
      return new EditProfileBinding2((ConstraintLayout) rootView, backButton, changePictureButton,
          dateEditText, deleteAccountActionButton, deleteAccountButton, deleteAccountDescription,
          downloadContainer, emailEditText, emailVerifiedText, femaleRadio, fullScreenProgress,
          genderSegment, headerText, headerView, languagePreferenceButton, maleRadio, mobileText,
          mobileVerifiedText, nameEditText, othersRadio, preferredLanguageButton, profilePicture,
          progressView, relativeLayout4, saveButton, userDetailContainer);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows the
    // layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
