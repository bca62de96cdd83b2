package com.fenlatro.torribex.ui.main.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.EventLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.ui.common.ScopedFragment
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.utils.ferry.BillingError
import com.fenlatro.torribex.utils.ferry.DownloadResult
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.fenlatro.torribex.utils.sync.SyncService
import app.util.AppUtils
import app.util.enqueueAppLog
import app.util.getAppContext
import app.util.isWiredHeadsetConnected
import app.util.putString
import app.util.showInfoDialog
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.io.File
import auth.AuthState
import kotlinx.coroutines.flow.FlowCollector

open class DetailFragment :ScopedFragment(){

    private fun setBlurredBackground(blurredBitmap: Bitmap) {
        if (_binding != null) {
            binding.f.c.background = BitmapDrawable(resources, blurredBitmap)
        }

        //apply scrim color gradient
        val blurBackGroundOverlay = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf( Color.TRANSPARENT, ContextCompat.getColor(hostContext, R.color.app_background))) // scrim gradient

        // View.setForeground exists only from API 23, so older devices keep the blurred bitmap
        // with no scrim. The binding check also guards against a blur finishing after the view is
        // gone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && _binding != null)
            binding.f.c.foreground = blurBackGroundOverlay
    }

    /**
     * Receives the finished blurred bitmap and applies it as this fragment's background.
     */
    inner class BlurCallback(private val fragment: DetailFragment) : (Bitmap) -> Unit {
        override fun invoke(blurredBitmap: Bitmap) {
            fragment.setBlurredBackground(blurredBitmap)
        }
    }


    private fun showAccountMismatchSheet(message: String) {
        lifecycleScope.launch {
            val InformationSheetDialog = InformationSheetDialog.newInstance(message)
            InformationSheetDialog.show(childFragmentManager, "")
        }
    }

    /**
     * Runs when the user cancels an active sync. It logs the cancellation, queues any recorded
     * audio for upload, and stops the sync.
     */
    inner class DownloadStatusCancelAction(private val fragment: DetailFragment) : () -> Unit {
        override fun invoke() = with(fragment) {
            getViewModelOf().setDownloadState( DownloadState.Idle )
            // These values are read before stopSync(true) runs below, so the log and upload
            // metadata still see the state of the sync being cancelled.
            val movieId: String? = SyncService.movieId
            val attempt: Int = SyncService.attempt
            val downloadId: String = getDownloadEntityOf()?.downloadId ?: "-1"
            val isWireless: Boolean = !isWiredHeadsetConnected(hostContext)
            enqueueAppLog(
                hostContext,
                AppLog.SyncLog(
                    getDownloadEntityOf()?.downloadId ?: "-1",
                    SyncAction.CANCEL,
                    SyncService.attempt,
                    !isWiredHeadsetConnected(hostContext)
                )
            )
            // An upload is queued only when a recording file exists. The cancel log above is
            // enqueued either way.
            val filePath = SyncService.filePath
            if (filePath != null) {
                val filePathToBeUpled : String? =
                    SyncFileManager.moveFileToDir(filePath, SyncFileManager.getUploadDir().path + File.separator)

                // the movie id, when known, goes after the fixed entries
                val metaData = mutableListOf(
                    EventLog("downloadId", downloadId),
                    EventLog("attempt", attempt.toString()),
                    EventLog("isWireless", isWireless.toString())
                )
                // The list holds three entries, or four when a movie id is known. For example,
                // downloadId "-1", attempt 2, isWireless true and no movie id give three entries.
                movieId?.let { metaData.add(EventLog("movieId", it)) }

                // The metadata goes out as a JSON array of EventLog objects, not as a single
                // object.
                val eventMetaData = Gson().toJson(metaData)

                // If the move returns null, the upload is still queued, with an empty path.
                AppUtils.enqueueAudioUpload(hostContext, filePathToBeUpled ?: "", eventMetaData)
            }

            (hostContext as MainActivity).stopSync(true)


        }
    }


    /**
     * When showHome is true, goes to the home screen. Otherwise it pops back one destination.
     */
    inner class NavigateAction(private val showHome: Boolean, private val fragment: DetailFragment) : () -> Unit {
        override fun invoke() {
            with(fragment) {
                if (showHome) {
                    findNavController().navigate(R.id.action_contentInfoFragment_to_homeScreenFragment)
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Maps a download result onto the view state, dialogs and navigation. When isSilent is true,
     * stopDownload is told so and the completion dialog is not shown.
     */
    inner class DownloadStatusAction(
        private val result: DownloadResult,
        private val fragment: DetailFragment,
        private val isSilent: Boolean
    ) : () -> Unit {
        override fun invoke() {
            with(fragment) {
                when (result) {
                    DownloadResult.Started -> {
                        resetDownloadView()
                        (hostContext as MainActivity).hideProgress()
                        getViewModelOf().setDownloadState(DownloadState.Downloading(0))
                    }

                    is DownloadResult.Completed -> {
                        // Status is keyed by the content id as a string. This happens on every
                        // terminal result.
                        Ferry.clearStatus(getViewModelOf().contentId.toString())
                        resetDownloadView()
                        (hostContext as MainActivity).hideProgress()
                        getViewModelOf().setDownloadState(DownloadState.Idle)
                        // The completion dialog is skipped for silent downloads and while the app
                        // is in the background. A failure dialog is shown regardless.
                        if (!isSilent && !MyApp.isInBackground) {
                            showInfoDialog(
                                hostContext,
                                getString(R.string.download_complete_heading_dialog),
                                getString(
                                    R.string.download_complete_description,
                                    result.entity.contentName,
                                    result.entity.language_label
                                )
                            )
                        }
                    }

                    is DownloadResult.Failed -> {
                        Ferry.clearStatus(getViewModelOf().contentId.toString())
                        getViewModelOf().setDownloadState(DownloadState.Failed())
                        showInfoDialog(
                            hostContext,
                            getString(R.string.download_error_heading_dialog),
                            getString(R.string.download_error_message_dialog)
                        )
                        resetDownloadView()
                        (hostContext as MainActivity).hideProgress()
                        Ferry.stopDownload(getViewModelOf().contentId.toString(), isSilent)
                    }

                    is DownloadResult.InProgress -> {
                        resetDownloadView()
                        (hostContext as MainActivity).hideProgress()
                        // Progress updates are dropped once the view binding has been released.
                        if (_binding != null) {
                            getViewModelOf().setDownloadState(DownloadState.Downloading(result.progress))
                        }
                    }

                    is DownloadResult.Rejected -> {
                        Ferry.clearStatus(getViewModelOf().contentId.toString())
                        resetDownloadView()
                        Ferry.stopDownload(getViewModelOf().contentId.toString(), isSilent)
                        (hostContext as MainActivity).hideProgress()
                        when (result.error) {
                            is BillingError.PurchaseRequired -> {
                                // An account mismatch shows the sheet in place of the purchase
                                // flow.
                                if (result.error.info.isAccountMismatch) {
                                    showAccountMismatchSheet(result.error.info.message)
                                } else {
                                    // Purchase info is stored before the status is handled, so the
                                    // handler sees the new info. The coroutine is cancelled with
                                    // the fragment's lifecycle.
                                    lifecycleScope.launch {
                                        getViewModelOf().setPurchaseInfo(result.error.info)
                                        handlePurchaseStatus(result.error.info.purchaseStatus)
                                    }
                                }
                            }

                            is BillingError.LoginRequired -> {
                                // The pending download is cleared before the login screen opens.
                                getViewModelOf().clearPendingDownload()
                                val intent = Intent(context, NewLoginActivity::class.java)
                                intent.putExtra("Application:is_from_download", true)
                                intent.addFlags(8192)
                                // Stores the thumbnail for the login screen, or an empty string
                                // when no movie detail is loaded.
                                putString(
                                    getAppContext(),
                                    "@Application:download_background",
                                    getViewModelOf().movieDetail.value?.movie?.thumbnail ?: ""
                                )
                                startActivity(intent)
                                activity?.overridePendingTransition(R.anim.slide_in_up, 0)
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    inner class AuthCollector(private val fragment: DetailFragment) : FlowCollector<AuthState> {
        override suspend fun emit(value: AuthState) {
            handleAuthState(value)
        }

        private suspend fun handleAuthState(state: AuthState) = with(fragment) {
            when (state) {
                AuthState.TOKEN_EXPIRE -> {
                    // Login is launched first, then this screen is left.
                    launchLoginOf()
                    findNavController().navigateUp()
                }

                AuthState.ERROR -> showErrorDialogOf()
                else -> {
                }
            }
        }
    }

    inner class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
        /**
         * Uses the host activity's store, so ViewModels are shared with the activity and its other
         * fragments. requireActivity throws if the fragment is detached.
         */
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    inner class CreationExtrasSupplier(
        private val extras: (() -> CreationExtras)?,
        private val fragment: Fragment
    ) : () -> CreationExtras {
        /**
         * Caller-supplied extras take precedence over the activity's defaults.
         */
        override fun invoke(): CreationExtras = extras?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

    inner class ViewModelFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory =
            fragment.requireActivity().defaultViewModelProviderFactory
    }

    inner class SelfSupplier(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    inner class OwnerStoreSupplier(private val owner: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = owner()
    }

    inner class LazyOwnerStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        /**
         * The lazy owner is resolved on the first call, not when this supplier is built.
         */
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    inner class LazyOwnerExtrasSupplier(
        private val owner: Lazy<ViewModelStoreOwner>,
        private val extras: (() -> CreationExtras)?
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            // The caller's extras win. Next come the owner's default extras, and only then
            // CreationExtras.Empty if the owner supplies no defaults.
            extras?.invoke()?.let { return it }
            val ownerValue = owner.value
            return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }

}
