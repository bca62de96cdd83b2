/*
 * Shows one featured movie as a slide: a wide background image, a poster, a name and a release
 * text. newInstance packs a MovieData into the argument bundle under fixed keys, and onViewCreated
 * reads the same keys back to fill the views, so the key strings in both places must match.
 * Tapping the poster navigates to the detail destination and passes the movie id as a string.
 */
package app.ui.movies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.movie3.MovieData
import app.util.getScreenWidth
import app.util.setOnClickBlock
import app.util.setViewHeight
import coil.load
import com.fenlatro.torribex.R

class FeaturedMovieFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.single_featured_movie_slide_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cont = view.findViewById<View>(R.id.cont)
        val parentView = view.findViewById<RelativeLayout>(R.id.parentView)
        val releaseText = view.findViewById<TextView>(R.id.release_date)
        val movieNameText = view.findViewById<TextView>(R.id.movie_name)
        val fImg = view.findViewById<ImageView>(R.id.image_view)
        val pImg = view.findViewById<ImageView>(R.id.poster_image)
        // Sets the container height to 0.5625 of the screen width, a 16:9 shape. For example, a
        // 1080 px wide screen gives 1080 × 0.5625 = 607.5, which toInt truncates to 607 px.
        parentView.setViewHeight((getScreenWidth() * .5625f).toInt())
        // With no arguments the views keep their layout defaults. An absent image URL only skips
        // loading for that image.
        arguments?.let {
            val fUrl = it.getString("fImg")
            fUrl?.let { url ->
                fImg.load(url)
            }
            val pUrl = it.getString("pImg")
            pUrl?.let {  url ->
                pImg.load(url)
            }
            // The two-argument getString returns an empty string when the key is missing, so the
            // text views show nothing rather than null.
            releaseText.text = it.getString("releaseDate", "")
            movieNameText.text = it.getString("MovieName", "")
            pImg.contentDescription =
                getString(R.string.acc_movie_poster_description, it.getString("MovieName", ""))
            fImg.contentDescription = getString(
                R.string.acc_movie_background_image_description,
                it.getString("MovieName", "")
            )
        }
        // Arguments are read again at click time. getInt returns 0 when movie_id is missing, so
        // the detail screen would then receive "0".
        pImg.setOnClickBlock {
            arguments?.let {
                navigateToDetail(
                    it.getInt("movie_id").toString()
                )
            }
        }
    }

    companion object {

        fun newInstance(movie: MovieData): FeaturedMovieFragment {
            val fragment = FeaturedMovieFragment()
            val args = Bundle()
            args.putString("fImg", movie.squareImage)
            args.putString("pImg", movie.thumbnail)
            args.putString("MovieName", movie.name)
            args.putString("releaseDate", movie.featuredText)
            args.putInt("movie_id", movie.id)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Any exception from findNavController or navigate is swallowed, and the tap then does
     * nothing. This covers a fragment without a NavController and a current destination that has
     * no such action.
     */
    private fun navigateToDetail(movieId: String) {
        try {
            val bundle = Bundle().apply {
                putString("movieId", movieId)
            }
            findNavController()
                .navigate(R.id.action_home_to_detail, bundle)
        } catch (ignore: Exception) {
        }

    }
}
