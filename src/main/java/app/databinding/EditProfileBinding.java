/*
 * Binds an edit-profile layout rooted at a ScrollView, exposing typed fields for the picture
 * controls, the name and date inputs, the three gender radio buttons and their segmented group,
 * the language button, the save button and the progress overlay views. bind performs one id lookup
 * per field in a fixed order and passes the results, together with the cast root, to the private
 * constructor. The first lookup that returns null stops the sequence, and the method throws with
 * that view's resource name instead of returning a partly filled object. All fields are final, so
 * a bound instance keeps pointing at the same views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.SegmentedGroup;
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every public field is non-null once bind returns; the class holds no state besides these view
 * references.
 */
public final class EditProfileBinding {
    /**
     * Kept private; none of the public fields refers to the root itself.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView changePictureButton;

    /**
     * Typed as TextView, not EditText, so only TextView methods are available through it, unlike
     * nameEditText.
     */
    @NonNull
    public final TextView dateEditText;

    @NonNull
    public final RelativeLayout downloadContainer;

    @NonNull
    public final RadioButton femaleRadio;

    @NonNull
    public final RelativeLayout fullScreenProgress;

    /**
     * Looked up on its own; femaleRadio, maleRadio and othersRadio are separate lookups from the
     * root, so each radio is reachable without going through this group.
     */
    @NonNull
    public final SegmentedGroup genderSegment;

    @NonNull
    public final Guideline guideline7;

    @NonNull
    public final ConstraintLayout headerView;

    @NonNull
    public final RadioButton maleRadio;

    @NonNull
    public final EditText nameEditText;

    @NonNull
    public final RadioButton othersRadio;

    @NonNull
    public final TextView preferredLanguageTextButton;

    @NonNull
    public final CircleImageView profilePicture;

    /**
     * Required alongside fullScreenProgress; a layout lacking either one cannot be bound.
     */
    @NonNull
    public final SpinKitView progressView;

    @NonNull
    public final RelativeLayout relativeLayout4;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final LinearLayout userDetailContianer;

    /**
     * Parameter order must match the argument order in bind's return statement; several parameters
     * share a type (four TextViews, three RadioButtons, three RelativeLayouts), so a swap would
     * still compile but attach views to the wrong fields.
     */
    private EditProfileBinding(@NonNull ScrollView rootView, @NonNull TextView changePictureButton,
            @NonNull TextView dateEditText, @NonNull RelativeLayout downloadContainer,
            @NonNull RadioButton femaleRadio, @NonNull RelativeLayout fullScreenProgress,
            @NonNull SegmentedGroup genderSegment, @NonNull Guideline guideline7,
            @NonNull ConstraintLayout headerView, @NonNull RadioButton maleRadio,
            @NonNull EditText nameEditText, @NonNull RadioButton othersRadio,
            @NonNull TextView preferredLanguageTextButton, @NonNull CircleImageView profilePicture,
            @NonNull SpinKitView progressView, @NonNull RelativeLayout relativeLayout4,
            @NonNull TextView saveButton, @NonNull LinearLayout userDetailContianer) {
        this.rootView = rootView;
        this.changePictureButton = changePictureButton;
        this.dateEditText = dateEditText;
        this.downloadContainer = downloadContainer;
        this.femaleRadio = femaleRadio;
        this.fullScreenProgress = fullScreenProgress;
        this.genderSegment = genderSegment;
        this.guideline7 = guideline7;
        this.headerView = headerView;
        this.maleRadio = maleRadio;
        this.nameEditText = nameEditText;
        this.othersRadio = othersRadio;
        this.preferredLanguageTextButton = preferredLanguageTextButton;
        this.profilePicture = profilePicture;
        this.progressView = progressView;
        this.relativeLayout4 = relativeLayout4;
        this.saveButton = saveButton;
        this.userDetailContianer = userDetailContianer;
    }

    /**
     * Precondition: rootView is a ScrollView holding every id below; the cast happens only at the
     * final return, so a wrong root type surfaces as a ClassCastException after all lookups have
     * succeeded.
     */
    @NonNull
    public static EditProfileBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A missing view jumps out with id still naming it; for example, with change_picture_btn
        // and date_edit_text present but download_container absent, the break leaves id as
        // R.id.download_container and every later lookup is skipped.
        missingId: {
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

            // ContentDetailBinding wraps the same download_container id in a nested binding; here
            // it is bound directly as a RelativeLayout, so each binding must match its own
            // layout's type for this id.
            id = R.id.download_container;
            RelativeLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
            if (downloadContainer == null) {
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

            id = R.id.guideline7;
            Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
            if (guideline7 == null) {
                break missingId;
            }

            id = R.id.header_view;
            ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.male;
            RadioButton maleRadio = ViewBindings.findChildViewById(rootView, id);
            if (maleRadio == null) {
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
            TextView preferredLanguageTextButton = ViewBindings.findChildViewById(rootView, id);
            if (preferredLanguageTextButton == null) {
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
            LinearLayout userDetailContianer = ViewBindings.findChildViewById(rootView, id);
            if (userDetailContianer == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; the ScrollView cast is the last
            // check.
            return new EditProfileBinding((ScrollView) rootView, changePictureButton, dateEditText,
                    downloadContainer, femaleRadio, fullScreenProgress, genderSegment, guideline7,
                    headerView, maleRadio, nameEditText, othersRadio, preferredLanguageTextButton,
                    profilePicture, progressView, relativeLayout4, saveButton, userDetailContianer);
        }
        // Resolves id to its full resource name so the message identifies which required view was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
