/*
 * Receives push messages and token refreshes. When a token arrives, onNewToken stores it,
 * subscribes to the "and" and "all" topics and a language topic, and enqueues a
 * RegisterNotificationWorker that carries the token and the language. For each message,
 * showNotification makes sure the channel exists, picks a target intent from the "type" entry of
 * the data payload, wraps it in a PendingIntent and posts a notification with the data payload's
 * title and body. When the notification part carries an image URL, it loads that image as the
 * large icon before posting. Every notification uses the same channel and id fields.
 */
package com.fenlatro.torribex.utils.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.subscription.SubscriberDetails
import app.repository.impl.AppRepository
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.getAndroidId
import app.util.getAppContext
import app.util.loadBitmap
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.pushnotification.PushNotificationActivity
import com.fenlatro.torribex.worker.RegisterNotificationWorker
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class FirebaseNotification : HiltFirebaseMessagingService() {
    @Inject
    lateinit var pushSettings: AppRepository

    private var logTag = "firebasenotificationtag"
    /**
     * Every post reuses this fixed id, so a new notification replaces one still on screen instead
     * of stacking beside it.
     */
    private var notificationId = 12177
    /**
     * The channel is created and the builder posts under this same id; on API 26+ they must match
     * for the notification to be shown.
     */
    private var channelId = "channel_id"

    override fun onCreate() {
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Display reads the title and body from message.data rather than the notification part, so
        // a message without those entries shows empty text.
        showNotification(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is saved first. The three subscribeToTopic calls that follow are asynchronous,
        // and their results are only logged, never retried.
        PreferenceStore.putString(getAppContext(), "fcm_token", token)
        FirebaseMessaging.getInstance().subscribeToTopic("and").addOnCompleteListener { task ->
            Log.d(
                logTag,
                "Android Topic Is Subscribed ${task.isSuccessful}"
            )
        }
        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener { task ->
            Log.d(
                logTag,
                "Android Topic Is Subscribed ${task.isSuccessful}"
            )
        }
        // Subscribe to language topic using stored `user_language` (fallback to `en`)
        val userLanguage = PreferenceStore.getStringValue(getAppContext(), "user_language")
        // An absent or empty stored value gives "en", and a stored "fr" gives "fr". The same value
        // is passed to the worker below.
        val subscribeLang = if (userLanguage.isNullOrEmpty()) "en" else userLanguage
        FirebaseMessaging.getInstance().subscribeToTopic(subscribeLang).addOnCompleteListener { task ->
            Log.d(
                logTag,
                "Language Topic Is Subscribed ${task.isSuccessful}"
            )
        }
        val data = workDataOf("token" to token, "language" to subscribeLang)
        val work = OneTimeWorkRequestBuilder<RegisterNotificationWorker>().setInputData(data).build()
        // The worker receives the token and the chosen language as input data; the request has no
        // constraints.
        WorkManager.getInstance(getAppContext()).enqueue(work)

        val deviceDetails = JSONObject()
        // On API 34+ dev_id is a SHA-256 of the token, the current time and the model, so it
        // changes on every refresh; if hashing throws, the raw token is used instead. Older
        // versions use the Android id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                val value = AppUtils.sha256(token, System.currentTimeMillis().toString(), Build.MODEL)
                deviceDetails.put("dev_id", value)
            } catch (e: Exception) {
                deviceDetails.put("dev_id", token)
            }
        } else {
            deviceDetails.put("dev_id", getAndroidId())
        }
        deviceDetails.put("dev_os", "and")
        deviceDetails.put("reg_id", token)
        // Lists the same three topics subscribed above, separated by commas.
        deviceDetails.put("topic", "and, all, $subscribeLang")
    }

    /**
     * Runs on every message before posting. Below API 26 it does nothing, and once a channel
     * exists the system keeps its importance and vibration settings across later create calls.
     */
    private fun createNotificationChannel2() {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The pattern alternates off and on durations in milliseconds, giving 500 ms waits and 500
        // ms buzzes.
        val vibrate = longArrayOf(500, 500, 500, 500, 500)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(channelId, name, importance)
            notificationChannel.setDescription("unwanted description, its just formality")
            notificationChannel.enableVibration(true)
            notificationChannel.setVibrationPattern(vibrate)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun showNotification(message: RemoteMessage) {
        val data = message.notification
        createNotificationChannel2()
        val notificationType = message.data["type"]

        val notificationIntent: Intent
        // Set when the branch itself decides the intent flags (or leaves them unset)
        var setNotificationFlags = false
        when (notificationType) {
            "subscriber" -> {
                notificationIntent = Intent()
                // Setting the flag here means the empty intent skips the default flags below and
                // ends up with no flags at all.
                setNotificationFlags = true
                val subscriber = message.data["subscriber"]
                val jSubscriber = message.data["json_subscriber"]
                // The json_subscriber entry is parsed with Gson into SubscriberDetails and passed
                // to saveSubscription whether or not the parse produced a value.
                val subscriberDetails = Gson().fromJson(jSubscriber, SubscriberDetails::class.java)
                AppUtils.saveSubscription(subscriberDetails)
            }

            "influencer" -> {
                val notificationUrl = message.data["url"]

                // A missing url, or one that URLUtil.isValidUrl rejects, falls back to
                // MainActivity, which then receives the default flags below.
                if (!notificationUrl.isNullOrEmpty() && URLUtil.isValidUrl(notificationUrl)) {
                    notificationIntent = Intent(this, PushNotificationActivity::class.java)
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    notificationIntent.putExtra("notificationData", message.data["url"].toString())
                    setNotificationFlags = true
                } else {
                    notificationIntent = Intent(this, MainActivity::class.java)
                }
            }

            "home" -> {
                notificationIntent = Intent(this, MainActivity::class.java)
            }

            else -> {
                notificationIntent = Intent(this, MainActivity::class.java)
            }
        }
        // Only the MainActivity paths reach this point with the flag false, so each of them starts
        // a new task and clears the old one.
        if (!setNotificationFlags) {
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val vibrate = longArrayOf(500, 500, 500, 500, 500)
        // Request code 0 and FLAG_UPDATE_CURRENT mean each message updates the extras of the
        // single shared PendingIntent. FLAG_IMMUTABLE is only available from API 23 onward, hence
        // the version split.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this,
                0 /* Request code */,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        } else {
            PendingIntent.getActivity(
                this,
                0 /* Request code */,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
        // The builder posts to the channel created above. Priority affects only devices below API
        // 26, where channels do not exist.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_launch)
            .setContentTitle(message.data["title"])
            .setContentText(message.data["body"])
            .setContentIntent(pendingIntent)
            .setPriority(android.app.Notification.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setVibrate(vibrate)
            .setSound(uri)
            .setDefaults(1)

        // In this branch posting happens only inside the loadBitmap callback, so the notification
        // appears only after the image load reports back.
        if (data?.imageUrl != null) {
            val imageUrl = data.imageUrl
            loadBitmap(applicationContext, imageUrl.toString()) { bitmap ->
                bitmap.let {
                    notificationBuilder.setLargeIcon(bitmap)
                    val notificationManager = NotificationManagerCompat.from(this)
                    // If POST_NOTIFICATIONS is not granted, the notification is silently dropped
                    // and no error is raised.
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        notificationManager.notify(
                            notificationId,
                            notificationBuilder.build()
                        )
                    }
                }
            }
        } else {
            // This is the same permission check and post as in the image branch, but without a
            // large icon.
            val notificationManager = NotificationManagerCompat.from(this)
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(
                    notificationId,
                    notificationBuilder.build()
                )
            }
        }
    }
}
