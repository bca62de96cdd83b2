/*
 * Shows one movie's detail screen. It reads the movie id, the refresh flag and an optional movie
 * from the arguments and hands them to DetailFragmentViewModel. It then renders what the view
 * model's LiveData and uiResult flow emit: header fields, a blurred backdrop, a three-tab pager
 * and a download or sync panel. Download events arrive through the DownloadEventListener
 * callbacks, are moved to the main thread and are handled by DownloadStatusAction, which updates
 * the view model state, the Ferry queue and dialogs. The binding exists only between onViewCreated
 * and onDestroyView, so callbacks that can arrive later check _binding before touching views.
 */
package com.fenlatro.torribex.ui.main.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.fragment.app.DialogFragment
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
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.model.MoviePurchaseStatus
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.ui.common.ScopedFragment
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.utils.ferry.BillingError
import com.fenlatro.torribex.utils.ferry.DownloadResult
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.fenlatro.torribex.utils.sync.SyncService
import app.calendar.TabPagerAdapter
import app.databinding.DetailBinding
import app.movie2.MovieDetail
import app.movie3.VideoGallery
import app.util.AppUtils
import app.util.blurAsync
import app.util.hide
import app.util.isServiceRunning
import app.util.loadBitmap
import app.util.loadImage
import app.util.makeVisible
import app.util.enqueueAppLog
import app.util.getAppContext
import app.util.isWiredHeadsetConnected
import app.util.putString
import app.util.runOnMainThread
import app.util.showInfoDialog
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

open class DetailFragment :ScopedFragment(), DownloadEventListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView; null whenever no view exists.
     */
    private var _binding: DetailBinding? = null
    /**
     * Throws if read while _binding is null, which is why late callbacks test _binding instead of
     * using this.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment through viewModels(), so it outlives view recreation but not the
     * fragment.
     */
    private val viewModel: DetailFragmentViewModel by viewModels()

    /**
     * Lets the inner action classes reach the private view model through the fragment they are
     * given.
     */
    fun getViewModelOf(): DetailFragmentViewModel = viewModel

    /**
     * Current value of the download entity LiveData, or null while nothing is loaded.
     */
    fun getDownloadEntityOf(): DownloadEntity? = viewModel.getDownloadEntity().value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.detail, container, false)

    /**
     * Arguments: movieId, isRefresh (opened from a link or a notification: back goes home) and the
     * movie the user came with.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DetailBinding.bind(view)
        // With no arguments an empty bundle is used, so the id becomes an empty string and
        // showHome is false.
        val args = arguments ?: Bundle()
        val showHome = args.getBoolean("isRefresh", false)
        viewModel.setContentId(args.getString("movieId") ?: "")
        // The movie is optional and is passed on only when the bundle holds one.
        BundleCompat.getParcelable(args, "movie", MovieInfo::class.java)?.let { viewModel.setMovieInfo(it) }

        // Both back buttons build the same NavigateAction, so they behave identically for a given
        // showHome.
        binding.backButton.setOnClickListener { NavigateAction(showHome, this).invoke() }
        binding.motionLayout.backButton.setOnClickListener { NavigateAction(showHome, this).invoke() }
        binding.motionLayout.downloadContainer.downloadTrack.setOnClickListener { onDownloadClicked() }
        binding.motionLayout.thumbnailContainer.actionDownloadCancel.setOnClickListener { onCancelClicked() }

        // True shows the shimmer placeholder and false hides it.
        viewModel.trackAvailableFlag.observe(viewLifecycleOwner) { loading ->
            if (loading) binding.shimmerLayoutContainer.makeVisible() else binding.shimmerLayoutContainer.hide()
        }
        // Null details are ignored, so the last bound movie stays on screen.
        viewModel.getMovieData().observe(viewLifecycleOwner) { detail -> detail?.let { bindMovie(it) } }
        viewModel.getMovieStateLive().observe(viewLifecycleOwner) { bindDownloadState(it) }
        // Collection runs in the view lifecycle scope and stops when the view is destroyed; every
        // UiResult goes to AuthCollector.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiResult.collect(AuthCollector(this@DetailFragment)) }
        // Called last, once every observer and the collector are registered.
        viewModel.getMovie(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not kept alive by the fragment.
        _binding = null
    }

    /**
     * Header, poster, blurred backdrop and the three tabs: showtimes, cast and details, trailers.
     */
    private fun bindMovie(detail: MovieDetail) {
        val movie = detail.movie
        with(binding.motionLayout) {
            contentNameText.text = movie.name
            metaContainer.year.text = movie.releaseDate
            metaContainer.duration.text = movie.duration
            metaContainer.mpaaRating.text = movie.maturityRating
            metaContainer.genreText.text = movie.genres
            thumbnailContainer.contentImg.loadImage(movie.thumbnail)
        }
        // Prefers the square image and falls back to the thumbnail when it is blank; the blurred
        // result reaches setBlurredBackground through BlurCallback.
        loadBitmap(hostContext, movie.squareImage.ifBlank { movie.thumbnail }) { bitmap ->
            bitmap.blurAsync(callBack = BlurCallback(this))
        }
        // The stored copy comes first and the server's after it: the tabs are built again from the
        // newer data, their old fragments dropped so that the pager does not attach them again.
        if (binding.motionLayout.sectionViewPager.adapter != null) {
            childFragmentManager.beginTransaction().apply {
                // Dialog fragments such as the purchase sheets survive the rebuild; the
                // synchronous commit finishes the removal before the new adapter is set and does
                // not throw after state is saved.
                childFragmentManager.fragments.filter { it !is DialogFragment }.forEach { remove(it) }
            }.commitNowAllowingStateLoss()
        }
        // Each movie video becomes a VideoGallery whose order is passed as text in both the first
        // and the ninth argument.
        val trailers = detail.movieSections.movieVideos.map {
            VideoGallery(it.order.toString(), movie.id, it.title, it.description, it.duration,
                it.thumbnailUrl, it.mediaUrl, it.language, it.order.toString(), "")
        }
        // Showtimes must stay at index 0, because onDownloadClicked jumps to that position.
        binding.motionLayout.sectionViewPager.adapter = TabPagerAdapter(
            childFragmentManager, listOf(
                ShowtimeFragment.newInstance() to "Showtimes",
                CastDetailFragment.newInstance(detail.movieSections.metaData) to getString(R.string.cast),
                TrailerListFragment.newInstance(trailers) to "Trailers"
            )
        )
        // Builds the tab titles from the pairs given to the adapter.
        binding.motionLayout.tabLayout.setupWithViewPager(binding.motionLayout.sectionViewPager)
    }

    /**
     * Maps the state to the panel: Downloading shows progress, for example 40 for Downloading(40),
     * with cancel and a disabled button; Idle shows play and enables the button; Cancelled and
     * Completed hide everything and disable it; any other state hides everything and enables it.
     */
    private fun bindDownloadState(state: DownloadState) {
        // Returns without effect once the view is gone.
        if (_binding == null) return
        val item = binding.motionLayout.thumbnailContainer
        val button = binding.motionLayout.downloadContainer
        when (state) {
            is DownloadState.Downloading -> {
                item.downloadProgress.makeVisible()
                item.downloadProgress.progress = state.progress
                item.actionDownloadCancel.makeVisible()
                // Disabling the button stops a second download from starting while one is running.
                button.downloadTrack.isEnabled = false
            }
            DownloadState.Idle -> {
                resetDownloadView()
                item.actionBannerPlay.makeVisible()
                button.downloadTrack.isEnabled = true
            }
            DownloadState.Cancelled, DownloadState.Completed -> {
                resetDownloadView()
                button.downloadTrack.isEnabled = false
            }
            else -> {
                resetDownloadView()
                button.downloadTrack.isEnabled = true
            }
        }
    }

    /**
     * Also called from DownloadStatusAction; hides all three overlays and does nothing without a
     * view.
     */
    fun resetDownloadView() {
        if (_binding == null) return
        with(binding.motionLayout.thumbnailContainer) {
            downloadProgress.hide()
            actionDownloadCancel.hide()
            actionBannerPlay.hide()
        }
    }

    /**
     * Tracks are picked from a showtime, so the button leads to the showtimes tab.
     */
    private fun onDownloadClicked() {
        binding.motionLayout.sectionViewPager.currentItem = 0
    }

    /**
     * Stops this movie's download, or, while its sync is playing, stops the sync after the user
     * agrees.
     */
    private fun onCancelClicked() {
        // A running download wins. The sync branch needs SyncService to be running and its
        // contentId to equal this screen's id; otherwise the click does nothing.
        if (viewModel.getMovieStateLive().value is DownloadState.Downloading) {
            Ferry.cancelDownload(viewModel.getContentId(), false, true)
            // Refreshes the state from the view model after the cancel, in the fragment's
            // coroutine scope.
            launch { viewModel.checkMovieUi() }
        } else if (isServiceRunning(SyncService::class.java) && SyncService.contentId == viewModel.getContentId()) {
            AppUtils.showYesNoDialog(hostContext, getString(R.string.cancel_sync_heading_dialog),
                getString(R.string.cancel_sync_message), {
                    it.dismiss()
                    DownloadStatusCancelAction(this).invoke()
                }, { it.dismiss() })
        }
    }

    /**
     * NOT_PURCHASED and CANCELED open the purchase sheet for the stored product and this content,
     * PENDING opens the pending sheet, and any other status does nothing.
     */
    private suspend fun handlePurchaseStatus(status: MoviePurchaseStatus) {
        when (status) {
            MoviePurchaseStatus.NOT_PURCHASED, MoviePurchaseStatus.CANCELED -> MoviePurchaseSheet.newInstance(
                viewModel.getMoviePurchase().productId, viewModel.getContentId(), null
            ).show(childFragmentManager, "")
            MoviePurchaseStatus.PENDING -> PendingPurchaseSheetFragment.newInstance().show(childFragmentManager, "")
            else -> {}
        }
    }

    /**
     * Signs out before opening login with the download and token-expiry extras; AuthCollector
     * calls it for TOKEN_EXPIRE.
     */
    private fun launchLoginOf() {
        viewModel.signOut()
        val intent = Intent(context, NewLoginActivity::class.java)
        intent.putExtra("Application:is_from_download", true)
        intent.putExtra("NewLoginActivity/tokenExpire", true)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_up, 0)
    }

    private fun showErrorDialogOf() {
        showInfoDialog(hostContext, getString(R.string.something_went_wrong), getString(R.string.something_went_wrong_description))
    }

    /**
     * Re-runs the view model check so the panel matches the current download data.
     */
    override fun refreshDownloads() {
        launch { viewModel.checkMovieUi() }
    }

    override fun notifyDownloadStateChanged(downloadResult: DownloadResult, isSilent: Boolean) {
        // The listener may be called from any thread; the work is posted to the main thread
        // because it touches views and dialogs.
        runOnMainThread { DownloadStatusAction(downloadResult, this, isSilent).invoke() }
    }

    private fun setBlurredBackground(blurredBitmap: Bitmap) {
        // The backdrop is set only while the view exists, since the blur finishes asynchronously.
        if (_binding != null) {
            binding.motionLayout.backgroundView.background = BitmapDrawable(resources, blurredBitmap)
        }

        //apply scrim color gradient
        val blurBackGroundOverlay = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf( Color.TRANSPARENT, ContextCompat.getColor(hostContext, R.color.app_background))) // scrim gradient

        // View.foreground on a plain view needs API 23, so older devices get the blurred backdrop
        // without the scrim.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && _binding != null)
            binding.motionLayout.backgroundView.foreground = blurBackGroundOverlay
    }

    /**
     * Function object handed to blurAsync; it only forwards the bitmap to the fragment.
     */
    inner class BlurCallback(private val fragment: DetailFragment) : (Bitmap) -> Unit {
        override fun invoke(blurredBitmap: Bitmap) {
            fragment.setBlurredBackground(blurredBitmap)
        }
    }


    /**
     * Uses the fragment lifecycle scope, not the view's, and shows the given masked owner id in
     * the sheet.
     */
    private fun showAccountMismatchSheet(message: String) {
        lifecycleScope.launch {
            val InformationSheetDialog = InformationSheetDialog.newInstance(message)
            InformationSheetDialog.show(childFragmentManager, "")
        }
    }

    /**
     * Sets Idle first, logs the cancel and uploads any partial recording, then stops the sync last
     * so SyncService's contentId, attemptCount and currentRecordingPath are read while they still
     * describe this sync.
     */
    inner class DownloadStatusCancelAction(private val fragment: DetailFragment) : () -> Unit {
        override fun invoke() = with(fragment) {
            getViewModelOf().setMovieState( DownloadState.Idle )
            val movieId: String? = SyncService.contentId
            val attempt: Int = SyncService.attemptCount
            // "-1" stands in when no download entity is loaded, both here and in the log below.
            val downloadId: String = getDownloadEntityOf()?.downloadId ?: "-1"
            // Counted as wireless whenever no wired headset is connected.
            val isWireless: Boolean = !hostContext.isWiredHeadsetConnected
            enqueueAppLog(
                hostContext,
                AppLog.SyncLog(
                    getDownloadEntityOf()?.downloadId ?: "-1",
                    SyncAction.CANCEL,
                    SyncService.attemptCount,
                    !hostContext.isWiredHeadsetConnected
                )
            )
            val filePath = SyncService.currentRecordingPath
            // Without a current recording path, nothing is moved or uploaded.
            if (filePath != null) {
                val uploadPath : String? =
                    SyncFileManager.moveFileToDir(filePath, SyncFileManager.getUploadDir().path + File.separator)

                // the movie id, when known, goes after the fixed entries
                val metaData = mutableListOf(
                    EventLog("downloadId", downloadId),
                    EventLog("attempt", attempt.toString()),
                    EventLog("isWireless", isWireless.toString())
                )
                movieId?.let { metaData.add(EventLog("movieId", it)) }

                // Example: attempt 2 with no wired headset gives entries downloadId, attempt "2",
                // isWireless "true", then movieId when SyncService has one.
                val eventMetaData = Gson().toJson(metaData)

                AppUtils.enqueueAudioUpload(hostContext, uploadPath ?: "", eventMetaData)
            }

            (hostContext as MainActivity).stopSync(true)


        }
    }


    /**
     * With showHome, navigates to the home screen through the nav action; otherwise pops the back
     * stack back to the previous screen.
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
     * Applies one download result. Success and Error clear the queue entry, ErrorCode also cancels
     * and then handles billing, and Progress only updates state; every branch resets the overlays
     * and hides the activity's progress.
     */
    inner class DownloadStatusAction(
        private val result: DownloadResult,
        private val fragment: DetailFragment,
        private val isSilent: Boolean
    ) : () -> Unit {
        override fun invoke() {
            with(fragment) {
                when (result) {
                    is DownloadResult.Success -> {
                        Ferry.removeFromQueue(getViewModelOf().getContentId())
                        resetDownloadView()
                        (hostContext as MainActivity).hideProgress()
                        getViewModelOf().setMovieState(DownloadState.Idle)
                        // The completion dialog is skipped for silent results and while the app is
                        // in the background.
                        if (!isSilent && !MyApp.isInBackground) {
                            showInfoDialog(
                                hostContext,
                                getString(R.string.download_complete_heading_dialog),
                                getString(
                                    R.string.download_complete_description,
                                    result.dEntity.contentName,
                                    result.dEntity.language_label
                                )
                            )
                        }
                    }

                    is DownloadResult.Error -> {
                        Ferry.removeFromQueue(getViewModelOf().getContentId())
                        // Error makes bindDownloadState hide the overlays and enable the button,
                        // so the user can try again.
                        getViewModelOf().setMovieState(DownloadState.Error)
                        showInfoDialog(
                            hostContext,
                            getString(R.string.download_error_heading_dialog),
                            getString(R.string.download_error_message_dialog)
                        )
                        resetDownloadView()
                        (hostContext as MainActivity).hideProgress()
                        Ferry.cancelDownload(getViewModelOf().getContentId(), isSilent)
                    }

                    is DownloadResult.Progress -> {
                        resetDownloadView()
                        (hostContext as MainActivity).hideProgress()
                        // Progress changes the state only while a view exists to show it.
                        if (_binding != null) {
                            getViewModelOf().setMovieState(DownloadState.Downloading(result.progress))
                        }
                    }

                    is DownloadResult.ErrorCode -> {
                        Ferry.removeFromQueue(getViewModelOf().getContentId())
                        resetDownloadView()
                        Ferry.cancelDownload(getViewModelOf().getContentId(), isSilent)
                        (hostContext as MainActivity).hideProgress()
                        when (val error = result.downloadError) {
                            is BillingError.PurchaseError -> {
                                // A purchase owned by another account shows the mismatch sheet;
                                // otherwise the purchase is stored before its status picks the
                                // sheet.
                                if (error.purchase.hasDifferentOwner) {
                                    showAccountMismatchSheet(error.purchase.ownerMaskedId)
                                } else {
                                    lifecycleScope.launch {
                                        getViewModelOf().setPurchaseInfo(error.purchase)
                                        handlePurchaseStatus(error.purchase.purchaseStatus)
                                    }
                                }
                            }

                            is BillingError.TokenExpire -> {
                                // Clears the selected track and saves the movie thumbnail under a
                                // preference key before opening login; unlike launchLoginOf, this
                                // does not sign out.
                                getViewModelOf().setSelectedTrack(null)
                                val intent = Intent(context, NewLoginActivity::class.java)
                                intent.putExtra("Application:is_from_download", true)
                                intent.addFlags(8192)
                                getAppContext().putString(
                                    "@Application:download_background",
                                    getViewModelOf().getMovieData().value?.movie?.thumbnail ?: ""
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

    /**
     * Routes uiResult emissions: TOKEN_EXPIRE opens login and leaves this screen, ERROR shows the
     * generic error dialog, and anything else is ignored.
     */
    inner class AuthCollector(private val fragment: DetailFragment) : FlowCollector<UiResult> {
        override suspend fun emit(value: UiResult) {
            handleAuthState(value)
        }

        private suspend fun handleAuthState(state: UiResult) = with(fragment) {
            when (state) {
                UiResult.TOKEN_EXPIRE -> {
                    launchLoginOf()
                    // navigateUp runs right after startActivity, so this screen is left behind the
                    // login screen.
                    findNavController().navigateUp()
                }

                UiResult.ERROR -> showErrorDialogOf()
                else -> {
                }
            }
        }
    }

    /**
     * Supplies the host activity's store, so view models built from it are shared by the activity.
     */
    inner class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    inner class CreationExtrasSupplier(
        private val extras: (() -> CreationExtras)?,
        private val fragment: Fragment
    ) : () -> CreationExtras {
        /**
         * Uses the given extras when a supplier is present; otherwise falls back to the activity's
         * default creation extras.
         */
        override fun invoke(): CreationExtras = extras?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

    /**
     * Supplies the host activity's default factory.
     */
    inner class ViewModelFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory =
            fragment.requireActivity().defaultViewModelProviderFactory
    }

    inner class SelfSupplier(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Defers to the owner supplier on each call instead of holding one owner.
     */
    inner class OwnerStoreSupplier(private val owner: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = owner()
    }

    /**
     * Resolves the lazy owner only on first use and returns its store.
     */
    inner class LazyOwnerStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    inner class LazyOwnerExtrasSupplier(
        private val owner: Lazy<ViewModelStoreOwner>,
        private val extras: (() -> CreationExtras)?
    ) : () -> CreationExtras {
        /**
         * Uses explicit extras first, then the owner's defaults when it has a default factory, and
         * otherwise CreationExtras.Empty.
         */
        override fun invoke(): CreationExtras {
            extras?.invoke()?.let { return it }
            val ownerValue = owner.value
            return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }

}
