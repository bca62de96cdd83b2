/*
 * Shows a horizontal strip of seven days and, under it, the theatres and showtimes of the movie
 * held by the parent fragment's view model, then drives the download of an audio track for a
 * chosen showtime. Picking a day calls viewModel.selectDate, and the showtimesLive observer pushes
 * the resulting list into TheaterShowtimeAdapter. Clicking a showtime opens the track sheet;
 * onTrackChosen checks connection, storage and cellular rules, startDownloadAction checks premium
 * and purchase state, and startFerryDownload builds a DownloadEntity from the movie and the
 * selected showtime. Ferry reports back through onDownloadStateChanged, and purchase sheets report
 * through onStatusChanged, which can resume the track stored in the view model.
 */
package com.fenlatro.torribex.ui.main.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.torribex.ui.common.ScopedFragment
import app.calendar.DateAdapter
import app.calendar.DateSelectedListener
import app.databinding.ContentRecyclerBinding
import app.ui.DividerItemDecoration
import app.ui.MoviePurchaseInfo
import app.ui.TheaterShowtimeAdapter
import app.util.AppLogger
import app.util.AppUtils
import app.util.DateUtils
import app.util.PreferenceStore
import app.util.getAppContext
import app.util.makeVisible
import app.util.runOnMainThread
import app.util.showIfAttached
import app.util.showIfAttachedWithCallback
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.DateContent
import com.fenlatro.torribex.data.model.MoviePurchaseStatus
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MediaTrack
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.utils.ferry.BillingError
import com.fenlatro.torribex.utils.ferry.DownloadResult
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.ferry.FerryDownloadListener
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shows the next days and the theatre showtimes of a movie.
 * 1. [onShowTimeClick] - opens a bottom sheet with the audio tracks that can be downloaded for the clicked showtime
 * 2. [onTrackChosen] - starts the download of the chosen track after checking connection and storage
 */
class ShowtimeFragment : ScopedFragment(),
    DownloadTrackBottomSheetFragment.SelectionListener,
    FerryDownloadListener,
    MoviePurchaseSheet.PurchaseSheetListener {
    /**
     * Scoped to the parent fragment, so movie data, the selected date, showtime, track and
     * download entity are shared with the parent rather than owned by this fragment.
     */
    private val viewModel: DetailFragmentViewModel by viewModels({ requireParentFragment() })

    /**
     * Null until onViewCreated binds the inflated layout; callers use safe calls so work done
     * without a view is skipped.
     */
    private var binding: ContentRecyclerBinding? = null
    /**
     * Built once per fragment instance: seven consecutive days starting four hours before now. At
     * 02:00 the shift lands on 22:00 of the previous day, so the first entry is yesterday.
     * monthInDigit holds Calendar.MONTH, which is zero-based (January is 0).
     */
    private val dateList: ArrayList<DateContent> by lazy {
        val newList = arrayListOf<DateContent>()
        val calender = Calendar.getInstance()
        // The same four-hour shift is used when the initial date is selected in
        // setupShowtimesRecyclerView, so the first chip and the preselected date agree.
        calender.add(Calendar.HOUR_OF_DAY, -4)
        val limit = 7
        for (i in 0 until limit) {
            val day = DateUtils.getDayName(calender)
            val date = calender.get(Calendar.DAY_OF_MONTH).toString()
            val month = DateUtils.getMonthName(calender)
            val monthNum = calender.get(Calendar.MONTH)
            val year = calender.get(Calendar.YEAR).toString()
            newList.add(
                DateContent(
                    day = day, date = date, month = month, monthInDigit = monthNum, year = year
                )
            )
            // Adding to DAY_OF_MONTH rolls over month and year, so the last day of a month is
            // followed by day 1 of the next month.
            calender.add(Calendar.DAY_OF_MONTH, 1)
        }
        newList
    }
    private var adapter: TheaterShowtimeAdapter? = null
    /**
     * Set only in onAttach when the parent fragment implements DownloadEventListener;
     * onDownloadsChanged and onDownloadStateChanged read it, so the parent must implement that
     * interface or those calls throw.
     */
    private lateinit var mParentListener: DownloadEventListener
    /**
     * Loading changes reported through this callback have no visible effect in this fragment.
     */
    override fun setLoading(loading: Boolean) {

    }

    /**
     * Shows the transaction-processing dialog; its button navigates back and then dismisses the
     * dialog.
     */
    override fun onFinished() {
        showIfAttachedWithCallback(mContext,
            getString(R.string.transaction_processing),
            getString(R.string.transaction_is_processing_description)
        ) {
            requireActivity().onBackPressed(); it.dismiss()
        }
    }

    /**
     * Lets the parent reload its downloads and un-pauses the showtime list that was paused while a
     * download was in progress.
     */
    override fun onDownloadsChanged() {
        mParentListener.refreshDownloads()
        adapter?.resume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for building adapters, layout managers and dialogs later in the fragment's life.
        mContext = context

        // Get reference to parent fragment
        val parentFragment = parentFragment
        if (parentFragment is DownloadEventListener) {
            this.mParentListener = parentFragment
        }
    }

    private fun buildDayDateRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL, false
        )
        // A null selection is ignored; a selected date updates the view model, and the new
        // showtimes arrive through the showtimesLive observer set up in onViewCreated.
        val dateAdapter = DateAdapter(dateList, object : DateSelectedListener {
            override fun onDateSelected(selectedDate: String?) {
                launch {
                    selectedDate?.let {
                        viewModel.selectDate(it)
                    }
                }

            }
        })
        // Without a bound view nothing is configured, though the adapter built above is discarded.
        binding?.apply {
            dateRecyclerView.setHasFixedSize(true)
            dateRecyclerView.makeVisible()
            dateRecyclerView.layoutManager = linearLayoutManager
            dateRecyclerView.isNestedScrollingEnabled = false
            dateRecyclerView.adapter = dateAdapter


        }
    }

    /**
     * Creates a fresh adapter on every call, including refreshes, and wires showtime clicks and
     * showtime changes back into this fragment. It then preselects the current date (shifted back
     * four hours) and fills the list at once from the cached movie data instead of waiting for the
     * observer.
     */
    private fun setupShowtimesRecyclerView() {
        adapter = TheaterShowtimeAdapter(
            mContext,
            movieId = viewModel.getContentId(),
            clickListener = ::onShowTimeClick,
            changeShowTimeBlock = ::onShowtimeChanged
        )

        val layoutManager = LinearLayoutManager(mContext)
        val dividerDrawable =
            ContextCompat.getDrawable(mContext, R.drawable.layout_show_time_divider)

        // Set layout manager and add divider
        val paddingPx = AppUtils.instance.dpToPx(mContext, 16f)
        // Throws if the divider drawable cannot be loaded.
        val divider =
            DividerItemDecoration(dividerDrawable!!, paddingPx)
        binding?.contentRecyclerView?.apply {
            // The RecyclerView survives repeated calls, so the divider is added only once instead
            // of stacking on each refresh.
            if (itemDecorationCount == 0) addItemDecoration(divider)
            this.layoutManager = layoutManager
            this.adapter = this@ShowtimeFragment.adapter

        }
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, -4)
        // The yyyy-MM-dd string is used both to select the date and as the key into
        // theaterWithShowtimes, so both must use this format; Locale.US keeps the digits ASCII.
        val currentDate =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        viewModel.selectDate(currentDate)
        val dateMap = viewModel.getMovieData().value?.movieSections?.theaterWithShowtimes
        // A date with no entry in the map, or movie data not yet loaded, shows an empty list.
        adapter?.updateTheaters(
            dateMap?.get(currentDate) ?: emptyList(),
            viewModel.getDownloadEntity().value
        )
    }



    /**
     * Does nothing when the track is null or movie data is not loaded. Theatre fields come from
     * the first element of showtimeSelectionLive and showtime fields from the second; with no
     * selection they fall back to empty strings and 0.0 coordinates. contentYear is filled with
     * the release date as well.
     */
    private fun startFerryDownload(mediaTrack: MediaTrack?) {
        mediaTrack?.let {
            viewModel.getMovieData().value?.let { movieDetail ->
                val download = DownloadEntity(
                    contentId = movieDetail.movie.id,
                    trackId = mediaTrack.trackId,
                    language_label = mediaTrack.langLabel,
                    showLang = mediaTrack.langKey,
                    thumbnail = movieDetail.movie.thumbnail,
                    squareThumbnail = movieDetail.movie.squareImage,
                    contentName = movieDetail.movie.name,
                    selectedDate = viewModel.showtimeSelectionLive.value?.second?.showDate ?: "",
                    showTime = viewModel.showtimeSelectionLive.value?.second?.showDateTime
                        ?: "",
                    releaseDate = movieDetail.movie.releaseDate,
                    contentYear = movieDetail.movie.releaseDate,
                    language = viewModel.showtimeSelectionLive.value?.second?.showLanguage ?: "",
                    theaterId = viewModel.showtimeSelectionLive.value?.second?.theaterId ?: "",
                    selectedTime = viewModel.showtimeSelectionLive.value?.second?.showTime ?: "",
                    contentDuration = movieDetail.movie.duration,
                    theaterName = viewModel.showtimeSelectionLive.value?.first?.theaterName ?: "",
                    lat = viewModel.showtimeSelectionLive.value?.first?.lat ?: 0.0,
                    lng = viewModel.showtimeSelectionLive.value?.first?.lng ?: 0.0,
                    mpaRating = movieDetail.movie.maturityRating,
                    type = it.type,
                    isTheater = true
                )
                // The movie id is the listener key, and removeListener is called with
                // viewModel.getContentId(), so both ids are expected to be the same.
                Ferry.startDownload(mContext, download, this)
                // The listener is registered after the download starts. It is removed again on
                // any result other than progress, and when the fragment is destroyed.
                Ferry.addListener(movieDetail.movie.id, this)
                (activity as MainActivity).showProgress()
            }

        }
    }

    /**
     * Re-downloads an existing entity through startCfiDownload, but only when connected; otherwise
     * it shows the internet-required dialog and starts nothing.
     */
    private fun retryDownload(download: DownloadEntity) {
        if (AppUtils.instance.isConnected(getAppContext())) {
            Ferry.startCfiDownload(mContext, download, this)
            Ferry.addListener(viewModel.getContentId(), this)
            (activity as MainActivity).showProgress()
        } else {
            showIfAttached(mContext,
                getString(R.string.internet_is_required_heading_dialog),
                getString(R.string.internet_is_required_message_dialog)
            )
        }
    }

    /**
     * A purchased movie downloads at once. Otherwise, if the purchase belongs to another account,
     * the account-mismatch sheet is shown with the owner's masked id; if not, the status decides
     * which purchase sheet appears.
     */
    private suspend fun handlePurchaseStatus(download: MediaTrack, moviePurchaseInfo: MoviePurchaseInfo) {
        when (moviePurchaseInfo.purchaseStatus) {
            MoviePurchaseStatus.PURCHASED -> startFerryDownload(download)
            else -> {
                Log.e(TAG, "unnn " + viewModel.getMoviePurchase().toString())
                if (viewModel.getMoviePurchase().hasDifferentOwner) {
                    showAccountMismatchSheet(viewModel.getMoviePurchase().ownerMaskedId)
                } else {
                    Log.e(TAG, "unnn")
                    handlePurchaseStatusUpdate(moviePurchaseInfo.purchaseStatus)
                }
            }
        }
    }

    /**
     * Selects the clicked showtime and opens the bottom sheet with the movie's audio tracks
     * @param it Pair of theatre and showtime that was clicked
     */
    private fun onShowTimeClick(it: Pair<TheatreEntity, ShowtimeEntity>) {
        // The clicked pair is recorded in the view model before the sheet opens, so it is in place
        // when a track is chosen.
        viewModel.selectShowtime(it)
        val tracks = viewModel.getMovieData().value?.mediaTracks ?: emptyList()
        val bottomSheetFragment = DownloadTrackBottomSheetFragment.DownloadTrackFactory.newInstance(
            tracks,
            viewModel.getMovieData().value?.movie?.thumbnail ?: "",
            viewModel.getSelectedMovie(),
            false
        )
        bottomSheetFragment.setSelectionListener(this)
        bottomSheetFragment.show(childFragmentManager, "BottomSheet Fragment")
    }

    /**
     * Fun triggers when another theatre and showtime is selected. The stored download is updated
     * when its language matches the showtime, otherwise it is downloaded again for the new showtime
     * @param it [Pair] of theatre and showtime entities
     */
    private fun onShowtimeChanged(it: Pair<TheatreEntity, ShowtimeEntity>) {
        // Nothing happens when there is no stored download. If the new showtime's language matches
        // the stored showLang, only the showtime metadata is updated; if it differs, the track is
        // downloaded again for the new showtime. For example, a stored "en" track with an "en"
        // showtime is updated in place, while an "es" showtime triggers retryDownload. In both
        // cases the view model is then told the showtime changed.
        launch {
            val download = viewModel.getDownloadEntity().value ?: return@launch
            if (it.second.showLanguage == download.showLang) {
                viewModel.updateDownloadedShowtime(
                    download.copy(
                        contentId = viewModel.getContentId(),
                        selectedDate = it.second.showDate,
                        selectedTime = it.second.showTime,
                        showTime = it.second.showDateTime,
                        language = it.second.showLanguage,
                        theaterId = it.second.theaterId,
                        theaterName = it.first.theaterName,
                        lat = it.first.lat,
                        lng = it.first.lng
                    )
                )
            } else
                retryDownload(
                    download.copy(
                        contentId = viewModel.getContentId(),
                        selectedDate = it.second.showDate,
                        selectedTime = it.second.showTime,
                        showTime = it.second.showDateTime,
                        language = it.second.showLanguage,
                        isTheater = true,
                        theaterId = it.second.theaterId,
                        theaterName = it.first.theaterName,
                        lat = it.first.lat,
                        lng = it.first.lng
                    )
                )
            viewModel.changeDownloadedMovieShowtime(
                it
            )
        }
    }

    /**
     * NOT_PURCHASED and CANCELED both lead to the purchase sheet and PENDING leads to the pending
     * sheet; any other status shows nothing.
     */
    private suspend fun handlePurchaseStatusUpdate(purchasingStatus: MoviePurchaseStatus) {
        when (purchasingStatus) {
            MoviePurchaseStatus.NOT_PURCHASED, MoviePurchaseStatus.CANCELED -> {
                showMoviePurchaseSheet()

            }
            MoviePurchaseStatus.PENDING -> showPurchasePendingSheet()
            else -> {}
        }
    }

    /**
     * Receives the owner's masked id from handlePurchaseStatus, despite the parameter name, and
     * passes it to the information sheet.
     */
    private fun showAccountMismatchSheet(tempContentId: String) {
        lifecycleScope.launch {
            val informationSheetDialog = InformationSheetDialog.newInstance(tempContentId)
            informationSheetDialog.show(childFragmentManager, "")
        }
    }


    private fun showMoviePurchaseSheet() {
        lifecycleScope.launch {
            // The price text on the sheet comes from getContentIdLive, or is empty when that has
            // no value; the product id comes from a fresh purchase-info lookup.
            val displayPrice = viewModel.getContentIdLive().value ?: ""
            val purchaseDetails = viewModel.checkMoviePurchaseInfo()
            val fragment = MoviePurchaseSheet.newInstance(
                purchaseDetails.productId,
                displayPrice,
                this@ShowtimeFragment
            )
            fragment.show(childFragmentManager, "")
        }
    }

    private fun showPurchasePendingSheet() {
        lifecycleScope.launch {
            val fragment = PendingPurchaseSheetFragment.newInstance()
            fragment.show(childFragmentManager, "")
        }
    }

    /**
     * The track is stored in the view model first, so onStatusChanged can start it once a purchase
     * completes. Non-premium content skips every purchase check.
     */
    private fun startDownloadAction(download: MediaTrack) {
        lifecycleScope.launch {
            viewModel.setSelectedTrack(download)
            val moviePurchaseInfo = viewModel.checkMoviePurchaseInfo()
            if (moviePurchaseInfo.isPremium) {
                Log.e(ShowtimeFragment.tag, moviePurchaseInfo.toString())
                handlePurchaseStatus(download, moviePurchaseInfo)
            } else {
                startFerryDownload(download)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_show_time, container, false)


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ContentRecyclerBinding.bind(view)
        // Bound to the view lifecycle; each new list is passed to the adapter together with the
        // current download entity, so the downloaded showtime can be marked.
        viewModel.showtimesLive.observe(viewLifecycleOwner) { newShowTimeList ->
            launch {
                adapter?.updateTheaters(
                    newShowTimeList = newShowTimeList,
                    download = viewModel.getDownloadEntity().value
                )
            }
        }
        // The date strip is built before the showtime list, which then preselects the current
        // date.
        buildDayDateRecyclerView()
        setupShowtimesRecyclerView()
        viewModel.let {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops with the view lifecycle; a false value is ignored, and true
                // rebuilds both lists.
                it.getRefreshFlow().collect {
                    if (it) {
                        buildDayDateRecyclerView()
                        setupShowtimesRecyclerView()
                    }
                }
            }
        }
    }

    /**
     * Throws when there is no view; the only caller checks binding for null first.
     */
    private fun getBinding(): ContentRecyclerBinding = binding!!

    override fun onDestroy() {
        // Unregisters the Ferry listener for this movie when the fragment is destroyed, even if a
        // download is still running.
        Ferry.removeListener(viewModel.getContentId())
        super.onDestroy()
    }

    companion object {
        private val TAG = "ShowtimeFragment"

        /**
         * Exposes the private TAG to code outside the companion, as used in the log calls below.
         */
        val tag: String
            get() = TAG

        fun newInstance(): ShowtimeFragment {
            return ShowtimeFragment()
        }
    }


    /**
     * Refreshes the showtime list when the bottom sheet dialog is dismissed with a selection
     * @param hasSelection boolean to mark the availability of a selected value
     */
    override fun onSheetDismissed(hasSelection: Boolean) {
        // Redraws the whole list only when the sheet closed with a selection.
        if (hasSelection)
            adapter?.notifyDataSetChanged()
    }

    override fun onDownloadStateChanged(
        downloadResult: DownloadResult,
        isFromNotification: Boolean,
        first: DownloadEntity
    ) {
        // The parent is notified on the calling thread for every result; the UI handling below is
        // posted through runOnMainThread.
        mParentListener.notifyDownloadStateChanged(
            downloadResult,
            isFromNotification
        )
        runOnMainThread {
            when (downloadResult) {
                is DownloadResult.Progress -> {
                    // While progress arrives, the list stays paused and the listener stays
                    // registered.
                    adapter?.pause()
                }

                is DownloadResult.CancelledResult -> {
                    // After a cancellation the listener is removed and the list remains paused.
                    Ferry.removeListener(viewModel.getContentId())
                    adapter?.pause()
                }

                is DownloadResult.Success -> {
                    // On success the list is unpaused, the finished entity becomes the view
                    // model's download and the adapter's selection, and the list scrolls to the
                    // top only if a view still exists.
                    Ferry.removeListener(viewModel.getContentId())
                    adapter?.resume()
                    lifecycleScope.launch {
                        viewModel.setDownloadEntity(first)
                        adapter?.updateSelection(first)
                        if (binding != null) {
                            getBinding().contentRecyclerView.scrollToPosition(0)
                        }
                    }
                }

                is DownloadResult.Error -> {
                    // A plain error ends listening and unpauses the list so another showtime can
                    // be chosen.
                    Ferry.removeListener(viewModel.getContentId())
                    adapter?.resume()
                }

                is DownloadResult.ErrorCode -> {
                    // The listener is removed before branching, so every error code ends
                    // listening. An expired token signs the user out, saves the movie thumbnail
                    // under a preference key and opens login with a flag extra; a purchase error
                    // hands the purchase to the view model; other codes do nothing more.
                    Ferry.removeListener(viewModel.getContentId())
                    when (val error = downloadResult.downloadError) {
                        is BillingError.TokenExpire -> {
                            viewModel.signOut()
                            val intent = Intent(context, NewLoginActivity::class.java)
                            intent.putExtra(
                                "Application:is_from_download", true
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS)
                            PreferenceStore.putString(
                                getAppContext(),
                                "@Application:download_background",
                                viewModel.getMovieData().value?.movie?.thumbnail ?: ""
                            )
                            startActivity(intent)
                            activity?.overridePendingTransition(R.anim.slide_in_up, 0)
                        }

                        is BillingError.PurchaseError -> {
                            AppLogger.debug(ShowtimeFragment.tag, "show ${error.purchase}")
                            AppLogger.debug(
                                ShowtimeFragment.tag,
                                "ErrorCode "+" PurchaseError ${error.purchase}"
                            )
                            viewModel.setPurchaseInfo(error.purchase)
                            return@runOnMainThread
                        }

                        else -> {}
                    }
                }




            }
        }
    }

    /**
     * PURCHASED starts the track saved by startDownloadAction and clears it, so a later purchase
     * event does not start it again; with no saved track, a success dialog is shown. CANCELED
     * shows a dialog and PENDING shows the pending sheet.
     */
    override fun onStatusChanged(moviePurchaseStatus: MoviePurchaseStatus) {
        when (moviePurchaseStatus) {
            MoviePurchaseStatus.PURCHASED -> {
                viewModel.trackLiveData.value?.let {
                    startFerryDownload(it)
                    viewModel.setSelectedTrack(null)
                } ?: run {
                    showIfAttachedWithCallback(mContext,
                        getString(R.string.purchase_success_heading),
                        getString(R.string.purchase_success_description)
                    ) {
                        it.dismiss()
                    }
                }

            }

            MoviePurchaseStatus.CANCELED -> showIfAttachedWithCallback(mContext,
                getString(R.string.purchase_cancelled_heading),
                getString(R.string.purchase_cancelled_description)
            ) {
                it.dismiss()
            }

            MoviePurchaseStatus.PENDING -> showPurchasePendingSheet()
            else -> {}
        }
    }

    /**
     * The checks run in order: no connection shows the internet dialog; otherwise, with more than
     * 1000 units of storage the download starts unless the device is on mobile data only and
     * cellular downloads are off, which shows the cellular dialog; any other case shows the
     * low-memory dialog. For example, when connected over mobile data only with cellular downloads
     * off and storage at 5000, the cellular dialog appears.
     */
    override fun onTrackChosen(download: MediaTrack) {
        val appUtils = AppUtils.instance
        val (titleRes, messageRes) = when {
            !appUtils.isConnected(getAppContext()) -> Pair(
                R.string.internet_is_required_heading_dialog,
                R.string.internet_is_required_message_dialog
            )

            appUtils.availableStorage > 1000L -> {
                if (!appUtils.isOnMobileDataOnly(mContext) || appUtils.isDownloadOnCellular(
                        mContext
                    )
                ) {
                    startDownloadAction(download)
                    // Returning here skips the dialog at the end, which is shown only for the
                    // blocked cases.
                    return
                } else {
                    Pair(
                        R.string.cellular_connection_required_heading_dialog,
                        R.string.cellular_connection_required_message_dialog
                    )
                }
            }

            else -> Pair(
                R.string.low_memory_header,
                R.string.low_memory_description
            )
        }
        showIfAttached(mContext, getString(titleRes), getString(messageRes))
    }


}
