/*
 * Groups helpers in one singleton object: device and storage queries, connectivity checks,
 * duration parsing and formatting, dp and colour helpers, dialog shortcuts, locale mapping,
 * session clearing, audio upload scheduling and subscription persistence. Subscription data passes
 * through SubscriptionSP. saveSubscription turns SubscriberDetails into that Gson form under the
 * "SubscriptionData" preference key. loadSubscription reads it back, and toSubscriptionInfo maps
 * its integer codes onto SubscriptionState2 and SubscriptionPlatform. clearSession removes the
 * key, and preference access goes through PreferenceStore with the shared appContext.
 */
package app.util

import android.app.Activity
import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.work.Data
import app.dialog.AppDialog
import app.dialog.DialogBuilder
import app.dialog.DialogClickListener
import app.model.SubscriberData
import app.subscription.SubscriberDetails
import app.subscription.SubscriberDetailsMapper
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.PreferredLanguage
import com.fenlatro.torribex.data.model.SubscriptionPlatform
import com.fenlatro.torribex.worker.AudioUploadWorker
import com.google.gson.Gson
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object AppUtils {
    // Callers written against a singleton class reach the object through these.
    fun getInstance() = this
    @get:JvmName("instanceValue")
    val instance get() = this

    /**
     * Each constant carries a fixed numeric code, 1 to 3, in type.
     */
    enum class Gender(val type: Int) {
        MALE(1),
        FEMALE(2),
        OTHERS(3)
    }

    enum class ScreenType(val screen: Int) {
        SHOW_INTERSTITIAL(1),
        SHOW_REFER_A_FRIEND(2),
        SHOW_WEBVIEW(3)
    }

    /**
     * The codes 1 to 4 match the subscriptionState integer in SubscriptionSP, and
     * toSubscriptionInfo maps them back, sending any other number to Expired.
     */
    enum class SubscriptionState2 constructor(val type: Int) {
        Active(1),
        Expired(2),
        Cancel(3),
        Renew(4)
    }

    /**
     * Flat Gson form of a subscription kept in preferences; state and platform stay integers here
     * and become enums only in toSubscriptionInfo. Every parameter has a default, so Kotlin also
     * gives the class a no-arg constructor, and the defaults (state 1, from 1) read back as Active
     * and ANDROID.
     */
    data class SubscriptionSP(
        var isSubscribed: Boolean = false,
        var purchaseDate: String = "",
        var expirationDate: String = "",
        var subscriptionPlanId: String = "",
        var subscriptionPlanName: String = "",
        var subscriptionBasePlan: String = "",
        var amount: String = "",
        var subscriptionState: Int = 1,
        var subscriptionDuration: String = "",
        var subscriptionExpired: String = "",
        var subscriptionFrom: Int = 1
    )

    /**
     * Subclassing TypeToken keeps the List<PreferredLanguage> generic type at runtime, so Gson in
     * loadLanguages builds PreferredLanguage objects rather than generic maps.
     */
    class PreferredLanguageListType : TypeToken<List<PreferredLanguage>>()

    // --- Device and App Information ---
    val userAgent: String
        get() {
            val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
            // Gives "c/1.0.41/and/Android <SDK level>/<manufacturer> <model>": a fixed prefix
            // followed by the platform level and device name.
            return "c/1.0.41/and/Android ${Build.VERSION.SDK_INT}/$deviceName"
        }

    /**
     * Free bytes on the data partition, block count times block size, scaled by reduceBytes, so
     * the unit varies with size: 500 bytes stays 500, while 3,145,728 bytes becomes 3.
     */
    val availableStorage: Long
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.getPath())
            val blockSize: Long = stat.blockSizeLong
            val availableBlocks: Long = stat.availableBlocksLong
            val totalBlocks: Long = stat.blockCountLong
            formatByteSize(availableBlocks * blockSize)
            val avail = availableBlocks * blockSize
            return reduceBytes(avail)
        }

    // --- Network and Connectivity ---

    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo means no default network and returns false before the second
        // read is made.
        return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
    }

    // Missing network info counts as not connected; any failure counts as mobile data only.
    fun isOnMobileDataOnly(context: Context): Boolean {
        return try {
            val connManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            val mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

            val isMobileConnected = mMobile?.isConnectedOrConnecting
            val isWifiConnected = mWifi?.isConnectedOrConnecting

            // True only when the mobile network is connected or connecting and Wi-Fi is not; null
            // Wi-Fi info counts as Wi-Fi off.
            isMobileConnected == true && isWifiConnected != true
        } catch (e: Exception) {
            true
        }
    }

    fun isDownloadOnCellular(context: Context?): Boolean {
        // The !! throws if context is null, so callers must pass a real context.
        val downloadOnCellular = PreferenceStore.getBooleanDefaultTrue(context!!, "download_on_cellular")
        return downloadOnCellular
    }

    // --- File and Storage ---

    // Formats a byte count as KB or MB with thousands separators.
    private fun formatByteSize(size: Long): String {
        var value = size
        var suffix: String? = null
        // At most two divisions, so results stop at MB: 5,242,880 bytes gives "5MB", and
        // 1,500,000,000 bytes gives 1,464,843 KB, then 1,430, printed "1,430MB". Below 1024 there
        // is no suffix, and division truncates, so 2,047 bytes shows "1KB".
        if (value >= 1024L) {
            value /= 1024
            if (value >= 1024L) {
                value /= 1024
                suffix = "MB"
            } else {
                suffix = "KB"
            }
        }
        val builder = StringBuilder(value.toString())
        // Commas go in from the right every three digits, so "1464843" becomes "1,464,843"; the
        // loop stops before offset 0, so no leading comma appears.
        var commaOffset = builder.length - 3
        while (commaOffset > 0) {
            builder.insert(commaOffset, ',')
            commaOffset -= 3
        }
        if (suffix != null) {
            builder.append(suffix)
        }
        return builder.toString()
    }

    // Reduces a byte count to KB or MB, without a unit.
    private fun reduceBytes(size: Long): Long {
        var value = size
        // Same scaling as formatByteSize without a label, so the caller cannot tell the unit:
        // 2,048 gives 2 (KB) and 3,145,728 gives 3 (MB).
        if (value >= 1024L) {
            value /= 1024
            if (value >= 1024L) {
                value /= 1024
            }
        }
        return value
    }

    // --- Time and Date ---

    // Parses "mm:ss" or "hh:mm:ss" into milliseconds; other formats give 0.
    fun timeStringToMillis(time: String): Long {
        val parts = time.split(":")
        // "01:30" gives 90,000 and "1:02:05" gives 3,725,000. A part that is not a number counts
        // as 0, and any other colon count, including a bare "45", gives 0.
        return when (parts.size) {
            2 -> {
                val minutes = parts[0].toLongOrNull() ?: 0L
                val seconds = parts[1].toLongOrNull() ?: 0L
                TimeUnit.MINUTES.toMillis(minutes) + TimeUnit.SECONDS.toMillis(seconds)
            }
            3 -> {
                val hours = parts[0].toLongOrNull() ?: 0L
                val minutes = parts[1].toLongOrNull() ?: 0L
                val seconds = parts[2].toLongOrNull() ?: 0L
                TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes) + TimeUnit.SECONDS.toMillis(seconds)
            }
            else -> 0L
        }
    }

    /** Reads the "h:mm:ss" or "m:ss" text formatDuration writes back into milliseconds. */
    fun parseDurationToMillis(text: String): Long =
        text.trim().split(":").fold(0L) { total, part -> total * 60 + part.trim().toLong() } * 1000

    fun formatDuration(millis: Long): String {
        val unit = TimeUnit.MILLISECONDS
        // Each field is taken modulo its larger unit, so hours wrap at 24.
        val hours = unit.toHours(millis).toInt() % 24
        val minutes = unit.toMinutes(millis).toInt() % 60
        val seconds = unit.toSeconds(millis).toInt() % 60
        // 3,725,000 ms gives "1:02:05"; 65,000 ms gives " 1:05", because %2d pads single-digit
        // minutes with a space; 650,000 ms gives "10:50". Inputs a minute or more below zero make
        // minutes negative and give "00:00"; the else branch handles 10 to 59 minutes.
        return when {
            hours > 0 -> String.format("%d:%02d:%02d", hours, minutes, seconds)
            minutes in 0..9 -> String.format("%2d:%02d", minutes, seconds)
            minutes < 10 -> "00:00"
            else -> String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun millisToSeconds(millis: Long): Int {
        // Truncates toward zero: 1,999 ms gives 1.
        return (millis / 1000).toInt()
    }

    // --- UI and Theme ---

    fun isTelevision(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only the television UI mode returns true; car, watch, desk and normal modes return
        // false.
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * Width in pixels from the system display metrics, not from an activity's window.
     */
    fun screenWidth() = Resources.getSystem().displayMetrics.widthPixels

    fun isHexColor(hexString: String): Boolean {
        // Accepts only "#RGB" or "#RRGGBB", so alpha forms such as "#AARRGGBB" and strings without
        // "#" return false.
        val pattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$")
        val matcher = pattern.matcher(hexString)
        return matcher.matches()
    }

    fun dpToPx(context: Context, value: Float): Int {
        // The result is truncated: 10 dp at density 2.625 is 26.25 and gives 26.
        return (value * context.resources.displayMetrics.density).toInt()
    }

    fun dpToPixelsSystem(dp: Int): Int {
        // Reads density from the system Resources, so no Context is needed; truncation works as in
        // dpToPx.
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density).toInt()
    }

    fun fromHtml(html: String): Spanned {
        return try {
            // Any parsing failure falls back to the raw text, tags included, as an unstyled
            // Spanned.
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } catch (e: Exception) {
            SpannedString(html)
        }
    }

    // --- Session and User Data ---

    fun isValidEmail(target: CharSequence?): Boolean {
        // Null or empty input returns false before the platform email pattern is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun sha256(vararg inputs: String): String {
        // Inputs are joined with no separator, so ("ab", "c") and ("a", "bc") hash the same. The
        // result is 64 lowercase hex characters, two per digest byte, and "%02x" prints negative
        // bytes as their unsigned value.
        val combined = inputs.joinToString("")
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(combined.toByteArray(Charsets.UTF_8))
        val hexString = StringBuilder()
        for (byte in hashBytes) {
            hexString.append(String.format("%02x", byte))
        }
        return hexString.toString()
    }

    /**
     * Same result as isInCall.
     */
    fun isAudioInCall(context: Context) = isInCall(context)

    /**
     * Same result as isServiceRunning.
     */
    fun isServiceActive(context: Context, serviceClass: Class<*>) = isServiceRunning(context, serviceClass)

    /** True while any app records audio (API 24+ lists the active recordings). */
    fun isMicrophoneInUse(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.activeRecordingConfigurations.isNotEmpty()
    }

    fun isInCall(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // MODE_IN_CALL covers telephony calls and MODE_IN_COMMUNICATION covers VoIP or chat audio;
        // either one counts as being in a call.
        return audioManager.mode == AudioManager.MODE_IN_CALL || audioManager.mode == AudioManager.MODE_IN_COMMUNICATION
    }

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches the fully qualified class name against each running service; Int.MAX_VALUE asks
        // for the whole list.
        for (service in activityManager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    // --- Internationalization and Language ---

    fun toLocale(language: String?): Locale =
        when (language) {
            "hi" -> Locale("hi", "IN")
            "mr" -> Locale("mr", "in")
            "bn" -> Locale("bn", "IN")
            "ta" -> Locale("ta", "IN")
            "kn" -> Locale("kn", "IN")
            "ml" -> Locale("ml", "IN")
            "te" -> Locale("te", "IN")
            "ar" -> Locale("ar")
            "zh" -> Locale("zh")
            "en" -> Locale("en")
            else -> Locale("en")
        }

    fun loadLanguages(): List<PreferredLanguage> {
        // A missing asset throws IOException to the caller; use closes the reader once the text is
        // read.
        val jsonString = appContext.assets.open("language/language_list.json")
            .bufferedReader().use { it.readText() }

        val listLanguageType = PreferredLanguageListType().type
        // The JSON must be an array of PreferredLanguage objects; empty content makes Gson return
        // null.
        return Gson().fromJson(jsonString, listLanguageType)
    }

    // --- Notifications and Alerts ---
    fun showAlert(
        context: Context,
        title: String?,
        message: String?
    ) {
        // Any exception from building or showing is caught and dropped, so the caller gets no
        // signal that nothing appeared; the other dialog helpers wrap their builders the same way.
        try {
            // Back press cannot close this dialog, but a touch outside can, and OK only dismisses
            // it.
            DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(context.getString(R.string.ok)) { dialog: AppDialog ->
                    dialog.dismiss()
                }
                .build().show()
        } catch (exception: Exception) {

        }
    }

    fun showDialogWithOk(
        context: Context,
        title: String?,
        message: String?,
        DialogClickListener: DialogClickListener?
    ) {
        try {
            // The caller's listener, possibly null, goes on OK; back press closes the dialog, and
            // touches outside do not.
            DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(context.getString(R.string.ok), DialogClickListener)
                .build().show()
        } catch (exception: Exception) {

        }
    }

    fun showYesNoDialog(
        context: Context,
        title: String?,
        message: String?,
        yesListener: DialogClickListener?,
        noListener: DialogClickListener?
    ) {
        try {
            // Yes and No each get the caller's own listener; either may be null.
            DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(context.getString(R.string.yes), yesListener)
                .setNegativeButton(context.getString(R.string.no), noListener)
                .build().show()
        } catch (exception: Exception) {

        }
    }

    /**
     * Both titles default to the Yes and No strings read from context. Because the listener comes
     * after them, callers keeping the defaults pass it by name. The negative button only
     * dismisses.
     */
    fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        yesTitle: String = context.getString(R.string.yes),
        noTitle: String = context.getString(R.string.no),
        DialogClickListener: DialogClickListener?
    ) {
        try {
            DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(yesTitle, DialogClickListener)
                .setNegativeButton(noTitle) { dialog: AppDialog -> dialog.dismiss() }
                .build().show()
        } catch (exception: Exception) {

        }
    }

    fun formatRemaining(duration: Long, currentPosition: Long): String {
        // A duration of 200,000 and a position of 65,000 leave 135,000 ms, shown as "- 2:15"; a
        // position past the end makes the difference negative.
        val remainingPosition = (duration - currentPosition)
        return "-" + formatDuration(remainingPosition)
    }

    // --- Deep Links and URLs ---
    fun openUrl(context: Context, url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(url)
        // When no app can handle the URL, resolveActivity returns null and nothing starts, so no
        // ActivityNotFoundException is thrown.
        browserIntent.resolveActivity(context.packageManager)?.let {
            context.startActivity(
                browserIntent
            )
        }
    }

    // --- Subscription and Profile ---

    fun clearSession() {
        // Sets is_logged_in to false and removes the stored subscription and the uuid, uxs, uxk
        // and token keys. The referrer fields are reset to false and empty rather than removed.
        // The writes are independent, so their order does not matter.
        PreferenceStore.putBoolean(appContext, "@Application:refresh_more_tab", true)
        PreferenceStore.putBoolean(appContext, "@Application:is_logged_in", false)
        PreferenceStore.putBoolean(appContext, "Application:automatic_start_download", false)
        PreferenceStore.putBoolean(appContext, "Application:automatic_show_reward_ad", false)
        PreferenceStore.removeKey(appContext, "SubscriptionData")
        PreferenceStore.removeKey(appContext, "@Application:uuid")
        PreferenceStore.removeKey(appContext, "@Application:uxs")
        PreferenceStore.removeKey(appContext, "@Application:uxk")
        PreferenceStore.removeKey(appContext, "@Application:token")
        PreferenceStore.putBoolean(appContext, "referrerDetailsFetched", false)
        PreferenceStore.putString(appContext, "referrerDetails", "")
        PreferenceStore.removeKey(appContext, "@Application:influencerData")
    }

    fun enqueueAudioUpload(context: Context, audioFilePath: String, params: String) {

        // The worker receives the path and params under these two keys. WorkManager caps Data at
        // 10 KB, so params must stay small.
        val inputData = Data.Builder()
            .putString("audio_file_path", audioFilePath)
            .putString("params", params)
            .build()

        // LINEAR backoff of 30 s makes retries wait 30, then 60, then 90 seconds, and so on. The
        // network constraint holds the work until a connection exists.
        val request = OneTimeWorkRequest.Builder(AudioUploadWorker::class.java)
            .setInputData(inputData)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                30L,
                TimeUnit.SECONDS
            )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()


        // Each call enqueues a separate request with no unique name, so repeated calls for one
        // file each run on their own.
        WorkManager.getInstance(context).enqueue(request)
    }

    fun SubscriptionSP.toSubscriptionInfo(): SubscriberData {
        // For example, subscriptionState 3 maps to Cancel, while 0 or 7 fall to Expired.
        val state = when (this.subscriptionState) {
            1 -> SubscriptionState2.Active
            2 -> SubscriptionState2.Expired
            3 -> SubscriptionState2.Cancel
            4 -> SubscriptionState2.Renew
            else -> SubscriptionState2.Expired
        }

        // Only 2 means IOS; every other value, including 0, counts as ANDROID.
        val platform = when (subscriptionFrom) {
            1 -> SubscriptionPlatform.ANDROID
            2 -> SubscriptionPlatform.IOS
            else -> SubscriptionPlatform.ANDROID
        }

        return SubscriberData(
            isSubscribed = this.isSubscribed,
            purchaseDate = this.purchaseDate,
            expirationDate = this.expirationDate,
            subscriptionPlanId = this.subscriptionPlanId,
            subscriptionPlanName = this.subscriptionPlanName,
            subscriptionBasePlan = this.subscriptionBasePlan,
            amount = this.amount,
            subscriptionState = state,
            subscriptionDuration = this.subscriptionDuration,
            subscriptionExpired = this.subscriptionExpired,
            subscriptionFrom = platform
        )
    }

    fun loadSubscription(): SubscriberData {

        AppLogger.debug("subscriptionSave","get called")
        val data = PreferenceStore.getStringValue(appContext, "SubscriptionData")
        // Gson returns null for null or empty data, which gives a default SubscriberData;
        // malformed JSON throws JsonSyntaxException out of this call.
        val sp: SubscriptionSP? = Gson().fromJson(data, SubscriptionSP::class.java)
        return sp?.toSubscriptionInfo() ?: SubscriberData()
    }

    fun saveSubscription(subscriberDetails: SubscriberDetails) {
        AppLogger.debug("subscriptionSave","save called")
        // Overwrites any earlier record under the "SubscriptionData" key, which loadSubscription
        // reads back and clearSession removes.
        val sp = SubscriberDetailsMapper.toSubscriptionSP(subscriberDetails)
        val json = Gson().toJson(sp)
        PreferenceStore.putString(appContext, "SubscriptionData", json)
        AppLogger.debug("subscriptionSave","save called $json")
    }

    // --- Views ---

    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, a new detached View is used, so the call still gets a view to take
        // a window token from.
        val view = activity.currentFocus ?: View(activity)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
