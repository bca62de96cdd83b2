/*
 * Renders language name/code pairs and marks the pair whose code equals `locale` with a check
 * image, white text and a disabled row. A tap first needs a network connection; without one an
 * alert is shown. With a connection, the stored "user_language" preference is read as the previous
 * language, falling back to "en" when it is null or empty. If GPS is on, the tapped code becomes
 * the new `locale`, goes to `clickListener`, and every row is rebound. If GPS is off, the
 * unchanged `locale` goes to `gpsLocationInterface` and the selection stays as it was.
 */
package com.fenlatro.torribex.ui.applanguage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.util.PrefsStore
import app.util.getAppContext
import app.util.hide
import app.util.isGpsEnabled
import app.util.isNetworkConnected
import app.util.makeVisible
import com.fenlatro.torribex.R
import app.databinding.LanguageItemBinding

/**
 * Each pair holds the display text first and the locale code second. `locale` is the state that
 * binding reads and that clicks write.
 */
class LanguageAdapter internal constructor(
    val gpsLocationInterface: OnLanguageClickListener,
    private val languageList: List<Pair<String, String>>,
    var locale: String,
    val context: Context,
    val clickListener: (String, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.app_language_item_cell,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int = languageList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as LanguageViewHolder
        myHolder.appLanguageItemCellBinding.languageText.text = languageList[position].first
        // With 5 items, only position 4 hides its divider. The explicit makeVisible call restores
        // a divider that a recycled holder hid for the last row.
        if (position == itemCount - 1) {
            myHolder.appLanguageItemCellBinding.divider.hide()
        } else {
            myHolder.appLanguageItemCellBinding.divider.makeVisible()
        }
        if (languageList[position].second == locale) {
            myHolder.appLanguageItemCellBinding.checkImage.makeVisible()
            // A disabled view does not run its click listener, so tapping the language already
            // chosen does nothing.
            myHolder.itemView.isEnabled = false
            myHolder.appLanguageItemCellBinding.languageText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white_color
                )
            )
        } else {
            myHolder.appLanguageItemCellBinding.checkImage?.let { it.hide() }
            myHolder.itemView.isEnabled = true
            myHolder.appLanguageItemCellBinding.languageText.setTextColor(myHolder.defaultTextColors)
        }
    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val appLanguageItemCellBinding: LanguageItemBinding = LanguageItemBinding.bind(itemView)
        /**
         * The colours are captured when the holder is created, before any binding recolours the
         * text, so unselected rows can return to the layout's own colours.
         */
        val defaultTextColors = appLanguageItemCellBinding.languageText.textColors

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            if (context.isNetworkConnected) {
                val userLanguage = PrefsStore.getStringValue(getAppContext(), "user_language")
                val defaultLanguage =
                    if (!userLanguage.isNullOrEmpty()) userLanguage else "en"
                if (getAppContext().isGpsEnabled) {
                    locale = languageList[bindingAdapterPosition].second
                    clickListener(locale, defaultLanguage)
                    // A full rebind moves the check mark from the old row to the new one.
                    notifyDataSetChanged()
                } else {
                    gpsLocationInterface.onLanguageClick(locale, defaultLanguage)
                }
            } else {
                AppUtils.showAlert(
                    context,
                    context.getString(R.string.internet_is_required_heading_dialog),
                    context.getString(R.string.internet_is_required_message_dialog)
                )
            }

        }
    }

    interface OnLanguageClickListener {
        fun onLanguageClick(language: String, defaultLanguage: String)
    }
}
