/*
 * Shows a strip of dates, each cell a seventh of the screen wide, and keeps one selected position.
 * Binding gives the selected cell's three text views one colour and every other cell's another. A
 * tap stores the cell's position and rebinds the whole list to move the highlight. It then sends
 * the listener a year-month-day string with month and day padded to two digits.
 */
package app.calendar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CurrentDateBinding
import app.util.AppUtils
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.DateContent

class DateAdapter(
  private val dateContents: ArrayList<DateContent>,
  private val selectedDateListener: DateSelectedListener
) : RecyclerView.Adapter<DateAdapter.DateViewHolder>() {
  /**
   * Starts at 0, so the first date shows as selected before any tap; only onClick changes it.
   */
  private var selectedPosition = 0

  // One week of dates fills the screen width
  private fun getItemWidth(): Int {
    // Integer division drops the remainder: a 1080-pixel width gives 154-pixel cells.
    return AppUtils.screenWidth() / 7
  }

  override fun onBindViewHolder(dateHolder: DateAdapter.DateViewHolder, position: Int) {
    dateHolder.binding.rootLayout.apply {
      val layoutParams = this.layoutParams as RecyclerView.LayoutParams
      layoutParams.width = getItemWidth()
      this.layoutParams = layoutParams
    }

    // Each branch colours two text views directly and returns the third, which the next line gives
    // the same colour, so all three match.
    val textViewToChange = if (position == selectedPosition) {
      dateHolder.binding.currentMonth.setTextColor(Color.parseColor("#D80014"))
      dateHolder.binding.currentDay.setTextColor(Color.parseColor("#D80014"))
      dateHolder.binding.currentDate
    } else {
      dateHolder.binding.currentDate.setTextColor(Color.parseColor("#808080"))
      dateHolder.binding.currentDay.setTextColor(Color.parseColor("#808080"))
      dateHolder.binding.currentMonth
    }

    textViewToChange.setTextColor(Color.parseColor(if (position == selectedPosition) "#D80014" else "#808080"))

    dateHolder.binding.currentMonth.text = dateContents[position].month
    dateHolder.binding.currentDate.text = dateContents[position].date
    dateHolder.binding.currentDay.text = dateContents[position].day
  }

  override fun getItemCount(): Int = dateContents.size

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DateAdapter.DateViewHolder {
    val view = LayoutInflater.from(viewGroup.context)
      .inflate(R.layout.date_item_layout, viewGroup, false)

    return DateViewHolder(view)
  }

  inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val binding: CurrentDateBinding = CurrentDateBinding.bind(itemView)

    init {
      binding.rootLayout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
      when (v.id) {
        R.id.date_container -> {
          selectedPosition = bindingAdapterPosition
          // Adapter positions are -1 when the holder has no position, and this check skips the
          // list lookup in that case.
          if(position >= 0) {
            val selectedDate = dateContents[position].date
            val year = dateContents[position].year
            // The month is shifted up by one and padded, so monthInDigit 2 gives "03", and a
            // one-character date "7" gives "07".
            val month = (dateContents[position].monthInDigit + 1).let {
              if (it < 10) "0$it" else "$it"
            }
            val day = selectedDate.let {
              if (it.length == 1) "0$it" else it
            }

            notifyDataSetChanged()

            selectedDateListener.onDateSelected("$year-$month-$day")
          }
        }

        else -> {}
      }
    }
  }
}
