/*
 * Inflates and binds the profile screen layout: a ConstraintLayout holding a grey overlay view, a
 * FragmentContainerView and a SpinKitView progress indicator. inflate creates the view tree and
 * calls bind, which requires all three ids and throws with the name of the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView;

public final class ProfileBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A plain View; bind checks only that it exists and needs no narrower type.
     */
    @NonNull
    public final View greyLayout;

    @NonNull
    public final FragmentContainerView navHostFragment;

    @NonNull
    public final SpinKitView progressView;

    private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull View greyLayout,
            @NonNull FragmentContainerView navHostFragment, @NonNull SpinKitView progressView) {
        this.rootView = rootView;
        this.greyLayout = greyLayout;
        this.navHostFragment = navHostFragment;
        this.progressView = progressView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than parent; the addView
        // that follows gives the same attached result.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The first null lookup breaks out with id still set to it; for example, a layout lacking
        // nav_host_fragment stops at the second lookup and reports that name.
        missingId: {
            id = R.id.grey_layout;
            View greyLayout = ViewBindings.findChildViewById(rootView, id);
            if (greyLayout == null) {
                break missingId;
            }

            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            id = R.id.progress_view;
            SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            return new ProfileBinding((ConstraintLayout) rootView, greyLayout, navHostFragment,
                    progressView);
        }
        // Resolves the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
