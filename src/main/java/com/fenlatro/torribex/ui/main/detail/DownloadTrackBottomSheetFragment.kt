/*
 * Bottom-sheet dialog that lets the user pick one media track from a list and passes the choice to
 * a SelectionListener. onCreate reads the arguments from newInstance, then setupDialog builds the
 * sheet, sizes the list and wires the download and cancel buttons. The download button either
 * starts the download at once or, when showRewardAd is set, goes through an ad prompt and a
 * rewarded ad; earning the reward or a failure to show the ad calls startDownload. startDownload
 * confirms the choice for a logged-in user; otherwise it opens the login screen and leaves a
 * preference flag that onResume checks to confirm on return. The downloadRequested and cancelled
 * flags decide what onDismiss and onDestroy report afterwards.
 */
package com.fenlatro.torribex.ui.main.detail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.BundleCompat
import app.calendar.TrackListAdapter
import app.dialog.AdDialogFragment
import app.dialog.AdRequestListener
import app.ui.BaseDialogFragment
import app.util.AppUtils
import app.util.PrefsStore
import app.util.getAppContext
import app.util.getScreenHeight
import app.util.hide
import app.util.makeVisible
import app.util.showIfAttached
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.source.local.entity.latest.MediaTrack
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.ui.customview.spinkit.SpinKitView
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus

class DownloadTrackBottomSheetFragment : BaseDialogFragment(), TrackListAdapter.OnTrackSelectedListener, View.OnClickListener,
    AdRequestListener {
    companion object DownloadTrackFactory {
        /**
         * Packs every input into the argument bundle so it survives fragment re-creation; onCreate
         * reads each value back under the same key.
         */
        fun newInstance(
            tracks: List<com.fenlatro.torribex.data.source.local.entity.latest.MediaTrack>,
            thumbnail: String,
            movieInfo: MovieInfo?,
            showRewardAd: Boolean,
        ): DownloadTrackBottomSheetFragment {
            val fragment = DownloadTrackBottomSheetFragment()
            val args = Bundle()
            args.putBoolean("showRewardAd", showRewardAd)
            args.putString("thumbnail", thumbnail)
            args.putParcelable("movieInfo", movieInfo)
            args.putParcelableArrayList("tracks", ArrayList(tracks))
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host: onTrackChosen receives the confirmed track, and onSheetDismissed is
     * called on every dismissal with whether the sheet closed without a confirmed choice.
     */
    interface SelectionListener {
        fun onTrackChosen(track: MediaTrack)
        fun onSheetDismissed(cancelledByUser: Boolean)
    }

    private var downloadButton: Button? = null
    private var cancelButton: Button? = null
    private var progressView: View? = null
    private var spinKitProgress: SpinKitView? = null

    private var movieInfo: MovieInfo? = null

    /**
     * Stays null until the user taps a row, even though the adapter highlights the first track;
     * confirmSelection then falls back to tracks[0].
     */
    private var selectedTrack: MediaTrack? = null
    private var tracks: List<MediaTrack> = emptyList()
    private var thumbnail: String = ""
    private var showRewardAd = false
    private var listener: SelectionListener? = null

    /**
     * Set by startDownload; once true it suppresses the watch-full-ad message after the ad closes
     * and the enableShowTimeButton event in onDestroy.
     */
    private var downloadRequested = false
    /**
     * Starts true and is cleared only by confirmSelection, so any other dismissal, such as the
     * cancel button or swiping the sheet away, is reported to the listener as cancelled.
     */
    private var cancelled = true

    /**
     * Dismisses the sheet as soon as it reaches any state other than dragging, settling or
     * expanded, for example collapsed or hidden after a drag down, so the sheet is not left partly
     * open.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING,
                BottomSheetBehavior.STATE_SETTLING,
                BottomSheetBehavior.STATE_EXPANDED -> {
                }
                else -> dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }
    /* =========================================================================
     * AdMob Callback
     * ========================================================================= */
    private val fullScreenContentCallback: FullScreenContentCallback? = object : FullScreenContentCallback() {
        // Only hides the spinner and, when no download was requested, shows the message; the
        // download starts from the reward callback, never from here.
        override fun onAdDismissedFullScreenContent() {
            Log.d("TAG", "Ad dismissed fullscreen content.")
            progressView?.hide()
            spinKitProgress?.hide()
            if (!downloadRequested) context?.let { showIfAttached(it,"","You need to watch full ad to download this movie soundtrack") }
        }

        // A failed ad does not block the user: the download goes ahead as if the reward had been
        // earned.
        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
            // Called when ad fails to show.
            Log.e("TAG", "Ad failed to show fullscreen content.")
            progressView?.hide()
            spinKitProgress?.hide()
            startDownload()
        }

        override fun onAdShowedFullScreenContent() {
            // Called when ad is shown.
            Log.d("TAG", "Ad showed fullscreen content.")
        }

        override fun onAdImpression() {
            // Called when impression is recorded for ad.
            Log.d("TAG", "Ad recorded an impression.")
        }

        override fun onAdClicked() {
            // Called when ad is clicked.
            Log.d("TAG", "Ad was clicked.")
        }

    }

    /**
     * Shows the spinner while loading. A load failure only hides it, so no download starts and the
     * sheet stays open for another try; a loaded ad is shown at once.
     */
    private fun loadRewardAd() {
        progressView?.makeVisible()
        spinKitProgress?.makeVisible()
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            requireContext(),
            "ca-app-pub-3940256099942544/5224354917",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error.
                    Log.d("TAG", adError.toString())
                    progressView?.hide()
                    spinKitProgress?.hide()
                }

                override fun onAdLoaded(p0: RewardedAd) {
                    Log.d("TAG", "Ad was loaded.")
                    progressView?.hide()
                    spinKitProgress?.hide()
                    presentRewardAd(p0)
                }
            },
        )
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contents = View.inflate(context, R.layout.layout_download_track_bottom_sheet, null)
        downloadButton = contents.findViewById(R.id.action_download)
        cancelButton = contents.findViewById(R.id.action_cancel)
        progressView = contents.findViewById(R.id.progress_view)
        spinKitProgress = contents.findViewById(R.id.detail_progress_view)
        downloadButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        // The button label follows the first track's type; any other type keeps the label from the
        // layout.
        if(tracks.isNotEmpty()) {
            when (tracks.get(0).type) {
                TrackType.AUDIO -> {
                    downloadButton?.text = getString(R.string.get_soundtrack)
                }
                TrackType.SUBTITLE -> {
                    downloadButton?.text = getString(R.string.get_srt)
                }
                else -> {}
            }
        }
        dialog.setContentView(contents)
        // The inflated view's parent is the bottom-sheet container, and its coordinator behavior
        // is hooked so that state changes reach bottomSheetCallback.
        val layoutParams = (contents.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        (contents.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
            // With the collapsed state skipped, a drag down ends hidden rather than collapsed;
            // either way the callback dismisses the sheet.
            behavior.skipCollapsed = true
        }

        val languageList = contents.findViewById<ListView>(R.id.content_language_list)
        // Initialised here so the ads SDK is started before the download flow may load a rewarded
        // ad.
        MobileAds.initialize(requireContext()) { }

        // Limit the list height so long track lists scroll inside the sheet
        try {
            val screenHeight = getScreenHeight()
            // For example, a screen height of 800 with 10 tracks caps the list at 375dp, and a
            // height of 480 with 5 tracks caps it at 175dp; shorter lists keep the layout height.
            if (screenHeight > 502) {
                if (tracks.size > 7) {
                    val params = languageList.layoutParams
                    params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 375f, resources.displayMetrics).toInt()
                    languageList.layoutParams = params
                }
            } else {
                if (tracks.size > 4) {
                    val params = languageList.layoutParams
                    params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 175f, resources.displayMetrics).toInt()
                    languageList.layoutParams = params
                }
            }
        } catch (e: Exception) {}

        languageList.setOnTouchListener { v, event -> interceptTouch(v, event) }
        // The adapter highlights the first track from the start, which is also the track
        // confirmSelection sends if the user never taps a row.
        val adapter = TrackListAdapter(context, tracks, this, tracks.firstOrNull())
        languageList.adapter = adapter
        languageList.setOnItemClickListener { parent, view, position, id ->
            onTrackItemSelected(adapter, parent, view, position, id)
        }
    }

    // Keeps touch events in the list so it scrolls instead of dragging the sheet
    private fun interceptTouch(v: View, event: MotionEvent): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        v.parent.parent.requestDisallowInterceptTouchEvent(true)
        // Returning true consumes the event, so the list's own touch handling is called here by
        // hand to keep scrolling and item clicks working.
        v.onTouchEvent(event)
        return true
    }

    private fun onTrackItemSelected(
        adapter: TrackListAdapter,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        // Both the fragment and the adapter record the tapped track, so the highlighted row and
        // the track sent on confirm stay in step.
        val language = adapter.getItem(position) as MediaTrack
        selectedTrack = language
        adapter.setSelectedTrack(language)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 has type-safe Bundle getters, while older versions go through BundleCompat or
            // the deprecated getter; a missing list becomes empty.
            tracks = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList("tracks", MediaTrack::class.java) ?: listOf()
            } else {
                BundleCompat.getParcelableArrayList(it, "tracks", MediaTrack::class.java) ?: listOf()
            }

            thumbnail = it.getString("thumbnail","")
            movieInfo =if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("movieInfo", MovieInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<MovieInfo>("movieInfo")
            }

            showRewardAd = it.getBoolean("showRewardAd",false)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // Completes a download that was put off for login: startDownload set the flag before it
        // opened the login screen.
        super.onResume()
        if (PrefsStore.getBooleanDefaultFalse(
                getAppContext(),
                "@Application:is_logged_in"
            )
        ) {
            if (PrefsStore.getBooleanDefaultFalse(requireContext(), "Application:automatic_start_download")) {
                // The flag is cleared before confirming, so the choice is sent only once even if
                // the sheet resumes again.
                PrefsStore.putBoolean(getAppContext(), "Application:automatic_start_download", false)
                confirmSelection()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Every dismissal passes through here, including the one from confirmSelection; cancelled
        // tells the listener which path closed the sheet.
        listener?.onSheetDismissed(cancelled)
        PrefsStore.putString(requireContext(), "background/image",null)
        super.onDismiss(dialog)
    }

    override fun onDetach() {
        // With the listener cleared, a later confirm or dismiss reaches no host.
        listener = null
        super.onDetach()
    }


    override fun onDestroy() {
        // The enableShowTimeButton event is posted on teardown only when no download was
        // requested.
        if (!downloadRequested) EventBus.getDefault().post("enableShowTimeButton")
        super.onDestroy()
    }

    /**
     * Offline taps only show the internet-required dialog. Online, the reward-ad path needs a
     * login first: logged-in users get the ad prompt, and everyone else is sent to the login
     * screen with flags stored for the return.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.action_download -> {
                val ctx = requireContext()
                if (AppUtils.isConnected(ctx)) {
                    if (showRewardAd) {
                        if(PrefsStore.getBooleanDefaultFalse(ctx,"@Application:is_logged_in")) {
                            // The prompt receives this fragment as its AdRequestListener, so
                            // choosing to watch calls onWatchAd, which loads the rewarded ad.
                            AdDialogFragment(this).show(parentFragmentManager, "LanguageListFragment")
                        }else{
                            PrefsStore.putBoolean(getAppContext(), "@Application:refresh_more_tab", true)
                            PrefsStore.putBoolean(getAppContext(), "Application:automatic_show_reward_ad", true)
                            val intent = Intent(context, NewLoginActivity::class.java)
                            intent.putExtra("Application:is_from_download", true)
                            intent.addFlags(8192)
                            startActivity(intent)
                            activity?.overridePendingTransition(R.anim.slide_in_up, 0)
                        }
                    } else {
                        startDownload()
                    }
                } else {
                    showIfAttached(ctx, getString(R.string.internet_is_required_heading_dialog), getString(R.string.internet_is_required_message_dialog))
                }
            }
            R.id.action_cancel -> {
                cancelAndDismiss()
            }
        }
    }

    private fun cancelAndDismiss() {
        // cancelled is still true at this point, so the dismissal is reported as cancelled; the
        // event and the preference resets come after it.
        dismiss();EventBus.getDefault().post("cancelFromLanguageList")
        PrefsStore.putString(requireContext(), "background/image",null)
        PrefsStore.putBoolean(requireContext(), "@Application:is_detail_screen",false)
    }

    /**
     * downloadRequested is set before branching, so both paths suppress the teardown event and the
     * post-ad message.
     */
    fun startDownload(){
        downloadRequested = true
        val ctx = requireContext()
        if(PrefsStore.getBooleanDefaultFalse(ctx,"@Application:is_logged_in")) {
            confirmSelection()
        } else {
            // Not logged in: the flags and thumbnail are stored and the login screen opens, with
            // the movie added to the intent when known; onResume finishes the download on return.
            PrefsStore.putBoolean(getAppContext(), "@Application:refresh_more_tab", true)
            PrefsStore.putBoolean(getAppContext(), "Application:automatic_start_download", true)
            val intent = Intent(context, NewLoginActivity::class.java)
            intent.putExtra("Application:is_from_download", true)
            movieInfo?.let { intent.putExtra("movie", it) }
            intent.addFlags(8192)
            PrefsStore.putString(getAppContext(), "@Application:download_background", thumbnail)
            startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_in_up, 0)
        }
    }

    /**
     * Sends the tapped track, or the first track when none was tapped, which needs a non-empty
     * list in that case. cancelled is cleared before dismiss so that onDismiss reports a completed
     * choice.
     */
    private fun confirmSelection() {
        selectedTrack?.let { listener?.onTrackChosen(it) } ?: listener?.onTrackChosen(tracks[0])
        cancelled = false
        dismiss()
    }

    fun setSelectionListener(listener: SelectionListener) {
        this.listener = listener
    }

    override fun onWatchAd() {
        loadRewardAd()
    }

    /**
     * The reward callback is the normal route into startDownload; the full-screen callback set
     * below only handles the ad closing or failing to show.
     */
    fun presentRewardAd(ad: RewardedAd) {
        ad.show(requireActivity()) { rewardItem ->
            onRewardEarned(ad, this, rewardItem)
        }

        // Any failure while setting the server-side verification options is ignored and does not
        // stop the ad.
        try {
            val ssv = ServerSideVerificationOptions.Builder()
                .setCustomData("SAMPLE_CUSTOM_DATA_STRING")
                .build()
            ad.setServerSideVerificationOptions(ssv)
        } catch (e: Exception) {}
        ad.setFullScreenContentCallback(fullScreenContentCallback)
    }

    /**
     * Receives this fragment explicitly and starts its download once the reward is earned.
     */
    private fun onRewardEarned(ad: RewardedAd, fragment: DownloadTrackBottomSheetFragment, rewardItem: RewardItem) {
        Log.d("detailsss", "rewarded ad --> $ad")
        val rewardAmount = rewardItem.amount
        val rewardType = rewardItem.type
        fragment.startDownload()
        Log.d("TAG", "User earned the reward.")
    }
}
