/*
 * Shared Android helpers used across the app: view visibility, sizing and margin tweaks, Coil
 * image loading with a shimmer placeholder, RenderScript blurring, text and scroll listeners,
 * notifications, device and network state checks, geocoding, Uri-to-file copying and SHA-1 file
 * hashing. Most helpers that take no Context rely on appContext, which reads the application
 * context from MyApp and fails if it is not set yet. App logs are written in two ways:
 * addAppLogUtility writes straight into the repository with a strictly increasing time key, while
 * enqueueAppLog hands the log to WorkManager. buildSignedParams changes the JSONObject it is given
 * (adding token, then signature) before it encrypts it.
 */
package app.util

import android.animation.ArgbEvaluator
import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import app.repository.impl.AppRepository
import crypto.PayloadDecryptor

import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.source.local.entity.LogsEntity
import com.fenlatro.torribex.worker.AddNewAppLogWorker
import com.facebook.shimmer.Shimmer
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.target.Target
import coil.transform.RoundedCornersTransformation
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Uses !! on MyApp's context, so any reader, including the many helpers below that take no
 * Context, throws if this is read before the application has stored its context.
 */
val appContext: Context
    get() = MyApp.getContext()!!

/**
 * Gives Java callers a plain static method named appContextOf that returns the same application
 * context.
 */
@JvmName("appContextOf")
fun getAppContext() = appContext

/**
 * Hashes the file with SHA-1 by streaming it in 8 KB chunks, so large files are never held in
 * memory at once; the return type is nullable, but a successful call always returns the digest.
 */
@Throws(IOException::class, NoSuchAlgorithmException::class)
fun File?.sha1(): ByteArray? {
    val md = java.security.MessageDigest.getInstance("SHA-1")
    val fis = java.io.FileInputStream(this)

    // Only the first `read` bytes of each chunk are fed to the digest, because the last read is
    // usually shorter than the buffer; the loop ends once read returns -1, and use closes the
    // stream even if reading throws.
    val data = ByteArray(1024 * 8)
    var read = 0

    fis.use {
        while (read != -1) {
            read = fis.read(data)
            if (read > 0) md.update(data, 0, read)
        }
    }

    return md.digest()
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * Starts a Coil request that shows an auto-starting shimmer until the image arrives and then
 * crossfades over 100 ms; the call returns at once and the request targets this ImageView.
 */
fun ImageView.loadImage(url: String, scaleType: Scale = Scale.FILL) {
    val shimmerInstance = Shimmer.AlphaHighlightBuilder()
        .setDuration(800L)
        .setBaseAlpha(0.7f)
        .setHighlightAlpha(0.6f)
        .setDirection(0)
        .setAutoStart(true)
        .build()

    val shimmerDrawable = ShimmerDrawable().apply {
        setShimmer(shimmerInstance)
    }


    val imageLoader = Coil.imageLoader(this.context)

    // The crossfade(100) call sets both the crossfade and its duration, so the crossfade(true)
    // before it changes nothing more.
    val request = ImageRequest.Builder(this.context).data(url).target(this).apply {
        placeholder(shimmerDrawable)
        crossfade(true)
        crossfade(100)
        scale(scaleType)
    }.build()

    imageLoader.enqueue(request)

}

/**
 * Works like loadImage, but always fills the view and clips the loaded image to rounded corners of
 * the given radius in pixels.
 */
fun ImageView.loadRoundedImage(url: String, radius: Float) {

    val shimmerInstance = Shimmer.AlphaHighlightBuilder()
        .setDuration(800L)
        .setBaseAlpha(0.7f)
        .setHighlightAlpha(0.6f)
        .setDirection(0)
        .setAutoStart(true)
        .build()

    val shimmerDrawable = ShimmerDrawable().apply {
        setShimmer(shimmerInstance)
    }


    val imageLoader = Coil.imageLoader(this.context)

    val request = ImageRequest.Builder(this.context).data(url).target(this).apply {
        placeholder(shimmerDrawable)
        crossfade(true)
        // RoundedCornersTransformation applies the same radius to all four corners.
        transformations(RoundedCornersTransformation(radius))
        scale(Scale.FILL)
        crossfade(100)
    }.build()

    imageLoader.enqueue(request)

}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}


/**
 * Read from stored preferences under "status_bar_height" rather than measured, so it holds
 * whatever value was saved earlier.
 */
val statusBarHeight: Int
    get() = PrefsStore.getInt2(
        appContext,
        "status_bar_height"
    )

/**
 * Both sizes come from the system Resources display metrics in pixels, so they do not depend on
 * any Activity or on configuration overrides.
 */
val screenHeight: Int
    get() = Resources.getSystem().displayMetrics.heightPixels

val screenWidth: Int
    get() = Resources.getSystem().displayMetrics.widthPixels

/**
 * Makes each given substring of the current text a white, underlined link that runs its listener;
 * matches are found by plain indexOf, so only one occurrence of each substring is linked.
 */
fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = Color.WHITE
                // use this to change the link color
                textPaint.isUnderlineText = true
            }

            // Resetting the selection to 0 and invalidating clears the highlight that
            // LinkMovementMethod leaves on the tapped span before the caller's listener runs.
            override fun onClick(widget: View) {
                val texts = (widget as TextView).text
                Selection.setSelection(texts as Spannable, 0)
                widget.invalidate()
                link.second.onClick(widget)
            }
        }
        // Each search starts one character after the previous match, so pairs must be passed in
        // text order; for example, with text "Terms and Privacy", passing ("Privacy", …) and then
        // ("Terms", …) links only Privacy. A miss sets the index back to -1, so the next search
        // starts again from 0.
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        if (startIndexOfLink != -1) {
            spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    this.movementMethod =
        LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun View.onClick(clickBlock: () -> Unit) {
    setOnClickListener { clickBlock() }
}

fun RecyclerView.addScrollStopListener(block: () -> Unit) {
    // Invoked when scrolling becomes idle
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) block()
        }
    })
}

/**
 * Returns a StateFlow that starts at "" and then holds the latest text; being a StateFlow, it does
 * not emit the same string twice in a row.
 */
fun EditText.textChangesFlow(): StateFlow<String> {
    val state = MutableStateFlow("")
    addTextChangedAction {
        it?.let {
            state.value = it
        }
    }
    return state
}

/**
 * Only afterTextChanged is forwarded, so the action receives the full text after every edit,
 * including edits made by setText.
 */
fun EditText.addTextChangedAction(action: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            action(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * Converts yyyy-MM-dd into "dd MMM yyyy" with English month names; a string that does not parse
 * throws ParseException to the caller.
 */
fun formatDate(dateString: String): String {
    // The all-zero date is returned unchanged before parsing.
    if (dateString == "0000-00-00") return dateString

    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val date = inputFormat.parse(dateString)
    val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
    return outputFormat.format(date)
}

/**
 * A log's time is its row's key (stored with REPLACE): logs written in the same millisecond, such
 * as a download's COMPLETE logs, take successive times instead of replacing one another.
 */
private val lastAppLogTime = AtomicLong()

/**
 * Builds a log row from the saved latitude and longitude and the current time-zone offset, falling
 * back to "+5:30" when the offset is null, and stores it through the repository; params becomes ""
 * when null.
 */
suspend fun addAppLogUtility(repository: AppRepository, type: Int, param: String?) {
    AppLogger.debug("addAppLogUtility", "type--> $type  \n   params->> $param")

    val latitude = appContext.savedLatitude
    val longitude = appContext.savedLongitude

    val timeZoneOffset = DateUtils.getTimeZoneOffset()
    // The time key is max(previous + 1, now): if the previous key was 1000 and the clock still
    // reads 1000, this row gets 1001, and a later clock value of 1500 is used as is.
    repository.addNewAppLog(
        LogsEntity(
            time = lastAppLogTime.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) },
            type = type,
            lat = latitude.toString(),
            lng = longitude.toString(),
            toffset = timeZoneOffset ?: "+5:30",
            params = param ?: ""
        )
    )
}

/**
 * Turns an input such as yyyy-MM-dd'T'14:05 into "02:05 PM"; it returns "" when parsing fails, but
 * a null input throws from the !! because only ParseException is caught.
 */
fun formatTime(dateString: String?): String {
    var time = ""
    try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
        val outputFormat = SimpleDateFormat("hh:mm a", Locale.US)
        val date = inputFormat.parse(dateString!!)
        time = outputFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return time
}

/**
 * Blurs a scaled-down copy and hands the result to callBack on the main thread; the source bitmap
 * is left unchanged.
 */
fun Bitmap.blurAsync(
    scale: Float = 0.1f,
    radius: Float = 25f,
    callBack: (newBitmap: Bitmap) -> Unit
) {
    GlobalScope.launch(Dispatchers.Main) {
        // With the default scale of 0.1, a 1080×1920 bitmap is blurred at 108×192, so the fixed
        // radius covers a much larger share of the image once it is shown at full size.
        val width = (width * scale).roundToInt()
        val height = (height * scale).roundToInt()
        val inputBitmap = Bitmap.createScaledBitmap(this@blurAsync, width, height, false)
        val outputBitmap = Bitmap.createBitmap(inputBitmap)
        // A new RenderScript context is created for each call and destroyed at the end, so no
        // context is shared between calls.
        val rs = RenderScript.create(appContext)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
        //Intrinsic Gausian blur filter
        theIntrinsic.setRadius(radius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        // copyTo writes the blurred pixels from the allocation back into outputBitmap, which was
        // first made as a copy of the scaled input.
        tmpOut.copyTo(outputBitmap)
        // Every allocation, the script and the context are released here; they are not tied to the
        // bitmaps' lifetime.
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        withContext(Dispatchers.Main) {
            callBack.invoke(outputBitmap)
        }

    }

}

/**
 * Blurs synchronously on the calling thread, then draws the result onto itself through a
 * LightingColorFilter, which multiplies each colour channel, so it comes back darker as well as
 * blurred.
 */
fun Bitmap.blurBitmap(scale: Float = 0.2f, radius: Float = 25f): Bitmap {
    // At the default scale of 0.2, a 1000×500 bitmap becomes 200×100 before the blur, and the
    // result keeps that smaller size.
    val width = (width * scale).roundToInt()
    val height = (height * scale).roundToInt()
    val inputBitmap = Bitmap.createScaledBitmap(this, width, height, false)
    val outputBitmap = Bitmap.createBitmap(inputBitmap)
    val rs = RenderScript.create(appContext)
    val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
    val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
    val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
    //Intrinsic Gausian blur filter
    theIntrinsic.setRadius(radius)
    theIntrinsic.setInput(tmpIn)
    theIntrinsic.forEach(tmpOut)
    tmpOut.copyTo(outputBitmap)
    tmpIn.destroy()
    tmpOut.destroy()
    theIntrinsic.destroy()
    rs.destroy()
    val evaluator = ArgbEvaluator()
    var startValue = 0xFF7F7F7F.toInt()
    var endValue = Color.WHITE
    val ratio = 0.05f
    evaluator.evaluate(ratio, startValue, endValue) as Int

    startValue = Color.TRANSPARENT
    endValue = 0x111111
    evaluator.evaluate(ratio, startValue, endValue) as Int

    // darken the bitmap
    val canvas = Canvas(outputBitmap)
    val paint = Paint(Color.RED)
    // The filter's add colour is 0, so each channel is only multiplied by the mul colour and
    // nothing is added back.
    paint.colorFilter = LightingColorFilter(0xFF7F7F7F.toInt(), 0)
    canvas.drawBitmap(outputBitmap, Matrix(), paint)
    // set result to bitmap
    return outputBitmap
}


/**
 * This method builds a signed and encrypted parameter string for API calls.
 *
 * @param paramBody The JSON object containing the request payload.
 * @param url The API path the request is made to.
 * @return The encrypted signed payload, or null if an error occurs.
 */
fun buildSignedParams(context: Context?, paramBody: JSONObject, url: String): String? {
    try {
        // Check if the user is logged in, then include the UUID token in the payload.
        val token = if (PrefsStore.getBooleanDefaultFalse(
                context!!, "@Application:is_logged_in"
            )
        ) {
            val uuid = PrefsStore.getStringValue(context, "@Application:uuid")
            PayloadDecryptor.createToken(uuid)
        } else {
            "null"
        }
        // The token is put into the payload before signing, so the signature covers the token
        // together with the caller's fields; when the user is logged out it is the literal string
        // "null".
        paramBody.put("token", token)

        // Generate a signature for the request using the URL and request payload.
        val signature = PayloadDecryptor.signProcess(context, "/$url/$paramBody")
        // The signature is added after it has been computed, so it is never part of the text it
        // signs; the order of these two puts must stay as it is.
        paramBody.put("signature", signature)


        // Any exception, including the !! on a null context, is caught and the function returns
        // null instead of a payload.
        return PayloadDecryptor.encryptPayload(paramBody.toString())

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}


/**
 * Maps the supported language codes to themselves and every other code to English, for example
 * "fr" gives "en".
 */
fun localeCode(systemLang: String) = when (systemLang) {
    "kn" -> "kn"   // Kannada
    "hi" -> "hi"   // Hindi
    "ta" -> "ta"   // Tamil
    "bn" -> "bn"   // Bengali
    "ml" -> "ml"   // Malayalam
    "mr" -> "mr"   // Marathi
    "te" -> "te"   // Telugu
    "zh" -> "zh"   // Chinese
    "ar" -> "ar"   // Arabic

    else -> "en"
}

/**
 * color is a colour resource id that is resolved through ContextCompat; clearing the translucent
 * flag and adding the draw-background flag are needed for the window to paint statusBarColor.
 */
fun Activity.setStatusBarColor(color: Int) {
    window.run {
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = ContextCompat.getColor(this@setStatusBarColor, color)
    }
}

/**
 * Posts a notification on the simple channel, creating that channel first; it returns quietly when
 * POST_NOTIFICATIONS has not been granted.
 */
fun showNotification(context: Context, title: String, desc: String) {
    createNotificationChannel3()
    val builder = NotificationCompat.Builder(context, "SIMPLE_NOTIFICATION_CHANNEL").apply {
        setSmallIcon(R.drawable.ic_small_meditation_24)
        setContentTitle(title)
        setContentText(desc)
        setPriority(0)
        setAutoCancel(true)
        setDefaults(Notification.DEFAULT_SOUND)
    }

    with(NotificationManagerCompat.from(context)) {
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The id is fixed, so each call replaces the notification shown before instead of adding
        // another.
        notify(234543, builder.build())
    }
}

/**
 * Creating a channel that already exists with the same id does not reset user changes, so calling
 * this before every notification is harmless; on API 26+ the channel's silent, no-vibration
 * settings govern sound rather than the builder's defaults.
 */
private fun createNotificationChannel3() {
    // API level 26
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = "Simple Notification"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel("SIMPLE_NOTIFICATION_CHANNEL", name, importance)
        mChannel.setSound(null, null)
        mChannel.enableVibration(false)
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        val notificationManager =
            appContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }
}



/**
 * Compresses an image file to reduce its size.
 *
 * This function takes an image file path, decodes it into a bitmap,
 * compresses it to JPEG format with 50% quality, and saves it to a new file.
 * If compression fails, it prints the stack trace but does not throw an exception.
 *
 * @param filePath The absolute path of the image file to be compressed.
 * @return A [File] object representing the compressed image.
 */
@Throws(FileAlreadyExistsException::class, FileNotFoundException::class)
fun compressImage(filePath: String): File {
    // Open the original image file
    var file = File(filePath)

    // Create a temporary file in the app's private storage to store the compressed image
    val tempFile = File(
        appContext.filesDir.absolutePath + File.separator + "tempuserimage." + file.extension
    )

    // Copy the original file to the temporary file
    file.copyTo(tempFile, overwrite = true)

    // If decoding or compressing throws, file still points to the original path, so the caller
    // gets the uncompressed image; the temp name is fixed, so every call overwrites the previous
    // result.
    try {
        // Decode the original image and compress it to JPEG format with 50% quality
        FileOutputStream(tempFile).use { out ->
            BitmapFactory.decodeFile(file.path).compress(
                Bitmap.CompressFormat.JPEG,
                50,
                out
            )
        }

        // Update the reference to the compressed file
        file = tempFile
    } catch (e: Throwable) {
        e.printStackTrace() // Log the error but do not stop execution
    }

    return file
}


/**
 * False when there is no active network, and otherwise follows that network's connected state.
 */
val Context.isNetworkConnected: Boolean
    get() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo?.isConnected!!
    }

/**
 * Below API 23 this is always false; from API 23 on it is true when a wired headset or Bluetooth
 * A2DP output is on.
 */
val Context.isHeadsetConnected: Boolean
    get() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            return audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn
        }
        return false
    }

val Context.isGpsEnabled: Boolean
    get() {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

/**
 * True only on API 23+ when Bluetooth A2DP audio is on.
 */
val Context.isBluetoothA2dpConnected: Boolean
    get() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.isBluetoothA2dpOn
        } else false
    }

/**
 * True only on API 23+ when a wired headset is reported on.
 */
val Context.isWiredHeadsetConnected: Boolean
    get() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            return audioManager.isWiredHeadsetOn
        }
        return false
    }

// Returns true if user has successfully logged in
val isLoggedIn: Boolean
    get() = PrefsStore.getBooleanDefaultFalse(
        appContext, "@Application:is_logged_in"
    )

// Returns user id
val Context.userId: String
    get() {
        // A missing or empty id is replaced with the marker "NOT LOGIN", so callers never receive
        // null.
        val id = PrefsStore.getStringValue(this, "user_id")
        return if (!id.isNullOrEmpty()) {
            id
        } else {
            "NOT LOGIN"
        }
    }

// Returns saved latitude
val Context.savedLatitude: Double
    get() = PrefsStore.getDouble(this, "lat")

// Returns saved longitude
val Context.savedLongitude: Double
    get() = PrefsStore.getDouble(this, "lng")

/**
 * Unlike View.onClick, the block receives the view with its own type, so no cast is needed inside
 * it.
 */
fun <T : View> T.setOnClickListenerBlock(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}

/**
 * Runs the block right away on the calling thread when online; when offline it does not run the
 * block and shows an alert on the main thread instead.
 */
fun Context.connected(block: () -> Unit) {
    if (isNetworkConnected) {
        block()
    } else {
        // Tell the user that an internet connection is required
        GlobalScope.launch(Dispatchers.Main) {
            AppUtils.showAlert(
                this@connected,
                this@connected.getString(R.string.internet_is_required_heading_dialog),
                this@connected.getString(R.string.internet_is_required_message_dialog)
            )
        }
    }
}

/**
 * Truncates rather than rounds: 16 dp at a density of 2.5 gives 40 px, and 3 dp at a density of
 * 1.5 gives 4 px from 4.5.
 */
fun dpToPx(dp: Int): Int {
    val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
    return (dp * metrics.density).toInt()
}

fun View.setMargins(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    // The cast throws ClassCastException if the view's parent supplies layout params without
    // margins; assigning the params back makes the view lay itself out again.
    val lp = this.layoutParams as ViewGroup.MarginLayoutParams
    lp.setMargins(left, top, right, bottom)
    this.layoutParams = lp
}

// Replaces the top margin and keeps the other margins
fun View.setTopMargin(topMargin: Int) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(
        layoutParams.leftMargin,
        topMargin,
        layoutParams.rightMargin,
        layoutParams.bottomMargin
    )
    this.layoutParams = layoutParams
}

// Shows keyboard and returns void
fun EditText.showKeyboard() {
    // Focus is requested first because the input method shows the keyboard for the focused view.
    this.requestFocus()
    val inputMethodManager =
        appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.showSoftInput(this, 0)
}

fun getAndroidId(): String {
    return Settings.Secure.getString(
        appContext.contentResolver, Settings.Secure.ANDROID_ID
    )
}

// Accepted boolean as input value to convert it into Int
fun booleanToInt(value: Boolean): Int {
    return if (value) 1 else 0
}

// Accepted Int value to convert into boolean
fun intToBoolean(value: Int): Boolean {
    // Only 1 maps to true; 0, 2 or -1 all give false.
    return value != 0 && value == 1
}

// Run within try/catch so that app does not crash in case of any error
fun runSafely(block: () -> Unit) {
    // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
    try {
        block()
    } catch (e: Exception) {
        println(e.printStackTrace())
    }
}

fun showMessage(context: Context, message: String) {
    // Intentionally does nothing
}

fun logMessage(message: String) {
    AppLogger.debug("SENKU", message)
}

/**
 * Returns the timer already started with 1 s ticks, so the caller can cancel it before
 * finishCallback runs.
 */
fun startCountDown(
    durationMillis: Long,
    finishCallback: () -> Unit
): android.os.CountDownTimer {

    return object : android.os.CountDownTimer(durationMillis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // No UI update needed
        }

        override fun onFinish() {
            finishCallback.invoke()
        }
    }.start()

}

/**
 * Serialises the log's params to JSON with Gson and enqueues a one-time AddNewAppLogWorker, so the
 * log is written in the background even if the caller goes away.
 */
fun enqueueAppLog(context: Context, appLog: AppLog) {

    // Convert params object to JSON
    val jsonParams = Gson().toJson(appLog.params)

    // The worker receives these two values as its input Data under the keys "log_param" and
    // "log_type".
    val input_data = workDataOf(
        "log_param" to jsonParams,
        "log_type" to appLog.type.typeValue
    )

    val logWorkRequest = OneTimeWorkRequestBuilder<AddNewAppLogWorker>()
        .setInputData(input_data)
        .build()

    WorkManager.getInstance(context).enqueue(logWorkRequest)
}

/**
 * Scans every running service the system reports and matches by fully qualified class name.
 */
fun isServiceRunning(serviceClass: Class<*>): Boolean {
    val manager =
        appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

/**
 * Does nothing when the view has no layout params yet.
 */
fun View.setViewHeight(height: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams != null) {
        layoutParams.height = height
        this.layoutParams = layoutParams
    }
}

/**
 * Returns the SHA-1 as lowercase hex, or "" when hashing throws for any reason, such as a missing
 * or unreadable file.
 */
fun fileHashHex(file: File?): String {
    return try {
        // read the file/compute the SHA-1 checksum
        val sha1 = file.sha1()

        // convert the bytes to hex format
        if (sha1 != null) {
            bytesToHex(sha1)
        } else {
            return ""
        }
    } catch (e: Exception) {
        ""
    }
}

suspend fun geocodeAddress(address: String?): LatLng? {
    val geocoder = Geocoder(appContext)
    return try {
        // Asks for up to five matches and uses the first; an empty list throws on index 0, and the
        // catch turns that into null.
        val addresses = geocoder.getFromLocationName(address, 5) as List<Address>
        return LatLng(addresses[0].latitude, addresses[0].longitude)
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns locality, admin area and country name from the first match, with "NA" for each field
 * that is missing and for all three when there is no match or the lookup throws.
 */
fun reverseGeocode(latitude: Double, longitude: Double): Triple<String, String, String> {
    return try {
        val geocoder = Geocoder(appContext, Locale.getDefault())
        val addresses = geocoder.getFromLocation(latitude, longitude, 1)
        if (!addresses.isNullOrEmpty()) {
            val sublocality = addresses[0].locality ?: "NA"
            val state = addresses[0].adminArea ?: "NA"
            val countryName = addresses[0].countryName ?: "NA"
            Triple(sublocality, state, countryName)
        } else {
            Triple("NA", "NA", "NA")
        }
    } catch (e: IOException) {
        Triple("NA", "NA", "NA")
    } catch (e: IllegalArgumentException) {
        Triple("NA", "NA", "NA")
    } catch (e: Exception) {
        Triple("NA", "NA", "NA")
    }
}

/**
 * Requests high-accuracy updates every 10 s and accepts them as often as every 5 s.
 */
fun createLocationRequest(): LocationRequest {
    val locationRequest = LocationRequest.create()
    locationRequest.setInterval(10000)
    locationRequest.setFastestInterval(5000)
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    return locationRequest
}

fun loadBitmap(
    context: Context, url: String,
    block: (bitmap: Bitmap) -> Unit
) {
    val imageLoader = Coil.imageLoader(context)
    // Hardware bitmaps are turned off so the result is a software bitmap that can be read and
    // drawn into a Canvas; the block runs only on success, and failures are silently dropped.
    val request = ImageRequest.Builder(context)
        .data(url)
        .allowHardware(false)
        .target(object : Target {
            override fun onSuccess(result: Drawable) {
                val bitmap = (result as BitmapDrawable).bitmap
                block(bitmap)
            }

            override fun onError(error: Drawable?) {}

            override fun onStart(placeholder: Drawable?) {}
        })
        .build()
    imageLoader.enqueue(request)

}

private fun bytesToHex(bytes: ByteArray): String {
    val hexString = StringBuilder()
    for (byte in bytes) {
        // Masking with 0xff turns a signed byte into 0–255: byte -1 gives "ff", while byte 10
        // gives "a", which the check below pads to "0a".
        val hex = Integer.toHexString(0xff and byte.toInt())
        if (hex.length == 1) {
            hexString.append('0')
        }
        hexString.append(hex)
    }
    return hexString.toString()
}

/**
 * Reads the MediaStore DATA column of the first row; when the query returns no cursor or no row,
 * the result is "Not found".
 */
fun getFilePathFromUri(context: Context, uri: Uri): String {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = context.contentResolver.query(
        uri!!, projection, null, null, null
    )
    var filePath: String? = null
    cursor?.apply {
        if (cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndexOrThrow(projection[0])
            filePath = cursor.getString(columnIndex)
        }
        close()
    }
    return filePath ?: "Not found"
}

/**
 * Copies the Uri's content into the app's files directory under its display name;
 * File(fileName).name drops any path segments, and a second file with the same name overwrites the
 * first.
 */
fun copyUriToFile(uri: Uri, context: Context): String {

    val contentResolver = context.contentResolver
    val cursor = contentResolver.query(uri, null, null, null, null)
    val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
    cursor.moveToFirst()
    val fileName = cursor.getString(nameIndex)
    val fileSize = cursor.getLong(sizeIndex).toString()
    cursor.close()
    val file = File(context.filesDir, File(fileName).name)
    try {
        // File created now storing selected file into created file
        val inputStream = contentResolver.openInputStream(uri)
        val outputStream = FileOutputStream(file)
        // That is for getting number of bytes in input stream
        var read = 0
        // That is the limit of file size, so it don't exceed
        val maxBufferSize = 1 * 1024 * 1024
        val bytesAvailable: Int = inputStream?.available() ?: 0
        // The buffer is either maxBufferSize (1MB) or what is available in the stream, whichever is smaller;
        // when the stream reports nothing available it is maxBufferSize
        val buffer = ByteArray(if (bytesAvailable > 0) min(bytesAvailable, maxBufferSize) else maxBufferSize)
        // Continuing to read from input file; -1 means the end of file
        while ((inputStream?.read(buffer) ?: -1).also { read = it } != -1) {
            outputStream.write(buffer, 0, read)
        }
        inputStream?.close()
        outputStream.close()
    } catch (e: Exception) {
        // Copy errors are ignored; the target path is returned anyway
    }
    // The path is returned even when the copy failed, so the file may be missing or only partly
    // written.
    return file.path
}
