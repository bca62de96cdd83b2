/*
 * Binds a location-search screen rooted at a ConstraintLayout: toolbar buttons, a swipe-to-refresh
 * list, an empty-state block with headings and a refresh button, a fragment container, and a
 * shimmer placeholder wrapped in its own binding. bind looks each id up in turn, wraps the shimmer
 * view through ShimmerBannerBinding.bind, and takes the root itself as rootContainer before
 * passing everything to the private constructor. If any lookup returns null, the method stops at
 * that id and throws with its resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;
import com.fenlatro.torribex.ui.customview.CustomSwipeToRefresh;

/**
 * All references are fixed at construction; rootView and rootContainer are the same
 * ConstraintLayout.
 */
public final class LocationSearchBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton locationButton;

    @NonNull
    public final TextView noDataHeading;

    @NonNull
    public final TextView noDataSubHeading;

    /**
     * Required like the views beside it; noDataHeading, noDataSubHeading and refreshButton are
     * looked up from the root, not from inside this view.
     */
    @NonNull
    public final LinearLayout noDataView;

    @NonNull
    public final TextView refreshButton;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final RecyclerView rootRecyclerview;

    @NonNull
    public final ImageButton searchButton;

    @NonNull
    public final FragmentContainerView searchFragmentContainer;

    /**
     * A nested binding rather than a view, created from the shimmer_layout_list child.
     */
    @NonNull
    public final ShimmerBannerBinding shimmerLayoutList;

    @NonNull
    public final CustomSwipeToRefresh swiperefresh;

    @NonNull
    public final RelativeLayout toolbarLayout;

    /**
     * Stores the arguments only; their order must match bind's return, because several parameters
     * share types (two ImageButtons, three TextViews) and a swap would still compile.
     */
    private LocationSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton locationButton, @NonNull TextView noDataHeading,
            @NonNull TextView noDataSubHeading, @NonNull LinearLayout noDataView,
            @NonNull TextView refreshButton, @NonNull ConstraintLayout rootContainer,
            @NonNull RecyclerView rootRecyclerview, @NonNull ImageButton searchButton,
            @NonNull FragmentContainerView searchFragmentContainer,
            @NonNull ShimmerBannerBinding shimmerLayoutList,
            @NonNull CustomSwipeToRefresh swiperefresh, @NonNull RelativeLayout toolbarLayout) {
        this.rootView = rootView;
        this.locationButton = locationButton;
        this.noDataHeading = noDataHeading;
        this.noDataSubHeading = noDataSubHeading;
        this.noDataView = noDataView;
        this.refreshButton = refreshButton;
        this.rootContainer = rootContainer;
        this.rootRecyclerview = rootRecyclerview;
        this.searchButton = searchButton;
        this.searchFragmentContainer = searchFragmentContainer;
        this.shimmerLayoutList = shimmerLayoutList;
        this.swiperefresh = swiperefresh;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Field names differ from the ids in places (location_btn becomes locationButton,
     * noDataFoundHeading becomes noDataHeading), so match this code to the layout by id, not by
     * field name.
     */
    @NonNull
    public static LocationSearchBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Any null lookup breaks here leaving id at the missing view; a layout without noDataView,
        // for example, stops at the fourth lookup with id equal to R.id.noDataView.
        missingId: {
            id = R.id.location_btn;
            ImageButton locationButton = ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) {
                break missingId;
            }

            id = R.id.noDataFoundHeading;
            TextView noDataHeading = ViewBindings.findChildViewById(rootView, id);
            if (noDataHeading == null) {
                break missingId;
            }

            id = R.id.noDataFoundSubHeading;
            TextView noDataSubHeading = ViewBindings.findChildViewById(rootView, id);
            if (noDataSubHeading == null) {
                break missingId;
            }

            id = R.id.noDataView;
            LinearLayout noDataView = ViewBindings.findChildViewById(rootView, id);
            if (noDataView == null) {
                break missingId;
            }

            id = R.id.refreshButton;
            TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            // Taken from the root by cast instead of by id, so this step cannot break the block; a
            // root that is not a ConstraintLayout throws ClassCastException here instead.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.root_recyclerview;
            RecyclerView rootRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (rootRecyclerview == null) {
                break missingId;
            }

            id = R.id.searchButton;
            ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.searchFragmentContainer;
            FragmentContainerView searchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchFragmentContainer == null) {
                break missingId;
            }

            id = R.id.shimmer_layout_list;
            // Checked as a plain View first so ShimmerBannerBinding.bind is never handed null.
            View shimmerLayoutList = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayoutList == null) {
                break missingId;
            }
            ShimmerBannerBinding binding_shimmerLayoutList = ShimmerBannerBinding.bind(shimmerLayoutList);

            id = R.id.swiperefresh;
            CustomSwipeToRefresh swiperefresh = ViewBindings.findChildViewById(rootView, id);
            if (swiperefresh == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            return new LocationSearchBinding((ConstraintLayout) rootView, locationButton,
                    noDataHeading, noDataSubHeading, noDataView, refreshButton, rootContainer,
                    rootRecyclerview, searchButton, searchFragmentContainer,
                    binding_shimmerLayoutList, swiperefresh, toolbarLayout);
        }
        // Turns the stored id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
