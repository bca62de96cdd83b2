/*
 * Wraps an inflated content-detail layout whose root is a MotionLayout, giving typed final fields
 * for its back button, header views, name text, tabs, pager, toolbar and three nested sub-layout
 * bindings. bind builds every instance through the private constructor: it looks up each child by
 * id in a fixed order and wraps three container views in their own binding classes. It then either
 * returns a fully populated instance or throws, naming the first id that was not found. Nothing
 * changes after construction, so callers reach the views only through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenlatro.torribex.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds view references only and creates no views itself; every field is set once in the
 * constructor, so all of them are non-null on an instance that bind returned.
 */
public final class ContentDetailBinding {
    /**
     * The same object as motionLayout, because bind passes the cast root for both arguments.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final TextView contentNameText;

    /**
     * A nested binding built from the download_container child, not the raw container view.
     */
    @NonNull
    public final DownloadTrackBinding downloadContainer;

    @NonNull
    public final View headerView;

    @NonNull
    public final MetaDataBinding metaContainer;

    /**
     * Not found by id: it is the root view itself, cast in bind.
     */
    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final ViewPager sectionViewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final DownloadItemBinding thumbnailContainer;

    @NonNull
    public final Guideline toolbarGuideline;

    @NonNull
    public final RelativeLayout toolbarLayout;

    private ContentDetailBinding(@NonNull MotionLayout rootView, @NonNull ImageView backButton,
            @NonNull View backgroundView, @NonNull TextView contentNameText,
            @NonNull DownloadTrackBinding downloadContainer, @NonNull View headerView,
            @NonNull MetaDataBinding metaContainer, @NonNull MotionLayout motionLayout,
            @NonNull ViewPager sectionViewPager, @NonNull TabLayout tabLayout,
            @NonNull DownloadItemBinding thumbnailContainer, @NonNull Guideline toolbarGuideline,
            @NonNull RelativeLayout toolbarLayout) {
        // Only stores the arguments; every check has already happened in bind before this runs.
        this.rootView = rootView;
        this.backButton = backButton;
        this.backgroundView = backgroundView;
        this.contentNameText = contentNameText;
        this.downloadContainer = downloadContainer;
        this.headerView = headerView;
        this.metaContainer = metaContainer;
        this.motionLayout = motionLayout;
        this.sectionViewPager = sectionViewPager;
        this.tabLayout = tabLayout;
        this.thumbnailContainer = thumbnailContainer;
        this.toolbarGuideline = toolbarGuideline;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Precondition: rootView must be a MotionLayout that contains every id listed below, or this
     * method throws instead of returning.
     */
    @NonNull
    public static ContentDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Any failed lookup breaks out of this block with id still holding the id that failed, so
        // control falls to the throw below; reaching the return means every view was found. For
        // example, if back_btn exists but background_view does not, id equals R.id.background_view
        // at the break and the error names that view.
        missingId: {
            id = R.id.back_btn;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.background_view;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.content_name_text;
            TextView contentNameText = ViewBindings.findChildViewById(rootView, id);
            if (contentNameText == null) {
                break missingId;
            }

            id = R.id.download_container;
            // Fetched as a plain View and null-checked first, so DownloadTrackBinding.bind is only
            // ever handed a container that exists.
            View download_container = ViewBindings.findChildViewById(rootView, id);
            if (download_container == null) {
                break missingId;
            }
            DownloadTrackBinding binding_downloadContainer = DownloadTrackBinding.bind(download_container);

            id = R.id.header_view;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.meta_container;
            View meta_container = ViewBindings.findChildViewById(rootView, id);
            if (meta_container == null) {
                break missingId;
            }
            MetaDataBinding binding_metaContainer = MetaDataBinding.bind(meta_container);

            // Taken by cast rather than by id, so this step cannot break the block; a root that is
            // not a MotionLayout fails here with a ClassCastException instead of the missing-view
            // error.
            MotionLayout motionLayout = (MotionLayout) rootView;

            id = R.id.section_view_pager;
            ViewPager sectionViewPager = ViewBindings.findChildViewById(rootView, id);
            if (sectionViewPager == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.thumbnail_container;
            View thumbnail_container = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail_container == null) {
                break missingId;
            }
            DownloadItemBinding binding_thumbnailContainer = DownloadItemBinding.bind(thumbnail_container);

            id = R.id.toolbar_guideline;
            Guideline toolbarGuideline = ViewBindings.findChildViewById(rootView, id);
            if (toolbarGuideline == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            return new ContentDetailBinding((MotionLayout) rootView, backButton, backgroundView,
                    contentNameText, binding_downloadContainer, headerView, binding_metaContainer,
                    motionLayout, sectionViewPager, tabLayout, binding_thumbnailContainer,
                    toolbarGuideline, toolbarLayout);
        }
        // getResourceName turns the numeric id back into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as a NullPointerException carrying that resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
