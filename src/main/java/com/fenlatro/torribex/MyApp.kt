/*
 * Application subclass that sets up process-wide state when the app starts. onCreate stores the
 * application context in the companion, initializes analytics and DataSource, registers two
 * notification channels on Android O and later, and installs a lifecycle callback. That callback
 * keeps a counter of started activities in the companion, so isAppInBackground flips as screens
 * come and go. It also stops sync services when certain activities are destroyed. WorkManager gets
 * its configuration from workerFactory, which must be assigned before WorkManager first asks for
 * it.
 */
package com.fenlatro.torribex

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.WorkerFactory
import app.attrs.ContextModule
import app.attrs.DataSource
import app.util.AppLogger
import app.util.runSafely
import com.fenlatro.torribex.ui.main.SyncController
import com.fenlatro.torribex.ui.main.close_caption.CloseCaptionActivity
import com.fenlatro.torribex.utils.sync.CCSyncService
import com.fenlatro.torribex.utils.sync.SyncService
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

class MyApp : ContextModule(), Configuration.Provider {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var workerFactory: WorkerFactory

    /**
     * On Android O and later this registers a high-importance channel with id "channel_id" that
     * vibrates. Below O nothing is registered, because channels do not exist there.
     */
    @SuppressLint("MissingPermission")
    private fun createDefaultNotificationChannel() {
        val notificationId = "channel_id"
        Log.e("onNewToken_test", "createNotificationChannel")
        val soundUri: Uri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Android reads the first value as a delay, then alternates vibrate and pause: wait 500
        // ms, vibrate 500, pause 500, vibrate 500, pause 500.
        val pattern = longArrayOf(500L, 500L, 500L, 500L, 500L)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(notificationId, name, importance)
            notificationChannel.description = "unwanted description, its just formality"
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = pattern
            val notificationManager = getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * This is a default-importance channel under the companion channelId, with sound and vibration
     * turned off so download updates stay silent. Running this on every start does not duplicate
     * the channel, because creating an existing id again does not add a second channel.
     */
    private fun createDownloadNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    channelId,
                    "Download Notification",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            channel.setSound(null, null)
            channel.enableVibration(false)
            val manager: NotificationManager =
                getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * A new configuration is built on each read; if workerFactory is unassigned at that point, the
     * lateinit access throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super so the base context is attached before MultiDex loads secondary dex
        // files.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getContext and getAppContext return non-null from here on; before
        // onCreate they return null.
        appContext = this.applicationContext
        firebaseAnalytics = Firebase.analytics
        DataSource.instance.initialize(this)
        createDownloadNotificationChannel()
        createDefaultNotificationChannel()
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
    }


    /**
     * Two started activities give a count of 2. When switching from A to B, B starts (count 2)
     * before A stops (count 1), so the app stays in the foreground. Only when the last activity
     * stops does the count reach 0 and the app count as in the background.
     */
    internal class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            AppLogger.debug("MyApp", "onActivityStarted")
            startedActivities++
            isAppInBackground = false
        }

        override fun onActivityResumed(activity: Activity) {
            AppLogger.debug("MyApp", "onActivityResumed")
        }

        override fun onActivityPaused(activity: Activity) {
            AppLogger.debug("MyApp", "onActivityPaused")
        }

        override fun onActivityStopped(activity: Activity) {
            AppLogger.debug("MyApp", "onActivityStopped")
            startedActivities--
            isAppInBackground = startedActivities <= 0
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        /**
         * This also fires when an activity is destroyed for a configuration change, so the
         * services stop then as well.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is CloseCaptionActivity){
                runSafely {
                    activity.stopService(Intent(activity, CCSyncService::class.java))
                }
            }
            if (activity is SyncController){
                runSafely {
                    activity.stopService(Intent(activity, SyncService::class.java))
                }
            }
        }
    }


    companion object {

        private var appContext: Context? = null

        fun getContext(): Context? {
            return appContext
        }

        fun getAppContext(): Context? = appContext

        /**
         * Only changed by ActivityLifecycleLogger's start and stop callbacks.
         */
        private var startedActivities = 0

        /**
         * True while no activity of the app is started (set by ActivityLifecycleLogger).
         */
        var isAppInBackground: Boolean = true

        /**
         * Read-only alias of isAppInBackground.
         */
        val isInBackground: Boolean
            get() = isAppInBackground

        var appReady: Boolean = false

        var channelName: String = "download_channel"
        var channelId: String = "ChannelID"

    }
}
