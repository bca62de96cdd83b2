/*
 * Shows movie metadata as a list of heading and detail rows. newInstance stores the entries in the
 * fragment arguments. onViewCreated reads them back, turns each title key into a localized heading
 * with translateKey, drops entries with blank detail text, and passes the rest to CastAdapter. The
 * binding exists only between onViewCreated and onDestroyView, which clears it.
 */
package com.fenlatro.torribex.ui.main.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DetailRecyclerBinding
import app.movie2.MovieMetaData
import app.util.hide
import app.util.makeVisible
import com.fenlatro.torribex.R

private const val META_DATA = "meta_data"

class CastDetailFragment : Fragment() {

    private var binding: DetailRecyclerBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because binding is null outside
     * that window.
     */
    private val requireBinding: DetailRecyclerBinding
        get() = binding!!

    /**
     * Set in onAttach and later asserted non-null when the adapter is built in onViewCreated.
     */
    private var context: Context? = null

    companion object {
        fun newInstance(_metaData: List<MovieMetaData>) =
            CastDetailFragment().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because the Bundle API takes one; onViewCreated
                    // reads it back under the same META_DATA key.
                    putParcelableArrayList(META_DATA, ArrayList(_metaData))
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout here; the binding is attached to the inflated view in
        // onViewCreated with bind.
        return inflater.inflate(R.layout.fragment_cast_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DetailRecyclerBinding.bind(view)

        val castData = mutableListOf<Pair<String, String>>()
        // If the arguments or the list are missing, castData stays empty and the RecyclerView
        // shows no rows.
        arguments?.getParcelableArrayList<MovieMetaData>(META_DATA)
            ?.forEach { metaData ->
                castData.add(translateKey(metaData.title) to metaData.description)
            }

        requireBinding.detailRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@CastDetailFragment.context)
            // Entries without any detail text are not shown
            adapter = CastAdapter(
                this@CastDetailFragment.context!!,
                castData.filter { !it.second.isNullOrBlank() }
            )
        }
    }


    /**
     * Keys without a match are returned unchanged, so a title such as "runtime" becomes the
     * heading "runtime". getString reads resources, so the fragment must be attached when this
     * runs.
     */
    fun translateKey(key: String): String {
        return when (key) {
            "production_house" -> getString(R.string.production_house)
            "cast" -> getString(R.string.cast)
            "genre" -> getString(R.string.genre)
            "director" -> getString(R.string.director)
            "languages" -> getString(R.string.languages)
            "synopsis" -> getString(R.string.synopsis)
            else -> key
        }
    }

    inner class CastAdapter(
        private val context: Context,
        private val data: List<Pair<String, String>>
    ) :
        RecyclerView.Adapter<CastAdapter.CastViewHolder>() {

        override fun onBindViewHolder(holder: CastViewHolder, position: Int) {

            // For the first row only, the heading gets no top margin and takes its left, right and
            // bottom margins from its own padding.
            if (position == 0) {
                val lp = (holder.headingTextView.layoutParams as LinearLayout.LayoutParams)
                lp.setMargins(
                    holder.headingTextView.paddingLeft,
                    0,
                    holder.headingTextView.paddingRight,
                    holder.headingTextView.paddingBottom
                )
                holder.headingTextView.layoutParams = lp
            }

            // Only the last row shows the container. The else branch hides it again when a
            // recycled holder is bound to another row.
            if (position == data.size - 1) {
                holder.imdbContainer.makeVisible()
            } else {
                holder.imdbContainer.hide()
            }

            holder.headingTextView.text = data[position].first
            holder.detailTextView.text = data[position].second

            // itemCount equals data.size, so this check picks the same last row, and the divider
            // is hidden only below the final entry.
            if (position == itemCount - 1) {
                holder.divider.hide()
            } else {
                holder.divider.makeVisible()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastViewHolder {
            return CastViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.cast_detail_cell,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The views are looked up once per holder, and onBindViewHolder reuses them each time the
         * holder is bound.
         */
        inner class CastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val headingTextView: TextView = itemView.findViewById(R.id.heading_text_view)
            val detailTextView: TextView = itemView.findViewById(R.id.detail_text_view)
            val divider: View = itemView.findViewById(R.id.divider)
            val imdbContainer: ConstraintLayout = itemView.findViewById(R.id.imdb_container)
        }

    }

}
