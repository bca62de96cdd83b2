/*
 * Shows the subtitle list in a RecyclerView, one TextView per cue, with the current cue drawn
 * bold, white and larger and the others grey and smaller. The font level and centering apply to
 * every row, so changing them rebinds the whole list. setHighlightedIndex rebinds just the old and
 * new highlighted rows. Rows inflate subtitle_list_item, and the cue text is rendered through
 * AppUtils.fromHtml.
 */
package com.fenlatro.torribex.ui.main.close_caption

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.movie2.Subtitle
import app.util.AppUtils
import com.fenlatro.torribex.R

class SubtitleAdapter(
    private val subtitles: List<Subtitle>,
) : RecyclerView.Adapter<SubtitleAdapter.SubtitleViewHolder>() {

    private var highlightSize: Float = 34f   // bigger font
    private var normalSize: Float = 27f      // a little smaller than highlight
    /**
     * -1 means no row is highlighted.
     */
    private var highlightedIndex = -1
    private var centered = false

    fun setFontSize(level: Int) {
        when (level) {
            1 -> {
                // smaller font
                highlightSize = 30f
                normalSize = 23f
            }
            2 -> {
                // middle (default)
                highlightSize = 34f
                normalSize = 27f
            }
            3 -> {
                // big font
                highlightSize = 38f
                normalSize = 31f
            }
            else -> {
                // fallback = middle
                highlightSize = 34f
                normalSize = 27f
            }
        }
        // Every visible row must rebind to pick up the new sizes.
        notifyDataSetChanged()
    }

    fun setHighlightedIndex(index: Int) {
        if (index != highlightedIndex) {
            val old = highlightedIndex
            highlightedIndex = index
            // Only the row losing the highlight and the row gaining it are rebound, not the whole
            // list.
            if (old != -1) notifyItemChanged(old)
            notifyItemChanged(index)
        }
    }

    private fun applyHighlight(holder: SubtitleViewHolder) {
        val String = holder.text

        String.setTypeface(Typeface.DEFAULT_BOLD)
        String.setTextSize(TypedValue.COMPLEX_UNIT_SP, highlightSize)
        String.setTextColor(Color.WHITE)
    }

    private fun applyNormal(holder: SubtitleViewHolder) {
        val String = holder.text

        String.setTypeface(Typeface.DEFAULT)
        String.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize)
        String.setTextColor(Color.GRAY)
    }

    override fun onBindViewHolder(holder: SubtitleViewHolder, position: Int) {
        val item = subtitles[position]
        holder.text.text = AppUtils.fromHtml(item.text)

        // Recycled holders keep their old gravity and style, so both branches reset them on each
        // bind.
        if (centered) {
            holder.text.gravity = Gravity.CENTER
        } else {
            holder.text.gravity = Gravity.START
        }

        if (position == highlightedIndex) {
            // The style is applied in a posted runnable, so it runs after this bind returns, on
            // the view's message queue.
            holder.text.post {
                applyHighlight(holder)
            }
        } else {
            holder.text.post {
                applyNormal(holder)
            }
        }
    }

    override fun getItemCount() = subtitles.size

    class SubtitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val container: View = view.findViewById(R.id.sub_container)
        val text: TextView = view.findViewById(R.id.sub_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtitleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.subtitle_list_item, parent, false)
        return SubtitleViewHolder(view)
    }

    fun setCentered(centered: Boolean) {
        this.centered = centered
        notifyDataSetChanged()
    }
}
