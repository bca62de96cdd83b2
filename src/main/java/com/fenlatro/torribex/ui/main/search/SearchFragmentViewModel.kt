/*
 * Builds the lists the search screen shows as flat sequences in which a String header comes before
 * its items. fetchDefaultSearchList fills defaultSearchList with recent searches and trending
 * movies. saveRecentSearch stores a chosen movie through the repository. searchQuery merges the
 * ids matched by the movie search and the metadata search, then groups the hits by category into
 * searchResults. Each method launches in viewModelScope, so its work is cancelled when the
 * ViewModel is cleared.
 */
package com.fenlatro.torribex.ui.main.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.impl.AppRepository
import app.util.getAppContext
import com.fenlatro.torribex.R
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource
import com.fenlatro.torribex.data.source.local.entity.RecentSearches
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithMoviesEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieWithCategory
import com.fenlatro.torribex.data.source.local.entity.latest.toMovie
import kotlinx.coroutines.launch

class SearchFragmentViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: AppRepository,
    private val movieMetaDataSource: MovieMetaDataSource,
    private val movieDataSource: MovieDataSource,
    private val categoryLocalDataSource: CategoryLocalDataSource,
) : ViewModel() {

    /**
     * Mixed element types: String headers sit between item objects, so observers must branch on
     * each element's type.
     */
    val defaultSearchList = MutableLiveData<List<Any>>()
    val searchResults = MutableLiveData<List<Any?>>()

    fun fetchDefaultSearchList() {
        viewModelScope.launch {
            val list = arrayListOf<Any>()
            val recentSearches = repository.getAllRecentSearch().toList()
            if (recentSearches.isNotEmpty()) {
                list.add(getAppContext().getString(R.string.recent_searches))
                // Caps recent searches at four: with six entries, slice(0..3) keeps indices 0 to
                // 3, while four or fewer are added whole.
                if (recentSearches.size > 4) {
                    list.addAll(recentSearches.slice(0..3))
                } else {
                    list.addAll(recentSearches)
                }
            }
            // Category "92" supplies the trending section
            val trending = movieDataSource.getOrderedMoviesForCategory("92")
            if (trending.isNotEmpty()) {
                list.add(getAppContext().getString(R.string.trending))
                list.addAll(trending)
            }
            // Set through value rather than postValue because viewModelScope runs on the main
            // thread.
            defaultSearchList.value = list
        }
    }

    fun saveRecentSearch(recentSearch: MovieWithCategory) = viewModelScope.launch {
        // A null name or thumbnail is stored as an empty string, and the id is stored as text.
        val recentSearches = RecentSearches(
            recentSearch.id.toString(),
            recentSearch.name ?: "", recentSearch.thumbnail ?: ""
        )
        repository.addRecentSearch(recentSearches)
    }

    fun searchQuery(query: String) {
        viewModelScope.launch {
            val movieIds = movieDataSource.searchMovie(query).map { it.id }.toSet()
            val metaMovieIds = movieMetaDataSource.searchMovieFromMeta(query).map { it.movieId }.toSet()

            Log.e("sfcdcd", movieIds.toString())
            Log.e("sfcdcd", metaMovieIds.toString())
            // The union drops duplicates, so a movie matched by both searches is requested only
            // once.
            val ids = (movieIds + metaMovieIds).toSet()

            val categoryWithMoviesList = arrayListOf<CategoryWithMoviesEntity>()
            val results = arrayListOf<Any>()

            // A null category list skips the loop, and an empty result is posted; a category with
            // no hits adds no header.
            categoryLocalDataSource.getAllCategories()?.onEach { category ->
                val movies = movieDataSource.getSearchedMoviesForCategory(category.id, ids.toList())
                if (movies.isNotEmpty()) {
                    results.add(category.name)
                    // Each hit is converted with its own category id, so a movie found in two
                    // categories appears under both headers.
                    results.addAll(movies.map { movie -> movie.toMovie(category.id) })
                }
                categoryWithMoviesList.add(CategoryWithMoviesEntity(category, movies))
            }
            searchResults.postValue(results)
        }
    }

}
