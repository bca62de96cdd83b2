package com.fenlatro.torribex.utils.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import si.c_2

class NotificationBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Every received intent is passed on unchanged, with no filtering here.
        c_2.b().i(intent)
    }
}
