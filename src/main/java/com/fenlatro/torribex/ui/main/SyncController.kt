package com.fenlatro.torribex.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.location.Location
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.databinding.SyncControllerBinding
import app.util.AppUtils
import app.util.LocationLiveData
import app.util.PreferenceStore
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import app.util.makeInvisible
import app.util.makeVisible
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.DownloadAction
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.SyncEventDispatcher
import g8.m_2
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A supplied producer takes priority. The activity's defaults are used only when no producer
     * is given.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

// Runs the given block, then stops syncing and closes the screen on the main thread.
fun SyncController.showDialog(
    block: suspend () -> Unit
) {
    // stopSync and finish run only after block returns. If the scope is cancelled first, the
    // screen is not closed here.
    lifecycleScope.launch(Dispatchers.Main) {
        block()
        withContext(Dispatchers.Main) {
            stopSync(shouldDetach = false, shouldNotify = false)
            finish()
        }
    }
}

// Emits the playback progress in percent once per second.
fun SyncController.audioProgress(
    mediaPlayer: m_2?,
): Flow<Int> = flow {
    // The flow never completes; it runs until the collector is cancelled.
    while (true) {
        // With a null player nothing is emitted, but the loop still waits a second and checks
        // again.
        mediaPlayer?.let {
            val duration = it.I()
            // A zero or negative value in duration reports 0 instead of dividing by it. Float
            // division before toInt truncates, so 45_000 of 90_000 gives 50 and 1_000 of 3_000
            // gives 33.
            val progress = if (duration > 0) {
                (it.T().toFloat() / duration * 100).toInt()
            } else 0
            emit(progress)
        }
        delay(1_000L)
    }
}

class LiveDataObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality and hashCode follow the wrapped function, so two adapters around the same lambda
     * count as one observer and removeObserver can match either.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: T) {
        return function.invoke(value)
    }
}

fun SyncController.deleteContentLog(entity: DownloadEntity) {
    enqueueAppLog(
        this, AppLog.DownloadLog(
            entity.downloadId,
            DownloadAction.DELETE
        )
    )
}

class PlaybackCompleteLogger(
    private val context: SyncController,
) : () -> Unit {
    override fun invoke() {
        // Without a current download, nothing is logged.
        val downloadEntity = context.viewModel.getCurrentDownload() ?: return
        enqueueAppLog(
            context,
            AppLog.PlaybackLog(
                downloadId = downloadEntity.downloadId,
                action = PlaybackAction.COMPLETE,
                position = "0",
                isExternalDevice = !isWiredHeadsetConnected(context)
            )
        )
    }
}

class SyncStartLogger(
    private val context: SyncController,
) : () -> Unit {
    override fun invoke() {
        val downloadEntity = context.viewModel.getCurrentDownload() ?: return
        enqueueAppLog(
            applicationContext = context,
            dlog = AppLog.SyncLog(
                downloadId = downloadEntity.downloadId,
                action = SyncAction.START,
                duration = 0,
                isExternalDevice = !isWiredHeadsetConnected(context)
            )
        )
    }
}

suspend fun SyncController.syncDeadZones(
    downloadEntity: DownloadEntity,
    deadZones: Ref.ObjectRef<List<DeadZone>>,
    config: SyncConfig,
) {
    // The fetched list is written into the ref so the caller can see it after this suspend call
    // returns.
    deadZones.element = viewModel.fetchDeadZones(downloadEntity.contentId)
    val deadZonesValue = deadZones.element
    if (downloadEntity.isTheater) {
        // Only the theatre path shows progress.
        showProgress()
        launchCheckShowTimeAndSync(downloadEntity, deadZonesValue, config)
    } else {
        launchMovieOnDemand(
            contentId = downloadEntity.contentId,
            deadZones = deadZonesValue,
            syncConfig = config
        )
    }
}

class TheaterLocationCheckCopy(
    private val context: SyncController,
    private val locationLiveData: LocationLiveData,
    private val theatreLocationDifference: Ref.FloatRef,
    private val downloadEntity: DownloadEntity,
    private val deadZones: List<DeadZone>,
    private val syncConfig: SyncConfig,
) : (Pair<Boolean, Location?>) -> Unit {
    override fun invoke(pair: Pair<Boolean, Location?>) {
        onLocationReceived(pair)
    }

    fun onLocationReceived(pair: Pair<Boolean, Location?>) {
        val uLocation = pair.second
        if (uLocation != null) {
            PreferenceStore.saveLocation(
                context,
                uLocation.latitude,
                uLocation.longitude
            )
            // Observers are dropped after the first non-null fix, so the theatre check runs once.
            // A null location is ignored and observation continues.
            locationLiveData.removeObservers(context)
            val theaterLocation = Location("theaterlocation").apply {
                latitude = downloadEntity.lat
                longitude = downloadEntity.lng
            }
            val distance = uLocation.distanceTo(theaterLocation)
            // The threshold is read when the fix arrives, so changes made to the ref before then
            // still apply.
            val difference = theatreLocationDifference.element
            // Progress is hidden before either outcome, so neither the alert nor the sync starts
            // with the spinner showing.
            context.hideProgress()
            // distanceTo is in metres. A distance exactly equal to the threshold still counts as
            // inside and syncs.
            if (distance > difference) {
                AppUtils.showAlert(
                    context,
                    context.getString(R.string.inside_theater_heading_dialog),
                    context.getString(R.string.inside_theater_message_dialog)
                )
                SyncEventDispatcher.dispatchDownloadUpdate(downloadEntity.contentId)
            } else {
                context.runDoSync(deadZones, syncConfig)
            }
        }
    }
}

class TheaterLocationCheck(
    private val context: SyncController,
    private val locationLiveData: LocationLiveData,
    private val theatreLocationDifference: Ref.FloatRef,
    private val downloadEntity: DownloadEntity,
    private val deadZones: List<DeadZone>,
    private val syncConfig: SyncConfig,
) : (Pair<Boolean, Location?>) -> Unit {
    override fun invoke(pair: Pair<Boolean, Location?>) {
        onLocationReceived(pair)
    }

    fun onLocationReceived(pair: Pair<Boolean, Location?>) {
        val uLocation = pair.second
        if (uLocation != null) {
            PreferenceStore.saveLocation(
                context,
                uLocation.latitude,
                uLocation.longitude
            )
            locationLiveData.removeObservers(context)
            val theaterLocation = Location("theaterlocation").apply {
                latitude = downloadEntity.lat
                longitude = downloadEntity.lng
            }
            val distance = uLocation.distanceTo(theaterLocation)
            val difference = theatreLocationDifference.element
            context.hideProgress()
            if (distance > difference) {
                AppUtils.showAlert(
                    context,
                    context.getString(R.string.inside_theater_heading_dialog),
                    context.getString(R.string.inside_theater_message_dialog)
                )
                SyncEventDispatcher.dispatchDownloadUpdate(downloadEntity.contentId)
            } else {
                context.runDoSync(deadZones, syncConfig)
            }
        }
    }
}

class SeekbarRevealListener(
    private val binding: SyncControllerBinding,
) : AnimatorListenerAdapter() {
    /**
     * The swap happens when the animation ends, so the seekbar stays visible for the whole
     * animation.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.syncWidgetContainer.seekbarContainer.makeInvisible()
        binding.syncWidgetContainer.syncGifView.makeVisible()
    }
}
