/*
 * Shows result strings and passes the tapped one to `clickListener`. updateResults replaces the
 * whole list and rebinds every row.
 */
package com.fenlatro.torribex.ui.changelocation

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.torribex.R
import app.databinding.SearchContentBinding

/**
 * Adapter for location search results shown in a RecyclerView
 */
class SearchResultAdapter(val clickListener: (String) -> Unit) : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

    /**
     * Only updateResults sets this list. If getItemCount runs before the first call, it throws
     * UninitializedPropertyAccessException, so updateResults must run before the adapter is
     * attached.
     */
    private lateinit var searchContent: List<String>
    override fun onBindViewHolder(contentHolder: SearchResultViewHolder, position: Int) {
        contentHolder.binding.searchContentText.text = searchContent[position]
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SearchResultViewHolder {
        return SearchResultViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.search_result,
                viewGroup,
                false
            )
        )
    }

    fun updateResults(newList: List<String>) {
        searchContent = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return searchContent.size
    }

    inner class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val binding: SearchContentBinding = SearchContentBinding.bind(itemView)
        init {
            // The listener is on the inner container rather than on itemView, so only taps on the
            // container count.
            binding.container.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            Log.d("locationselect",searchContent[adapterPosition])
            // The string is read by adapter position at tap time, so it comes from the current
            // list.
            clickListener(searchContent[adapterPosition])
        }
    }

}
