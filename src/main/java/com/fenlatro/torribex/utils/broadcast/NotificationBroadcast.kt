/*
 * Forwards each received broadcast Intent unchanged to the default EventBus, where subscribers for
 * Intent receive it.
 */
package com.fenlatro.torribex.utils.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import org.greenrobot.eventbus.EventBus

class NotificationBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        EventBus.getDefault().post(intent)
    }
}
