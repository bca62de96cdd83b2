package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.repository.impl.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/*
 * The names callers use for the helpers in ExtensionsKt, AppUtils and PrefsStore, and the small
 * run helpers they hand plain blocks to.
 */

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs the block on the main thread: at once when already there, else posted. */
fun runOnUi(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

fun runOnUiThread(block: () -> Unit) = runOnUi(block)

fun runOnMainThread(block: () -> Unit) = runOnUi(block)

/** Runs the block off the main thread; the caller does not wait for it. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun runInBackground(block: () -> Unit) {
    GlobalScope.launch(Dispatchers.IO) { block() }
}

fun runBlock(block: () -> Unit) = block()

fun runWhenReady(block: () -> Unit) = block()

fun runNavigationAction(block: () -> Unit) = block()

fun runWithContext(context: Context, block: Context.() -> Unit) = context.block()

fun Context.runIfConnected(block: () -> Unit) = connected(block)

fun <T : View> T.setOnClickBlock(block: (T) -> Unit) = setOnClickListenerBlock(block)

fun getStatusBarHeight() = statusBarHeight

fun getScreenHeight() = screenHeight

fun getScreenWidth() = screenWidth

fun isLocationEnabled(context: Context) = context.isGpsEnabled

fun isAudioInCall(context: Context) = AppUtils.isInCall(context)

fun getSharedPreferenceString(context: Context, key: String?) = PrefsStore.getStringValue(context, key)

fun Context.getString2(key: String?) = PrefsStore.getString2(this, key)

fun Context.putString(key: String?, value: String?) = PrefsStore.putString(this, key, value)

fun Context.putBoolean(key: String?, value: Boolean) = PrefsStore.putBoolean(this, key, value)

suspend fun logAppEvent(repository: AppRepository, type: Int, param: String?) =
    addAppLogUtility(repository, type, param)

fun showErrorDialog(context: Context, title: String?, message: String?) =
    AppUtils.showAlert(context, title, message)

fun showInfoDialog(context: Context, title: String?, message: String?) =
    AppUtils.showAlert(context, title, message)

fun Fragment.showDialogIfAttached(context: Context, title: String?, message: String?) =
    showIfAttached(context, title, message)

val locationRequest get() = createLocationRequest()
