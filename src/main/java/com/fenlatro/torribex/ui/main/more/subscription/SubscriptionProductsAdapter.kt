/*
 * Shows one card per subscription offer with the base plan id, the price of the paid pricing
 * phase, an optional trial chip and a whole-unit monthly price. currentSelectedPosition is shared
 * between binding and the click handler. A tap records the new position, reports the offer to
 * clickListener, and asks for both the old and new cards to be rebound. onBindViewHolder then
 * swaps their selected and plain backgrounds. The offer list is fixed at construction.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProductDetails
import com.fenlatro.torribex.R

import app.util.hide
import app.util.makeVisible

import androidx.core.content.ContextCompat

import java.text.NumberFormat
import java.util.Currency

class SubscriptionProductsAdapter(val context: Context, private val productDetails: List<ProductDetails.SubscriptionOfferDetails>,
                                  val clickListener: (ProductDetails.SubscriptionOfferDetails) -> Unit
):RecyclerView.Adapter<SubscriptionProductsAdapter.MyViewHolder>() {


    /**
     * Starts at 0, so the first offer is drawn as selected before any tap.
     */
    var currentSelectedPosition = 0

    inner class MyViewHolder(itemView : View) :  RecyclerView.ViewHolder(itemView){
        val subscriptionName: TextView = itemView.findViewById(R.id.subscription_name)
        val pricing: TextView = itemView.findViewById(R.id.subscription_total_price)
        val perMonthPrice: TextView = itemView.findViewById(R.id.subscription_price_division)
        val freeTrial: TextView = itemView.findViewById(R.id.free_trial_chip)

        init {
            itemView.setOnClickListener{
                // Saved before overwriting so the previously highlighted card can be rebound with
                // the plain background.
                val previousSelected = currentSelectedPosition
                currentSelectedPosition = bindingAdapterPosition

                clickListener(productDetails[bindingAdapterPosition])

                // only these 2 cell will change : new one to be active and previous one to be inactive
                notifyItemChanged(absoluteAdapterPosition)
                notifyItemChanged(previousSelected)


            }

        }
    }

    /**
     * Returns the Currency object's string form (its ISO code), a space, then the amount, e.g.
     * "USD 9". Currency.getInstance throws IllegalArgumentException for an unknown code.
     */
    private fun formatPrice(amountMicros: Long, currencyCode: String): String {
        val currency: Currency = Currency.getInstance(currencyCode)
        val currencySymbol: String = currency.symbol

        val formatter = NumberFormat.getCurrencyInstance()
        return "${currency} ${amountMicros}"
    }





    override fun getItemCount(): Int {
        Log.d("dssc",productDetails.size.toString())
        return productDetails.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = productDetails[position]
        Log.d("qwertyqq",item.toString())
        holder.subscriptionName.text = item.basePlanId



        // paidIndex ends at the last phase whose formattedPrice is not the literal "Free", and
        // freeIndex at the last that is. Either stays 0 when nothing matches: phases [Free, 9.99]
        // give freeIndex 0 and paidIndex 1.
        var paidIndex = 0
        var freeIndex = 0
        for(i in 0 until item.pricingPhases.pricingPhaseList.size){
            if(item.pricingPhases.pricingPhaseList[i].formattedPrice != "Free"){
                paidIndex = i
            }else{
                freeIndex = i
            }

        }

        val pricePhase = item.pricingPhases.pricingPhaseList[paidIndex].formattedPrice

        holder.pricing.text = pricePhase


        val offerToken = item.offerId
        // The trial chip depends only on a non-empty offerId; its month count is the
        // billingCycleCount of the free phase found above.
        if(offerToken.isNullOrEmpty()){
            holder.freeTrial.hide()
        }else{
            holder.freeTrial.makeVisible()
            val tenure = item.pricingPhases.pricingPhaseList[freeIndex].billingCycleCount
            holder.freeTrial.text = "${tenure} months trial "
        }


        val price = item.pricingPhases.pricingPhaseList[paidIndex].priceAmountMicros
        val billingPeriod = item.pricingPhases.pricingPhaseList[paidIndex].billingPeriod
        val currencyCode = item.pricingPhases.pricingPhaseList[paidIndex].priceCurrencyCode

        Log.d("gadshgads",currencyCode)


        // price is in micros; convert it to a whole amount per month of the billing period
        val perMonthPriceAmount = when (billingPeriod) {
            "P1M" -> {
                holder.perMonthPrice.makeVisible()
                price / 1_000_000
            }

            "P3M" -> {
                holder.perMonthPrice.makeVisible()
                price / 3_000_000
            }

            "P6M" -> {
                holder.perMonthPrice.makeVisible()
                price / 6_000_000
            }

            "P1Y" -> {
                holder.perMonthPrice.makeVisible()
                price / 12_000_000
            }

            else -> {
                holder.perMonthPrice.hide()
                0L
            }
        }

        // Integer division drops fractions: 29_990_000 micros over P3M gives 9. Less than one unit
        // per month, or an unlisted period, yields 0 and leaves the text empty.
        holder.perMonthPrice.text = if (perMonthPriceAmount > 0) {
            "${formatPrice(perMonthPriceAmount, currencyCode)} per month"
        } else {
            ""
        }

        // Both branches set a background because recycled views keep whatever background they had
        // before.
        if(currentSelectedPosition == position) {
            holder.itemView.background = ContextCompat.getDrawable(context,R.drawable.subscription_rounded_corner_selected_background)
        }else{
            holder.itemView.background = ContextCompat.getDrawable(context,R.drawable.subscription_rounded_corner_background)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // attachToRoot is false because the RecyclerView attaches the card itself.
        val view = LayoutInflater.from(context).inflate(R.layout.subription_product_cardview, parent, false)
        return MyViewHolder(view)
    }
}
