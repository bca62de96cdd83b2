/*
 * Shows downloaded content in a list with up to two sections, theater and on-demand, each made of
 * a header adapter followed by a list adapter inside one ConcatAdapter. refreshFragment rebuilds
 * that ConcatAdapter from the view model's queries and switches between the list and an
 * empty-state message. Taps on items route by track type: audio goes through permission, headset,
 * call, GPS and showtime checks before SyncController opens, and subtitles go through GPS and
 * record-audio checks before CloseCaptionActivity opens. Ferry download callbacks update single
 * rows, and SyncEventDispatcher callbacks refresh the list either at once or on the next onResume
 * through the view model's limit flag. Ferry gets this fragment in onResume and loses it in
 * onStop, while the sync listener is added in onResume and removed in onDestroyView and
 * onSyncResult.
 */
package com.fenlatro.torribex.ui.main.download

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DownloadsBinding
import app.util.AppUtils
import app.util.DateUtils
import app.util.PermissionChecker
import app.util.hide
import app.util.isGpsEnabled
import app.util.isHeadsetConnected
import app.util.makeVisible
import app.util.getStatusBarHeight
import app.util.setTopMargin
import app.util.showIfAttached
import app.util.showIfAttachedWithCallback
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.PermissionTypeSet
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.main.MainActivitySharedViewModel
import com.fenlatro.torribex.ui.main.SyncController
import com.fenlatro.torribex.ui.main.close_caption.CloseCaptionActivity
import com.fenlatro.torribex.utils.ferry.DownloadResult
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.ferry.FerryResultListener
import com.fenlatro.torribex.utils.sync.SyncEventDispatcher
import com.fenlatro.torribex.utils.sync.SyncEventListener
import com.fenlatro.torribex.utils.sync.SyncService
import downloads.PosterDownloadAdapter
import downloads.TheaterDownloadAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.fenlatro.torribex.ui.common.ScopedFragment
import download.DownloadItem
import downloads.HeaderAdapter

class DownloadsFragment : ScopedFragment(), FerryResultListener, SyncEventListener {

    /**
     * Replaced by a new instance on every refreshFragment call, so deleteContent removes sections
     * from whichever instance is currently attached.
     */
    private lateinit var concatAdapter: ConcatAdapter
    /**
     * Set in onViewCreated and cleared in onDestroyView, so callbacks that arrive without a view
     * skip all view work.
     */
    private var binding: DownloadsBinding? = null
    private val viewModel: DownloadViewModel by viewModels()
    private val sharedViewModel: MainActivitySharedViewModel by activityViewModels()
    /**
     * Created in onViewCreated; onFerryResult checks isInitialized before using either adapter.
     */
    private lateinit var theaterDownloadAdapter: TheaterDownloadAdapter
    private lateinit var posterDownloadAdapter: PosterDownloadAdapter
    /**
     * Built lazily from mContext on first use and then reused across refreshes, so removeAdapter
     * in deleteContent matches the same instance that refreshFragment added.
     */
    private val theaterHeaderAdapter by lazy {
        HeaderAdapter(
            mContext, mContext.getString(R.string.movie_in_theater)
        )
    }
    /**
     * Holds the entity of the most recent Ferry result, whatever its outcome.
     */
    private var currentEntity: DownloadEntity? = null
    private val onDemandHeaderAdapter by lazy {
        HeaderAdapter(
            mContext, mContext.getString(R.string.movie_on_demand)
        )
    }

    /**
     * Passed to both list adapters as the play handler. Audio tracks go to startSync, and subtitle
     * tracks go to srtMovieSync with any exception caught and dropped. Other track types do
     * nothing.
     */
    private fun playContent(entity: DownloadEntity) {
        when (entity.type) {
            TrackType.AUDIO -> return startSync(entity)
            TrackType.SUBTITLE -> return try {
                srtMovieSync(entity)
            } catch (ex: Exception) {
            }
            else -> Unit
        }
    }

    /**
     * Passed to both list adapters. When deleteType is 0, the whole section of the given adapter
     * is removed, list and header together, and an adapter of any other type removes nothing. In
     * every case the entity is deleted through the view model.
     */
    private fun deleteContent(
        entity: DownloadEntity, deleteType: Int, adapter: Any
    ) {
        if (deleteType == 0) {
            when (adapter) {
                is PosterDownloadAdapter -> {
                    concatAdapter.removeAdapter(posterDownloadAdapter)
                    concatAdapter.removeAdapter(onDemandHeaderAdapter)
                }

                is TheaterDownloadAdapter -> {
                    concatAdapter.removeAdapter(theaterDownloadAdapter)
                    concatAdapter.removeAdapter(theaterHeaderAdapter)
                }
            }
            // Counts child adapters, not items. For example, deleting the on-demand section when
            // no theater section was added leaves zero adapters, and the empty message appears.
            if (concatAdapter.adapters.isEmpty()) {
                if (binding != null)
                    binding?.noDownloadsMessageView?.makeVisible()

            }
        }
        viewModel.deleteContent(entity)
    }

    /**
     * Alpha is set to 0 so that showContent's fade from 0 to 1 over 500 ms starts from fully
     * transparent.
     */
    private fun hideContent() {
        if (binding != null) {
            binding?.downloadsRecyclerView?.hide()
            binding?.downloadsRecyclerView?.alpha = 0f
        }
    }

    private fun showContent() {
        if (binding != null) {
            binding?.downloadsRecyclerView?.makeVisible()
            binding?.downloadsRecyclerView?.animate()?.alpha(1f)?.setDuration(500)?.start()
        }
    }

    /**
     * When GPS is off, only a dialog is shown. Otherwise the location request runs in a launched
     * coroutine, and openCaptionScreen runs right away without waiting for it.
     */
    private fun srtMovieSync(entity: DownloadEntity) {
        if (!mContext.isGpsEnabled) {
            showIfAttachedWithCallback(mContext,
                getString(R.string.gps_turned_off_heading_dialog),
                getString(R.string.gps_turned_off_message_dialog_for_movie_on_demand)
            ) { dialog ->
                dialog.dismiss()
            }
        } else {
            launch {
                try {
                    (mContext as MainActivity).getLocationLiveData()
                } catch (e: Exception) {
                }
            }
            openCaptionScreen(entity)
        }
    }

    /**
     * Without RECORD_AUDIO the subtitle permission screen opens instead. Otherwise the activity
     * gets both the content id and the whole entity, under the keys "contentId" and
     * "downloadentity".
     */
    private fun openCaptionScreen(downloadEntity: DownloadEntity) {
        if (ContextCompat.checkSelfPermission(
                mContext, Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            openPermissionScreen(TrackType.SUBTITLE)
        } else {
            val intent = Intent(mContext, CloseCaptionActivity::class.java)
            intent.putExtra("contentId", downloadEntity.contentId)
            intent.putExtra("downloadentity", downloadEntity)
            startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_in_up, 0)
        }
    }

    /**
     * Hides the bottom bar before navigating, and onStart shows it again. AUDIO maps to
     * permissionType 2 with PermissionTypeSet.Sync, and SUBTITLE maps to 3 with ClosedCaption. Any
     * other type navigates with an empty bundle.
     */
    private fun openPermissionScreen(trackType: TrackType) {
        try {
            sharedViewModel.changeBottomBarState(MainActivitySharedViewModel.BottomBarState.HIDE)
            val bundle = Bundle()
            when (trackType) {
                TrackType.AUDIO -> {
                    bundle.putInt("permissionType", 2)
                    bundle.putParcelable("permissionSet", PermissionTypeSet.Sync)
                }

                TrackType.SUBTITLE -> {
                    bundle.putInt("permissionType", 3)
                    bundle.putParcelable("permissionSet", PermissionTypeSet.ClosedCaption)
                }

                else -> Unit
            }
            findNavController().navigate(
                R.id.action_downloadsFragment_to_permissionFragment4, bundle
            )
        } catch (ex: Exception) {

        }
    }

    /**
     * Checks run in this order, and the first failure stops the flow. Missing record-audio,
     * phone-state or location permission opens the permission screen. No headset, or audio in a
     * call, shows a dialog only. GPS off, or a theater show that has not started, shows a dialog
     * and also dispatches a sync result for the contentId.
     */
    private fun startSync(entity: DownloadEntity) {
        if (PermissionChecker.hasPermissions(
                mContext, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE
            ) && PermissionChecker.hasLocationPermission(mContext)
        ) {

            if (!mContext.isHeadsetConnected) {
                showIfAttached(mContext,
                    mContext.getString(R.string.headphones_connected_heading_dialog),
                    mContext.getString(R.string.connect_headphones_message_dialog))
                return
            }

            if (AppUtils.isAudioInCall(mContext)) {
                showIfAttached(mContext,
                    mContext.getString(R.string.microphone_unavailable_header),
                    mContext.getString(R.string.microphone_unavailable_description))
                return
            }

            if (!mContext.isGpsEnabled) {
                showIfAttached(mContext,
                    mContext.getString(R.string.gps_turned_off_heading_dialog),
                    mContext.getString(R.string.gps_turned_off_message_dialog_for_movie_on_demand))

                SyncEventDispatcher.dispatchSyncResult(entity.contentId)
                return
            }

            val next: Intent
            if (entity.isTheater) {
                // A showtime later than the current time means the show has not begun, so nothing
                // is launched.
                if (entity.showTime > DateUtils.getCurrentDateTime()) {
                    showIfAttached(mContext,
                        mContext.getString(R.string.movie_not_started_heading_dialog),
                        mContext.getString(R.string.movie_not_started_message_dialog)
                    )
                    SyncEventDispatcher.dispatchSyncResult(entity.contentId)
                    return
                }
                // Both branches open SyncController; the theater branch differs only by the
                // showtime check above.
                next = Intent(mContext, SyncController::class.java)
            } else {
                next = Intent(mContext, SyncController::class.java)
            }
            next.putExtra("contentId", entity.contentId)
            next.putExtra("downloadentity", entity)
            startActivity(next,
                ActivityOptions.makeCustomAnimation(
                    mContext, R.anim.slide_in_up, 0
                ).toBundle())
        } else {
            openPermissionScreen(TrackType.AUDIO)
        }
    }

    private fun updateCancelDownloadStatus() {

    }

    /**
     * Unregisters itself, so further sync results wait until the next onResume adds the listener
     * again. The whole list is redrawn for any content id, whether or not isError is set.
     */
    override fun onSyncResult(contentId: String, isError: Boolean) {
        SyncEventDispatcher.removeDownloadListener(this)
        concatAdapter.notifyDataSetChanged()
    }

    /**
     * Runs in lifecycleScope, and the theater section is added before the on-demand one. A null or
     * empty list adds no section. For example, no theater items and two on-demand items give two
     * child adapters, the on-demand header followed by its list.
     */
    private fun refreshFragment() {
        concatAdapter = ConcatAdapter()

        lifecycleScope.launch {
            val theaterList = viewModel.getTheaterDownloads()
            val posterList = viewModel.getNormalDownloads()
            theaterList?.let {
                if (it.isNotEmpty()) {
                    theaterDownloadAdapter.items = it
                    concatAdapter.addAdapter(theaterHeaderAdapter)
                    concatAdapter.addAdapter(theaterDownloadAdapter)
                }
            }
            posterList?.let {
                if (it.isNotEmpty()) {
                    posterDownloadAdapter.items = it
                    concatAdapter.addAdapter(onDemandHeaderAdapter)
                    concatAdapter.addAdapter(posterDownloadAdapter)
                }
            }

            // itemCount sums the items of all child adapters, so it is zero when neither section
            // was added.
            if (concatAdapter.itemCount == 0) {
                if (binding != null)
                    binding?.noDownloadsMessageView?.makeVisible()
                hideContent()
            } else {
                showContent()
                if (binding != null) {
                    binding?.downloadsRecyclerView?.animate()
                    binding?.noDownloadsMessageView?.hide()
                    binding?.downloadsRecyclerView?.adapter = concatAdapter
                }
                // Ferry is given the fragment again only while it is resumed, because onStop
                // clears it.
                if (isResumed) Ferry.setFragment(this@DownloadsFragment)
                Log.e("onDownloadCalled", "ATTTACHHHHHED")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated through the base class helper, and binding is attached later in
        // onViewCreated.
        return inflateView(inflater, container, savedInstanceState, R.layout.downloads_fragment_layout)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Removes the sync listener together with the view, so dispatcher callbacks no longer reach a
     * fragment whose binding is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        SyncEventDispatcher.removeDownloadListener(this)
    }


    /**
     * Registers with Ferry and the sync dispatcher on every resume, then applies any refresh that
     * onSyncMessage deferred.
     */
    override fun onResume() {
        super.onResume()
        Ferry.setFragment(this)
        SyncEventDispatcher.addDownloadListener(this)
        refreshIfPending()
    }

    override fun onStart() {
        super.onStart()

        sharedViewModel.changeBottomBarState(MainActivitySharedViewModel.BottomBarState.SHOW)
    }

    /**
     * Pairs with Ferry.setFragment(this) in onResume, so Ferry holds this fragment only between
     * resume and stop.
     */
    override fun onStop() {
        super.onStop()

        Ferry.setFragment(null)
    }

    /**
     * Hides the empty message, offsets the container by the status bar height and creates both
     * adapters with this fragment's methods as callbacks. The list is hidden at alpha 0 before the
     * first refresh so that it can fade in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DownloadsBinding.bind(view)
        setHasOptionsMenu(true)
        binding?.noDownloadsMessageView?.hide()
        binding?.downloadContainer?.setTopMargin(getStatusBarHeight())

        theaterDownloadAdapter =
            TheaterDownloadAdapter(mContext,
                ::playContent,
                ::deleteContent,
                ::updateCancelDownloadStatus,
                ::openPermissionScreen)

        posterDownloadAdapter =
            PosterDownloadAdapter(mContext, ::playContent, ::deleteContent,
                ::updateCancelDownloadStatus,
                ::openPermissionScreen)

        hideContent()

        binding?.downloadsRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        refreshFragment()

    }

    /**
     * A limit of 102, set by onSyncMessage, marks a pending refresh. Setting it to 110 afterwards
     * makes it run once, so a later resume with 110 does nothing.
     */
    private fun refreshIfPending() {
        viewModel.run {
            if (limit == 102) {
                refreshFragment()
                limit = 110
            }
        }
    }

    override fun onSyncError(contentId: String) {
        Log.e("Button_State", "onSyncStart")
    }

    /**
     * When MyApp.appReady is true, the refresh is deferred to the next onResume through the limit
     * flag. Otherwise it runs now on the main dispatcher.
     */
    override fun onSyncMessage(contentId: String) {


        if (MyApp.appReady) {
            viewModel.limit = 102
        } else {
            launch(Dispatchers.Main) {
                refreshFragment()
            }
        }
    }

    /**
     * Routes each result to the theater or poster adapter by entity.isTheater. Success updates the
     * row and then rebuilds the whole list, Error only updates the row, and Progress updates the
     * row's progress. Cancelled and other results are ignored.
     */
    override fun onFerryResult(
        downloadModel: DownloadItem,
        downloadResult: DownloadResult,
        isFinal: Boolean
    ) {
        currentEntity = downloadModel.entity
        when (downloadResult) {
            is DownloadResult.Success -> {
                if (downloadModel.entity.isTheater) {
                    if (::theaterDownloadAdapter.isInitialized) {
                        theaterDownloadAdapter.updateItem(downloadModel, false)
                    }
                } else {
                    if (::posterDownloadAdapter.isInitialized) {
                        posterDownloadAdapter.updateItem(downloadModel, false)
                    }
                }
                refreshFragment()
            }

            is DownloadResult.Error -> {
                if (downloadModel.entity.isTheater) {
                    if (::theaterDownloadAdapter.isInitialized) {
                        theaterDownloadAdapter.updateItem(downloadModel, false)
                    }
                } else {
                    if (::posterDownloadAdapter.isInitialized) {
                        posterDownloadAdapter.updateItem(downloadModel, false)
                    }
                }
            }

            is DownloadResult.Progress -> {
                // Only non-final progress reaches the adapters; a final progress event changes
                // nothing here.
                if (!isFinal) {
                    if (downloadModel.entity.isTheater) {
                        if (::theaterDownloadAdapter.isInitialized) {
                            theaterDownloadAdapter.updateProgress(downloadModel, downloadResult.progress)
                        }
                    } else {
                        if (::posterDownloadAdapter.isInitialized) {
                            posterDownloadAdapter.updateProgress(downloadModel, downloadResult.progress)
                        }
                    }
                }
            }

            is DownloadResult.CancelledResult -> {
            }

            else -> Unit
        }

    }
}
