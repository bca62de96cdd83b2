/*
 * Gives ViewPager2 one page per movie, making each page's fragment on demand from the movie at
 * that position.
 */
package app.ui.movies

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.movie3.MovieData

/**
 * One [FeaturedMovieFragment] page per featured movie.
 */
class FeaturedPagerAdapter(
    activity: FragmentActivity,
    private val movies: List<MovieData>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = movies.size

    /**
     * The list is fixed at construction, so showing other movies needs a new adapter.
     */
    override fun createFragment(position: Int): Fragment = FeaturedMovieFragment.newInstance(movies[position])
}
