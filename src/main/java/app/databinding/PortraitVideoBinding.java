/*
 * Inflates and binds the portrait video layout, exposing a close button, an ExoPlayer PlayerView,
 * a header row and two text fields for trailer name and release date. inflate runs the layout
 * inflater and hands the new root to bind, which looks up each child by id and throws naming the
 * first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class PortraitVideoBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final PlayerView exoplayer;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView releaseDateText;

    @NonNull
    public final TextView trailerNameText;

    private PortraitVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton closeButton, @NonNull PlayerView exoplayer,
            @NonNull LinearLayout header, @NonNull TextView releaseDateText,
            @NonNull TextView trailerNameText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.exoplayer = exoplayer;
        this.header = header;
        this.releaseDateText = releaseDateText;
        this.trailerNameText = trailerNameText;
    }

    /**
     * Returns the privately held root, the same view bind received.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand with no parent and no attach, so the root's own layout attributes are not turned
     * into LayoutParams during inflation.
     */
    @NonNull
    public static PortraitVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it.
     */
    @NonNull
    public static PortraitVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when a parent is given: the parent still supplies
        // LayoutParams, while attaching by hand keeps the inflated root as the value to bind,
        // since inflating with attach true would return the parent instead.
        View root = inflater.inflate(R.layout.activity_portraitvideo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PortraitVideoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A failed lookup breaks out with id naming that view, for the error below.
        missingId: {
            id = R.id.close_btn;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.exoplayer;
            PlayerView exoplayer = ViewBindings.findChildViewById(rootView, id);
            if (exoplayer == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.release_date_text;
            TextView releaseDateText = ViewBindings.findChildViewById(rootView, id);
            if (releaseDateText == null) {
                break missingId;
            }

            id = R.id.trailer_name_text;
            TextView trailerNameText = ViewBindings.findChildViewById(rootView, id);
            if (trailerNameText == null) {
                break missingId;
            }

            return new PortraitVideoBinding((ConstraintLayout) rootView, closeButton, exoplayer,
                    header, releaseDateText, trailerNameText);
        }
        // Converts the failing id into its resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
