/*
 * Shows a single category row: a heading above a horizontal list whose items come from one shared
 * inner MovieListAdapter. getItemCount is fixed at 1. Each holder gets a horizontal layout
 * manager, item decoration and, if requested, page snapping in onCreateViewHolder, and
 * onBindViewHolder attaches the shared inner adapter with the current heading. updateCategory
 * replaces the heading and the inner items together.
 */
package app.ui.movies

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.databinding.NativeAdBinding
import app.util.PreferenceStore
import app.util.hide
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.latest.Movie
import com.fenlatro.torribex.utils.LickLinearLayoutManager
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * @property categoryName String
 */
class MovieCategoryAdapter(
    val context: Context,
    categoryName: String,
    val innerAdapter: MovieListAdapter<RecyclerView.ViewHolder>,
    private val snapToPage: Boolean = false
) : RecyclerView.Adapter<MovieCategoryAdapter.CategoryViewHolder>() {

    /**
     * Only updateCategory changes this value. The holder reads it on every bind to set the heading
     * text.
     */
    var categoryName = categoryName
        private set

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bindInnerAdapter(innerAdapter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): CategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.content_outer_layout, parent, false)
        val layoutManager = LickLinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val binding = NativeAdBinding.bind(itemView)
        binding.innerRecyclerView.layoutManager = layoutManager
        // Keeps up to 20 off-screen inner item views before they go to the recycled pool, so short
        // scrolls back and forth reuse views without rebinding.
        binding.innerRecyclerView.setItemViewCacheSize(20)
        binding.innerRecyclerView.addItemDecoration(InnerItemDecoration(context))

        // With snapToPage set, the horizontal list settles on one item at a time after a fling.
        if (snapToPage) {
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(binding.innerRecyclerView)
        }

        return CategoryViewHolder(itemView)
    }

    fun updateCategory(categoryName: String, movies: List<Movie>) {
        // Row 0 is notified only when the name changes. The field is assigned afterwards, which
        // still works because RecyclerView rebinds on a later layout pass, not inside
        // notifyItemChanged. The inner list is refreshed through the inner adapter in either case.
        if (categoryName != this.categoryName) {
            val bundle = Bundle()
            bundle.putString("category_name", null)
            notifyItemChanged(0, bundle)
        }
        this.categoryName = categoryName
        innerAdapter.updateItems(movies)
    }

    override fun getItemCount() = 1

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = NativeAdBinding.bind(itemView)
        val adContainer: NativeAdView = itemView.findViewById(R.id.ad_container)
        val adView: MediaView = itemView.findViewById(R.id.ad_view)
        val headingText: TextView = itemView.findViewById(R.id.heading_text)
        val innerRecyclerView: RecyclerView = itemView.findViewById(R.id.inner_recyclerview)
        private val adsEnabled = PreferenceStore.getBooleanDefaultFalse(context, " showNativeAd")

        /**
         * The heading and its accessibility text read categoryName at bind time, so a rebind after
         * updateCategory shows the new name.
         */
        fun bindInnerAdapter(adapter: MovieListAdapter<*>) {
            adContainer.hide()
            headingText.text = categoryName
            headingText.contentDescription = context.getString(R.string.acc_movie_category_heading, categoryName)
            binding.innerRecyclerView.setAdapter(adapter)
        }
    }
}
