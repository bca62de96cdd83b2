/*
 * Adapter over a list it never changes or notifies about: each bind copies one entry's question
 * and answer into the row's two text views.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FaqItemBinding
import app.model.FaqModel
import com.fenlatro.torribex.R

/**
 * The subscription screen's questions and answers, one faq_cell_layout row each.
 */
class FaqAdapter(private val faqList: List<FaqModel>) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is resolved once per holder and reused on every rebind, so views are not
         * looked up each time.
         */
        val binding = FaqItemBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.faq_cell_layout, parent, false)
        return FaqViewHolder(view)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.binding.questionText.text = faqList[position].question
        holder.binding.answerText.text = faqList[position].answer
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int = faqList.size
}
