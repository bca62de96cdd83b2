/*
 * Shows a dialog whose whole content is a RecyclerView with one row per country code, each showing
 * the country name and its dialing code. The list and the pick callback arrive only through the
 * constructor. The inner adapter reads them directly, so the rows always reflect the instance's
 * own constructor arguments. The defaults (an empty list and a no-op callback) are what an
 * instance rebuilt without those arguments would hold.
 */
package auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CountryCodeItemBinding
import com.fenlatro.torribex.R
import model.CountryCode

/**
 * Dialog listing the dialing codes of the phone sign-in screen; a tap hands the picked entry to
 * onPick (the caller dismisses the dialog). Recreated by the system, it has neither and closes.
 */
class CountryCodeDialog(
    private val countryCodes: List<CountryCode> = emptyList(),
    private val onPick: (CountryCode) -> Unit = {}
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on first creation, so a restored instance is dismissed
        // before it can show the empty default list.
        if (savedInstanceState != null) dismiss()
    }

    // The view is built in code rather than inflated from a layout; the adapter is attached at
    // once, so the list appears as soon as the view exists.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = CountryCodeAdapter()
        }

    private inner class CountryCodeAdapter : RecyclerView.Adapter<CountryCodeAdapter.Holder>() {

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = CountryCodeItemBinding.bind(itemView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.country_code_item, parent, false))

        /**
         * With the default empty list the adapter reports zero rows and the dialog is blank.
         */
        override fun getItemCount() = countryCodes.size

        /**
         * Rows are reused as the list scrolls, so both texts and the listener are set again on
         * every bind.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = countryCodes[position]
            holder.binding.countryNameText.text = item.countryName
            holder.binding.countryCodeText.text = item.countryCode
            // The listener captures the item bound at this moment, so a recycled row always
            // reports the entry it currently shows.
            holder.itemView.setOnClickListener { onPick(item) }
        }
    }
}
