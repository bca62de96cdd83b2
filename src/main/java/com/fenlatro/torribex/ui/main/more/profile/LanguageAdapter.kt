/*
 * Renders a list of languages in a RecyclerView and marks the row matching the current locale with
 * a check. Tapping another row updates locale, passes the new value to the caller's callback and
 * rebinds every row so the check mark moves. Only the second element of each pair is used: it is
 * the label, the value compared with locale, and the value handed to the callback.
 */
package com.fenlatro.torribex.ui.main.more.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.torribex.R
import app.databinding.LanguageItemBinding
import app.util.hide
import app.util.makeVisible

/**
 * locale holds a label rather than a code. For example, with locale "English", the row whose
 * second value is "English" is the one shown as selected.
 */
class LanguageAdapter(
    private val languageList: List<Pair<String, String>>,
    var locale: String,
    private val context: Context,
    val clickListener: (locale: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.app_language_item_cell, parent, false)

        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int = languageList.size

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val myHolder = (h as LanguageViewHolder)
        myHolder.appLanguageItemCellBinding.languageText.text = languageList[position].second


        // Only the final row hides its divider. With three languages, the row at position 2 has no
        // divider.
        if (position == itemCount - 1) myHolder.appLanguageItemCellBinding.divider.hide()
        else {
            myHolder.appLanguageItemCellBinding.divider.makeVisible()
        }

        // The selected row is disabled, so it ignores taps, and its text is drawn in white.
        if (languageList[position].second == locale) {
            myHolder.appLanguageItemCellBinding.checkImage.makeVisible()
            myHolder.itemView.isEnabled = false
            myHolder.appLanguageItemCellBinding.languageText.setTextColor(ContextCompat.getColor(context,
                com.fenlatro.torribex.R.color.white_color))
        } else {
            myHolder.appLanguageItemCellBinding.checkImage.hide()
            myHolder.itemView.isEnabled = true
            // Restores the colour captured when the holder was created, undoing the white from an
            // earlier selected bind of this recycled view.
            myHolder.appLanguageItemCellBinding.languageText.setTextColor(myHolder.defaultTextColors)
        }


    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val appLanguageItemCellBinding: LanguageItemBinding = LanguageItemBinding.bind(itemView)
        /**
         * Read before any bind changes the text colour, so it keeps the layout's original colours.
         */
        val defaultTextColors = appLanguageItemCellBinding.languageText.textColors

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val position = bindingAdapterPosition
            // Guards against taps that arrive while the holder is not bound to an adapter
            // position.
            if (position == RecyclerView.NO_POSITION) return
            locale = languageList[position].second
            clickListener(locale)
            // Rebinds all rows so the old selection loses its check and the new one gains it.
            notifyDataSetChanged()
        }
    }
}
