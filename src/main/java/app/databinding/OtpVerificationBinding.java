/*
 * Binds an OTP verification layout rooted at a ConstraintLayout: a logo, a back button, two
 * message texts, the OtpView input, a CardView used as the verify button, and five guidelines.
 * bind looks up all eleven children by id in declaration order, each one required, then casts the
 * root and builds the instance. The first missing id aborts the sequence and is reported by name
 * in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.otpView.OtpView;

/**
 * An immutable holder; every public field is set once and is non-null after a successful bind.
 */
public final class OtpVerificationBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appLogo;

    @NonNull
    public final ImageButton backButton;

    /**
     * The five Guideline fields are required like any other view, so removing any of them from the
     * layout makes bind throw.
     */
    @NonNull
    public final Guideline guideline35;

    @NonNull
    public final Guideline guideline37;

    @NonNull
    public final Guideline guideline38;

    @NonNull
    public final Guideline guideline40;

    @NonNull
    public final Guideline guideline41;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView otpMessage;

    @NonNull
    public final OtpView otpView;

    /**
     * Typed as CardView, not a Button subclass, so callers work with it through View and CardView
     * methods.
     */
    @NonNull
    public final CardView verifyOtpButton;

    /**
     * Argument order must match bind's return; the five Guideline parameters share one type, so
     * swapping two would compile and silently mix them up.
     */
    private OtpVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
            @NonNull ImageButton backButton, @NonNull Guideline guideline35,
            @NonNull Guideline guideline37, @NonNull Guideline guideline38,
            @NonNull Guideline guideline40, @NonNull Guideline guideline41,
            @NonNull TextView messageText, @NonNull TextView otpMessage, @NonNull OtpView otpView,
            @NonNull CardView verifyOtpButton) {
        this.rootView = rootView;
        this.appLogo = appLogo;
        this.backButton = backButton;
        this.guideline35 = guideline35;
        this.guideline37 = guideline37;
        this.guideline38 = guideline38;
        this.guideline40 = guideline40;
        this.guideline41 = guideline41;
        this.messageText = messageText;
        this.otpMessage = otpMessage;
        this.otpView = otpView;
        this.verifyOtpButton = verifyOtpButton;
    }

    @NonNull
    public static OtpVerificationBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Any null lookup breaks out with id set to that view; for example, if guideline38 is
        // absent, app_logo, back_btn, guideline35 and guideline37 succeed and the error names
        // guideline38.
        missingId: {
            id = R.id.app_logo;
            ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
            if (appLogo == null) {
                break missingId;
            }

            id = R.id.back_btn;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.guideline35;
            Guideline guideline35 = ViewBindings.findChildViewById(rootView, id);
            if (guideline35 == null) {
                break missingId;
            }

            id = R.id.guideline37;
            Guideline guideline37 = ViewBindings.findChildViewById(rootView, id);
            if (guideline37 == null) {
                break missingId;
            }

            id = R.id.guideline38;
            Guideline guideline38 = ViewBindings.findChildViewById(rootView, id);
            if (guideline38 == null) {
                break missingId;
            }

            id = R.id.guideline40;
            Guideline guideline40 = ViewBindings.findChildViewById(rootView, id);
            if (guideline40 == null) {
                break missingId;
            }

            id = R.id.guideline41;
            Guideline guideline41 = ViewBindings.findChildViewById(rootView, id);
            if (guideline41 == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.otp_message;
            TextView otpMessage = ViewBindings.findChildViewById(rootView, id);
            if (otpMessage == null) {
                break missingId;
            }

            id = R.id.otp_view;
            OtpView otpView = ViewBindings.findChildViewById(rootView, id);
            if (otpView == null) {
                break missingId;
            }

            id = R.id.verify_otp_btn;
            CardView verifyOtpButton = ViewBindings.findChildViewById(rootView, id);
            if (verifyOtpButton == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the root is cast to ConstraintLayout
            // only here.
            return new OtpVerificationBinding((ConstraintLayout) rootView, appLogo, backButton,
                    guideline35, guideline37, guideline38, guideline40, guideline41, messageText,
                    otpMessage, otpView, verifyOtpButton);
        }
        // Maps the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
