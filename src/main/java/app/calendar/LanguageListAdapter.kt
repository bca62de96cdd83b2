/*
 * Serves a ListView one row per entry of the languages list. Each getView call reuses or inflates
 * the shared language cell, then resets every part of it (text, check image, divider, click
 * listener) for the row's language, because a recycled row still carries the state of the last
 * language it showed.
 */
package app.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.databinding.LanguageItemBinding
import app.util.hide
import app.util.makeVisible
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.PreferredLanguage

/**
 * Rows of preferred languages for a ListView; the current language carries the check mark and a
 * tapped row is handed to the listener.
 */
class LanguageListAdapter(
  private val context: Context?,
  private val currentLanguage: PreferredLanguage?,
  private val listener: OnLanguageSelectedListener,
  private val languages: List<PreferredLanguage>
) : BaseAdapter() {

  interface OnLanguageSelectedListener {
    fun onLanguageSelected(item: PreferredLanguage)
  }

  override fun getCount(): Int = languages.size

  override fun getItem(position: Int): Any = languages[position]

  /**
   * The position is used as the id, so ids follow row order rather than the language itself.
   */
  override fun getItemId(position: Int): Long = position.toLong()

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // The constructor's context can be null, so the parent's context is used to inflate in that
    // case.
    val view = convertView
      ?: LayoutInflater.from(context ?: parent.context).inflate(R.layout.app_language_item_cell, parent, false)
    val binding = LanguageItemBinding.bind(view)
    val item = languages[position]
    binding.languageText.text = item.value
    // Matching is by code, not by object, so a different PreferredLanguage instance with the same
    // code still gets the check mark.
    if (item.code == currentLanguage?.code) binding.checkImage.makeVisible() else binding.checkImage.hide()
    // Both branches are needed because a reused view may have been the last row before.
    if (position == count - 1) binding.divider.hide() else binding.divider.makeVisible()
    // The listener is set again on every bind, so a recycled row reports its current language
    // rather than the one it was first made for.
    view.setOnClickListener { listener.onLanguageSelected(item) }
    return view
  }
}
