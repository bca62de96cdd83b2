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
import com.fenlatro.torribex.data.source.local.entity.latest.MediaTrack

/**
 * Rows of the tracks a movie offers, for the track picker's ListView; the selected track carries
 * the check mark. Taps are handled by the list's item click listener.
 */
class TrackListAdapter(
  private val context: Context?,
  private val tracks: List<MediaTrack>,
  private val listener: OnTrackSelectedListener,
  private var selectedTrack: MediaTrack?
) : BaseAdapter() {

  /**
   * Marks the host of the track list.
   */
  interface OnTrackSelectedListener

  fun setSelectedTrack(track: MediaTrack) {
    selectedTrack = track
    notifyDataSetChanged()
  }

  override fun getCount(): Int = tracks.size

  override fun getItem(position: Int): Any = tracks[position]

  override fun getItemId(position: Int): Long = position.toLong()

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view = convertView
      ?: LayoutInflater.from(context ?: parent.context).inflate(R.layout.app_language_item_cell, parent, false)
    val binding = LanguageItemBinding.bind(view)
    val track = tracks[position]
    binding.languageText.text = track.langLabel
    if (track == selectedTrack) binding.checkImage.makeVisible() else binding.checkImage.hide()
    if (position == count - 1) binding.divider.hide() else binding.divider.makeVisible()
    return view
  }
}
