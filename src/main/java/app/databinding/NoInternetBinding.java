/*
 * Binds a small no-internet layout rooted at a ConstraintLayout, with a close button and a
 * connectivity image that are both required. bind finds the two buttons by id, uses the root
 * itself as noInternetScreen, and throws naming the first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class NoInternetBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton closeNoInternetButton;

    @NonNull
    public final ImageButton internetConnectivityImage;

    @NonNull
    public final ConstraintLayout noInternetScreen;

    private NoInternetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton closeNoInternetButton,
            @NonNull ImageButton internetConnectivityImage,
            @NonNull ConstraintLayout noInternetScreen) {
        this.rootView = rootView;
        this.closeNoInternetButton = closeNoInternetButton;
        this.internetConnectivityImage = internetConnectivityImage;
        this.noInternetScreen = noInternetScreen;
    }

    /**
     * Returns the same ConstraintLayout object as noInternetScreen.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoInternetBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Breaking out leaves id at the lookup that failed, which the throw below reports by name.
        missingId: {
            id = R.id.close_no_internet_btn;
            ImageButton closeNoInternetButton = ViewBindings.findChildViewById(rootView, id);
            if (closeNoInternetButton == null) {
                break missingId;
            }

            id = R.id.internet_connectivity_image;
            ImageButton internetConnectivityImage = ViewBindings.findChildViewById(rootView, id);
            if (internetConnectivityImage == null) {
                break missingId;
            }

            // The root doubles as noInternetScreen and is passed for both the rootView and
            // noInternetScreen parameters; a root of another type fails this cast.
            ConstraintLayout noInternetScreen = (ConstraintLayout) rootView;

            return new NoInternetBinding(noInternetScreen, closeNoInternetButton,
                    internetConnectivityImage, noInternetScreen);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
