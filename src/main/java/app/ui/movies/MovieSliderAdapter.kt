/*
 * Shows a single row holding a ViewPager2 of featured movies, with a circle indicator and a
 * parallax page effect. Pages are built from the inherited items list when the holder is created
 * and again on each bind, and each build clears and refills the shared slides list. Nothing is
 * built while items is empty, so the pager keeps whatever adapter it had.
 */
package app.ui.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.BaseListAdapter
import app.util.hide
import app.util.makeVisible
import com.fenlatro.torribex.R
import me.relex.circleindicator.CircleIndicator3

class MovieSliderAdapter(
    private val fragmentActivity: FragmentActivity
) : BaseListAdapter<RecyclerView.ViewHolder>() {

    /**
     * Every setUpPages call refills this list with one fragment per item. The pager itself is fed
     * by FeaturedPagerAdapter, not by this list.
     */
    val slides: MutableList<FeaturedMovieFragment> = ArrayList()

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = holder as SliderViewHolder
        v.setUpPages()
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.single_item_with_viewpager, parent, false)
        return SliderViewHolder(v)
    }

    inner class SliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPager: ViewPager2 = itemView.findViewById(R.id.view_pager2)
        private val indicator: CircleIndicator3 = itemView.findViewById(R.id.indicator)

        /**
         * Pages are built when the holder is created, from whatever items holds then.
         * onBindViewHolder builds them again, so later changes to items show on rebind.
         */
        init {
            setUpPages()
        }

        fun setUpPages() {
            if (items.isEmpty()) return
            slides.clear()
            items.forEachIndexed { index, _ ->
                slides.add(FeaturedMovieFragment.newInstance(items[index]))
            }


            // Keeps up to 7 pages alive on each side of the current one, so nearby slides are
            // already laid out when the user swipes to them.
            viewPager.offscreenPageLimit = 7
            viewPager.adapter = FeaturedPagerAdapter(fragmentActivity, items)
            // The content layer and the poster layer get factors of opposite sign, so while a page
            // scrolls the two layers move apart.
            viewPager.setPageTransformer(
                ParallaxPageTransformer()
                    .addLayer(
                        ParallaxPageTransformer.ParallaxLayer(
                            R.id.cont,
                            2.0f,
                            2.0f
                        )
                    )
                    .addLayer(
                        ParallaxPageTransformer.ParallaxLayer(
                            R.id.poster_container,
                            -0.65f,
                            -0.65f
                        )
                    )
            )
            // The indicator is always attached, but its dots show only with two or more slides. A
            // single featured movie hides them.
            if (items.isNotEmpty() && items.size > 0) {
                indicator.setViewPager(viewPager)
                if (items.size > 1) indicator.makeVisible() else indicator.hide()
            } else {
                indicator.hide()
            }
        }
    }
}
