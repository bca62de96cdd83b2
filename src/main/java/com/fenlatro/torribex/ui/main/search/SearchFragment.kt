/*
 * Runs a search screen with two lists: a default list loaded through the view model's
 * defaultSearchList, with sticky headers for its String entries, and a three-column grid of query
 * results. Text typed in the search field goes to the view model. The searchResults observer then
 * picks which list, or the no-result text, is visible by checking the field's current text.
 * Tapping an item may save it as a recent search, then either opens the detail destination through
 * the navigation controller or starts PortraitVideoActivity. The binding exists only between
 * onViewCreated and onDestroyView, and searchAdapter must be created before the setup methods run
 * because they read it.
 */
package com.fenlatro.torribex.ui.main.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.torribex.R
import app.databinding.SearchBinding
import app.util.AppUtils
import app.util.addTextChangedAction
import app.util.dpToPx
import app.util.getStatusBarHeight
import app.util.hide
import app.util.isNetworkConnected
import app.util.makeVisible
import app.util.runOnMainThread
import app.util.setTopMargin
import app.util.showIfAttached
import com.fenlatro.torribex.data.source.local.entity.RecentSearches
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieWithCategory
import com.fenlatro.torribex.data.source.local.entity.latest.toMovie
import com.fenlatro.torribex.ui.activity.PortraitVideoActivity
import com.fenlatro.torribex.ui.common.ScopedFragment
import ui.search.GridSpacingDecoration
import ui.search.MovieSearchAdapter
import ui.search.SearchResultsAdapter
import ui.search.StickyHeaderDecoration
import kotlinx.coroutines.launch

class SearchFragment : ScopedFragment() {
    /**
     * Non-null only between onViewCreated and onDestroyView; getBinding() throws outside that
     * window, which is why the animation end actions use binding?. instead.
     */
    private var binding: SearchBinding? = null
    private lateinit var searchAdapter: MovieSearchAdapter
    /**
     * Copy of the last default list data; the sticky header decoration reads it by adapter
     * position, so it must be replaced together with the default adapter's items to keep the same
     * order and size.
     */
    private val searchResults = mutableListOf<Any>()
    private fun getBinding(): SearchBinding = binding!!
    /**
     * Scoped to the fragment, so the view model outlives a destroyed view while the binding does
     * not.
     */
    private val viewModelDelegate by viewModels<SearchFragmentViewModel>()
    private fun getViewModel(): SearchFragmentViewModel = viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflate(inflater, container, savedInstanceState, R.layout.content_search_layout)!!

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned first because every getBinding() call below depends on it.
        binding = SearchBinding.bind(view)

        getBinding().headerLayout.setTopMargin(getStatusBarHeight() + dpToPx(16))
        setShowHeader(true)

        // Built before the setup calls because the searchResults observer and the grid's span
        // lookup both read searchAdapter, and lateinit throws if it is read before assignment.
        searchAdapter = MovieSearchAdapter(emptyList(), mContext) { movie ->
            if (movie.categoryId != "4") {
                getViewModel().saveRecentSearch(movie)
            }

            navigateToMovie(movie, movie.id)
        }

        setupDefaultRecyclerView()
        setupSearchRecyclerView()
        setupListeners()
    }

    private fun setupDefaultRecyclerView() {
        getBinding().defaultRecyclerView.makeVisible()
        getBinding().searchRecyclerView.hide()
        getBinding().defaultRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // RecentSearches taps pass only a content id, so they always open the detail;
        // MovieWithCategory is handled like a grid tap; MovieEntity is converted with toMovie("")
        // before both saving and navigating. Any other item type, such as a String header, matches
        // no branch and does nothing.
        val defaultSearchAdapter = SearchResultsAdapter(mContext, emptyList()) { item ->
            when (item) {
                is RecentSearches -> {
                    navigateToMovie(id = item.contentId)
                }

                is MovieWithCategory -> {
                    if (item.categoryId != "4") {
                        getViewModel().saveRecentSearch(item)
                    }
                    navigateToMovie(item, item.id)
                }
                is MovieEntity->{
                    getViewModel().saveRecentSearch(item.toMovie(""))
                    navigateToMovie(item.toMovie(""), item.id)
                }
            }
        }
        // The header predicate indexes searchResults rather than the adapter, so a position past
        // the end of searchResults would throw.
        getBinding().defaultRecyclerView.addItemDecoration(
            StickyHeaderDecoration(
                getBinding().defaultRecyclerView,
                true
            ) { position ->
                searchResults[position] is String
            }
        )
        getBinding().defaultRecyclerView.adapter = defaultSearchAdapter
        // Requested before the observer is attached; LiveData still delivers its latest value to
        // an observer added later, so the result is not lost.
        getViewModel().fetchDefaultSearchList()

        getViewModel().defaultSearchList.observe(viewLifecycleOwner) { data ->
            searchResults.clear()
            searchResults.addAll(data)
            getBinding().noResultFoundText.hide()

            defaultSearchAdapter.updateItems(data)
        }
        // The check uses the field's current text, not the query behind these results. If the
        // field was cleared before results arrived, the default list is shown and the results are
        // ignored. For example, text "ab" with empty results shows the no-result text, while text
        // "" shows the default list whatever the results are.
        getViewModel().searchResults.observe(viewLifecycleOwner) { results ->
            val queryLength = getBinding().searchViewEt.text.length
            if (queryLength == 0) {
                getBinding().defaultRecyclerView.makeVisible()
                getBinding().searchRecyclerView.hide()
                getBinding().noResultFoundText.hide()
            } else {
                if (results.isNullOrEmpty().not()) {
                    getBinding().noResultFoundText.hide()
                    getBinding().searchRecyclerView.makeVisible()
                    getBinding().defaultRecyclerView.hide()
                    searchAdapter.updateItems(results)


                } else {
                    getBinding().noResultFoundText.makeVisible()
                    getBinding().searchRecyclerView.hide()
                    getBinding().defaultRecyclerView.hide()


                }

            }
        }

        // Any scroll state change, including the start of a drag, hides the keyboard and removes
        // focus from the search field.
        getBinding().defaultRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                AppUtils.hideKeyboard(requireActivity())
                getBinding().searchViewEt.clearFocus()
            }
        })

    }

    /**
     * A null category, as with recent-search taps, always opens the detail. Category id "4" starts
     * the portrait video activity, and any other id opens the detail. The keyboard is hidden
     * before either screen appears.
     */
    private fun navigateToMovie(category: MovieWithCategory? = null, id: String?) {

        Log.e("movvv", "content id is ${category}   ${id}")
        AppUtils.hideKeyboard(requireActivity())
        getBinding().searchViewEt.clearFocus()

        // Runs on the fragment's lifecycle scope, whose main dispatcher keeps the navigation calls
        // on the UI thread; the work is cancelled if the fragment is destroyed first.
        lifecycleScope.launch {

            Log.e("sdsxxxx", "${id}")

            category?.let {
                if (it.categoryId == "4") {
                    Log.e("ddsdsds", "trailer")

                    requestPortraitVideo(category)
                } else {
                    openMovieDetail(id)
                }
            } ?: kotlin.run {
                openMovieDetail(id)
            }

        }

    }

    private fun openMovieDetail(contentId: String?,isFromInterstitialAddClosed : Boolean = false) {

        try {
            // Asks for a fresh default list before leaving, so a recent search saved by this tap
            // can appear when the user comes back.
            getViewModel().fetchDefaultSearchList()
            Log.e("movvv","$contentId")



            // "isRefresh" is put only when the flag is true, so the receiving destination finds
            // the key missing, not false, in the default case.
            val bundle = Bundle().apply {
                putString("movieId", contentId)
                if (isFromInterstitialAddClosed) {
                    putBoolean("isRefresh", isFromInterstitialAddClosed)
                }
            }
            findNavController().navigate(
                R.id.action_search_to_fragment,
                bundle
            )
        }catch (e : Exception){
            Log.e("movvv","${e.message}")
        }

    }

    private fun requestPortraitVideo(item: MovieWithCategory) {

        // Without a connection no activity is started; a dialog with the internet-required texts
        // is shown instead.
        if (mContext.isNetworkConnected) {
            Log.e("ddsdsds", "${item}")
            val pageIntent = Intent(mContext, PortraitVideoActivity::class.java)
            // Passing the item as an extra requires MovieWithCategory to be Parcelable or
            // Serializable.
            pageIntent.putExtra("item", item)
            startActivity(pageIntent)
            activity?.overridePendingTransition(
                R.anim.activity_enter_from_right, R.anim.activity_scale_down
            )
        } else {
            showIfAttached(
                mContext,
                getString(R.string.internet_is_required_heading_dialog),
                getString(R.string.internet_is_required_message_dialog)
            )
        }
    }

    private fun setupSearchRecyclerView() {
        // With 3 spans, a view type 0 item fills a whole row. A header followed by five items
        // therefore lays out as a header row, a row of 3 and a row of 2.
        val layoutManager = GridLayoutManager(mContext, 3) // 3 columns grid
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 0 spans the whole row
                return if (searchAdapter.getItemViewType(position) == 0) 3 else 1
            }
        }
        getBinding().searchRecyclerView.layoutManager = layoutManager
        getBinding().searchRecyclerView.addItemDecoration(GridSpacingDecoration(3, 0, true))
        getBinding().searchRecyclerView.adapter = searchAdapter
        // Same keyboard and focus handling as the default list, so scrolling either list dismisses
        // input.
        getBinding().searchRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                AppUtils.hideKeyboard(requireActivity())
                getBinding().searchViewEt.clearFocus()
            }
        })
    }

    private fun setupListeners() {

        getBinding().backButton.setOnClickListener { onBackClicked() }

        getBinding().searchViewEt.addTextChangedAction { query ->
            val text = query!!
            onQueryChanged(text)
        }

        getBinding().closeBtn.setOnClickListener { onClearClicked() }
    }

    private fun onQueryChanged(query: CharSequence) {

        // Non-empty text hides the default list and slides the close button in with an overshoot.
        // The grid itself only appears once the searchResults observer receives non-empty results.
        if (query.isNotEmpty()) {
            getBinding().defaultRecyclerView.hide()
            getBinding().noResultFoundText.hide()

            getBinding().closeBtn.makeVisible()

            getBinding().closeBtn.animate()
                .translationX(0f)
                .setInterpolator(OvershootInterpolator())
                .setDuration(700)
                .start()
            getViewModel().searchQuery(query.toString())
        } else {
            getBinding().noResultFoundText.hide()
            getBinding().defaultRecyclerView.makeVisible()
            getBinding().searchRecyclerView.hide()
            getBinding().closeBtn.animate()
                .translationX(150f)
                .setInterpolator(LinearInterpolator())
                .setDuration(500)
                .withEndAction {
                    // Hide the button on the main thread once the animation ends
                    runOnMainThread {
                        // The view may be destroyed during the 500 ms animation; if so binding is
                        // null and the hide is skipped.
                        binding?.closeBtn?.hide()
                    }
                }
                .start()
        }
    }

    private fun setShowHeader(show: Boolean) {
        if (show) getBinding().headerLayout.makeVisible() else getBinding().headerLayout.hide()
    }

    private fun onBackClicked() {
        // Pops back to the previous destination in the navigation graph.
        findNavController().navigateUp()
    }

    private fun onClearClicked() {
        // Handle clear button click


        AppUtils.hideKeyboard(requireActivity())
        // Clearing the field makes later searchResults emissions fall into the empty-text branch,
        // which keeps the default list visible.
        getBinding().searchViewEt.setText("")
        getBinding().noResultFoundText.hide()
        getBinding().defaultRecyclerView.makeVisible()
        getBinding().searchRecyclerView.hide()
        // Empties the grid so old results do not flash if the grid is shown again before a new
        // query returns.
        searchAdapter.updateItems(emptyList())
        // An empty query is sent so the view model's search state matches the cleared field.
        getViewModel().searchQuery("")
        getBinding().closeBtn.animate()
            .translationX(150f)
            .setInterpolator(LinearInterpolator())
            .setDuration(500)
            .withEndAction {
                // Hide the button on the main thread once the animation ends
                runOnMainThread {
                    binding?.closeBtn?.hide()
                }
            }
            .start()

    }

}
