/*
 * Binds one row per label and flag pair, each with a switch, and hides the divider on the last
 * row. When a switch is toggled while connected, the new flag is written into the shared list. A
 * JSON body with the user id and all three flags is then signed with buildSignedParams and passed
 * to the activity's updatePermission.
 */
package com.fenlatro.torribex.ui.main.more.userpermission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PermissionItemBinding
import app.util.AppUtils
import app.util.booleanToInt
import app.util.buildSignedParams
import app.util.hide
import app.util.makeVisible
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.customview.SwitchButton
import org.json.JSONObject

/**
 * The view holders change this list in place, so each later toggle sends the current state of
 * every row, not just the one toggled.
 */
class PermissionAdapter(val listOfPermission:MutableList<Pair<String,Boolean>>,val userId:String,val activity:AppPermissionActivity)
    : RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>() {

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        holder.appPermissionCellBinding.permissionText.text = listOfPermission[position].first
        // Both branches are needed because a recycled holder may still carry a divider hidden by
        // an earlier bind.
        if(position == itemCount - 1){
            holder.appPermissionCellBinding.divider.hide()
        }
        else{
            holder.appPermissionCellBinding.divider.makeVisible()
        }
        holder.appPermissionCellBinding.permissionSwitch.isChecked = listOfPermission[position].second
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.app_permission_cell, parent, false)

        return PermissionViewHolder(inflatedView)
    }

    override fun getItemCount() = listOfPermission.size

    inner class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        SwitchButton.OnCheckedChangeListener {

        val appPermissionCellBinding: PermissionItemBinding = PermissionItemBinding.bind(itemView)

        init {
            appPermissionCellBinding.permissionSwitch.setOnCheckedChangeListener(this)
        }

        /**
         * With no connection, only an alert is shown and nothing is sent.
         */
        override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
            if(!AppUtils.isConnected(activity!!)) {
                AppUtils.showAlert(
                    context = activity,
                    title = activity.getString(R.string.internet_is_required_heading_dialog),
                    message = activity.getString(R.string.internet_is_required_message_dialog)
                )
            }
            else{
                // Pair cannot be changed, so the entry is replaced by removing it and inserting
                // the new pair at the same position.
                val permission = Pair(listOfPermission[bindingAdapterPosition].first,isChecked)
                listOfPermission.removeAt(bindingAdapterPosition)
                listOfPermission.add(bindingAdapterPosition,permission)
                // Entries are ordered notification, sms, email
                val map = JSONObject()
                map.put("user_id",userId)
                // Indexes 0 to 2 assume the activity's order and a list of at least three entries.
                // For example, turning SMS off with the others on sends permission_sms from false
                // and the other two from true, each converted by booleanToInt.
                map.put("permission_notification",booleanToInt(listOfPermission[0].second))
                map.put("permission_sms",booleanToInt(listOfPermission[1].second))
                map.put("permission_email",booleanToInt(listOfPermission[2].second))

                val params = buildSignedParams(activity,map,"user/profile/update-permissions")
                // If signing gives a null or empty string, no request is made and no progress
                // overlay appears.
                if(!params.isNullOrEmpty()){
                    activity.updatePermission(params)
                }

            }
        }
    }
}
