/*
 * Shows a list of theaters as RecyclerView rows and turns each theater's showtimes into TextView
 * buttons built in code. updateTheaters and updateSelection store the current download, move its
 * theater to the top and rebind every row. createShowtimeButton then reads that stored download to
 * mark the matching showtime, and it greys out today's showtimes that DateUtils flags. Taps go
 * through onShowtimeClicked, which checks the pause flag, the Ferry download queue and the sync
 * service. It then calls changeShowTimeBlock after a confirm dialog, or calls clickListener
 * directly.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.sync.SyncService
import app.databinding.TheaterDetailItemBinding
import app.util.AppUtils
import app.util.DateUtils
import app.util.hide
import app.util.makeInvisible
import app.util.makeVisible
import app.util.setOnClickBlock

class TheaterShowtimeAdapter(val context: Context, private val movieId: String, private val clickListener: (Pair<TheatreEntity, ShowtimeEntity>) -> Unit, private val changeShowTimeBlock: (Pair<TheatreEntity, ShowtimeEntity>) -> Unit, private var autoSelect: Boolean = true) : RecyclerView.Adapter<TheaterShowtimeAdapter.TheaterViewHolder>() {
    /**
     * Replaced as a whole by the update methods. An empty list still gives one placeholder row.
     */
    var theaters : List<TheaterWithShowtimes> = emptyList()
    /**
     * A showtime is highlighted only if it matches this download. While it is null, no showtime is
     * highlighted and a tap goes straight to clickListener.
     */
    private var selectedDownload: DownloadEntity? = null
    /**
     * Assigned only when a bound button matches selectedDownload. Reading it before that throws,
     * because it is lateinit.
     */
    lateinit var selectedView: TextView
    /**
     * Switched by pause and resume. While false, showtime taps are ignored.
     */
    private var active = true
    fun pause(){
        active = false
    }
    fun resume(){
        active = true
    }
    /**
     * Returns 1 for an empty list, so onBindViewHolder can show the "no showtime" row at position
     * 0.
     */
    override fun getItemCount(): Int {
        return if(theaters.isNotEmpty()){
            theaters.size
        } else{
            1
        }
    }


    override fun onBindViewHolder(holder: TheaterViewHolder, position: Int) {
        // Placeholder row: it shows only the "no showtime" message and reads no theater.
        if(theaters.isEmpty()){
            holder.binding.noShowTimeAvailable.makeVisible()
            holder.binding.MDListTheaterName.makeInvisible()
            holder.binding.TLTheaterDistanceContainer.hide()
            holder.binding.MDListTheaterAddressText.makeInvisible()
            holder.binding.TLTheaterDistance.makeInvisible()
            holder.binding.MDTheaterTimeButtonsLayout.hide()
        }else{
            holder.binding.MDListTheaterName.text = theaters[position].theater.theaterName
            holder.binding.MDListTheaterAddressText.text = theaters[position].theater.theaterAddress
            // A distance of 2.5 is shown as "2.5  km", with two spaces.
            holder.binding.TLTheaterDistance.text =  theaters[position].theater.distance.toString() + "  km"
            // A recycled holder still has the previous theater's buttons. Without clearing them,
            // each rebind would add more.
            holder.binding.MDTheaterTimeButtonsLayout.removeAllViews()
            holder.binding.MDTheaterTimeButtonsLayout.makeVisible()
            holder.binding.noShowTimeAvailable.hide()
            holder.binding.MDListTheaterName.makeVisible()
            holder.binding.TLTheaterDistanceContainer.makeVisible()
            holder.binding.MDListTheaterAddressText.makeVisible()
            holder.binding.TLTheaterDistance.makeVisible()
            bindShowtimes(theaters[position], holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TheaterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.movie_detail_theater_cell, parent, false)
        return TheaterViewHolder(view)
    }

    private fun bindShowtimes(showtimes: TheaterWithShowtimes, holder: TheaterViewHolder) {
        for (showTime in showtimes.showtimes) {
            val showtimeButton = createShowtimeButton(showTime)
            // Each listener captures this theater and this showtime, so the callbacks get the
            // exact pair.
            showtimeButton.setOnClickListener { onShowtimeClicked(this, showtimes, showTime, it) }
            holder.binding.MDTheaterTimeButtonsLayout.addView(showtimeButton)
        }
    }

    private fun createShowtimeButton(showTime: ShowtimeEntity): TextView {
        val showtimeButton = TextView(context).apply {
            text = showTime.showTime
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            typeface = ResourcesCompat.getFont(context, R.font.roboto)
            setPadding(
                AppUtils.dpToPixelsSystem(10),
                AppUtils.dpToPixelsSystem(9),
                AppUtils.dpToPixelsSystem(10),
                AppUtils.dpToPixelsSystem(9)
            )
        }

        // A match needs the date, theater id, time and language all equal to the download's. The
        // matching button is disabled, coloured app red and stored in selectedView.
        selectedDownload?.let { download ->
            if (showTime.showDate == download.selectedDate &&
                showTime.theaterId == download.theaterId &&
                showTime.showTime == download.selectedTime &&
                showTime.showLanguage == download.showLang
            ) {
                showtimeButton.apply {
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(context, R.color.app_red))
                    setBackgroundResource(R.drawable.show_time_background_pressed)
                }
                selectedView = showtimeButton
            } else {
                showtimeButton.apply {
                    isEnabled = true
                    setTextColor(Color.parseColor("#E6E6E6"))
                    setBackgroundResource(R.drawable.show_time_background)
                }

                // A button that doesn't match is still greyed out and disabled if its day of month
                // is today's and DateUtils.isMoreThanFourHoursAgo returns true for its time. Only
                // the day of month is compared here, not the month or year.
                if (DateUtils.extractDayOfMonth(showTime.showDate) == DateUtils.getCurrentDayOfMonth() &&
                    DateUtils.isMoreThanFourHoursAgo(showTime.showTime)
                ) {
                    showtimeButton.apply {
                        setTextColor(Color.GRAY)
                        isEnabled = false
                        setBackgroundResource(R.drawable.show_time_background_disable)
                    }
                }
            }
        } ?: run {
            // Else block when selectedDownload is null
            showtimeButton.apply {
                isEnabled = true
                setTextColor(Color.parseColor("#E6E6E6"))
                setBackgroundResource(R.drawable.show_time_background)
            }

            // The same past-showtime check as in the matching branch, used when no download is
            // selected.
            if (DateUtils.extractDayOfMonth(showTime.showDate) == DateUtils.getCurrentDayOfMonth() &&
                DateUtils.isMoreThanFourHoursAgo(showTime.showTime)
            ) {
                showtimeButton.apply {
                    setTextColor(Color.GRAY)
                    isEnabled = false
                    setBackgroundResource(R.drawable.show_time_background_disable)
                }
            }
        }
        return showtimeButton
    }

    /**
     * Stores the download, then moves that download's theater to index 0 if it is in the new list.
     * For example, A, B, C with the download at B becomes B, A, C. If the theater isn't found, the
     * order is unchanged. Every row is rebound afterwards.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateTheaters(newShowTimeList: List<TheaterWithShowtimes>, download: DownloadEntity?) {
        selectedDownload = download

        if (download != null) {
            // toMutableList makes a new list, so the caller's list is never reordered.
            val mutableNewShowTimeList = newShowTimeList.toMutableList()
            val selectedIndex = mutableNewShowTimeList.indexOfFirst { it.theater.theaterId == download.theaterId }
            if (selectedIndex != -1) {
                // Move the selected item to the top
                val selectedItem = mutableNewShowTimeList.removeAt(selectedIndex)
                mutableNewShowTimeList.add(0, selectedItem)
            }
            this.theaters = mutableNewShowTimeList
        } else {
            this.theaters = newShowTimeList
        }
        notifyDataSetChanged()
    }
    /**
     * Does the same reordering as updateTheaters, but on the list already held. A null download
     * leaves selectedDownload and the order unchanged and only rebinds.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(download: DownloadEntity?) {
        if (download != null) {
            selectedDownload = download
            val mutableNewShowTimeList = theaters.toMutableList()
            val selectedIndex = mutableNewShowTimeList.indexOfFirst { it.theater.theaterId == download.theaterId }
            if (selectedIndex != -1) {
                // Move the selected item to the top
                val selectedItem = mutableNewShowTimeList.removeAt(selectedIndex)
                mutableNewShowTimeList.add(0, selectedItem)
            }
            this.theaters = mutableNewShowTimeList
        } else {
            this.theaters = theaters
        }
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Acts only while active, while no Ferry.downloadQueue entry has this movie's contentId,
         * and while SyncService isn't running. Otherwise the tap does nothing. If a download is
         * already selected, it asks before calling changeShowTimeBlock. If none is selected, it
         * calls clickListener at once.
         */
        private fun onShowtimeClicked(adapter: TheaterShowtimeAdapter, theaterWithShowtimes: TheaterWithShowtimes, showTimeEntity: ShowtimeEntity, view: View) {
            if (adapter.active && Ferry.downloadQueue.filter { it.contentId == adapter.movieId }.isEmpty()){
                if(!AppUtils.isServiceRunning(adapter.context, SyncService::class.java)){
                    if(adapter.selectedDownload != null){
                        AppUtils.showYesNoDialog(adapter.context,
                            adapter.context.getString(R.string.change_showtime_heading_dialog),
                            adapter.context.getString(R.string.change_showtime_message_dialog)
                            ,{
                                it.dismiss()
                                adapter.changeShowTimeBlock(Pair(theaterWithShowtimes.theater, showTimeEntity))
                            },{
                                // Declining only closes the dialog, and no callback runs.
                                it.dismiss()
                            }
                        )


                    }else{
                        adapter.clickListener(Pair(theaterWithShowtimes.theater, showTimeEntity))
                    }
                }
            }
        }
    }
    /**
     * Declared inner so that its click handler can read the adapter's theaters and context.
     */
    inner class TheaterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = TheaterDetailItemBinding.bind(itemView)

        init {
            // Opens a map search for the theater's coordinates and name in the maps app named by
            // setPackage. If no activity can handle the intent, the tap does nothing.
            binding.TLTheaterDistanceContainer.setOnClickBlock {
                // Reads bindingAdapterPosition when the tap happens, so it finds the right theater
                // even after the list has been reordered.
                val theatre = theaters[bindingAdapterPosition].theater
                val intentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=loc:"+theatre.lat+","+theatre.lng+" (" + theatre.theaterName + ") ")
                val mapIntent = Intent(Intent.ACTION_VIEW, intentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                if (mapIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(mapIntent)
                }
            }
        }
    }
}
