/*
 * Shows the home screen: it gets a location, stores it, asks HomeFragmentViewModel for
 * category-wise movies and lays them out in one ConcatAdapter made of a featured slider plus one
 * MovieCategoryAdapter per category. The location comes from a GPS fetch, from the system settings
 * resolution flow (result arrives in onActivityResult), or from the picker launched by the
 * location button. View model LiveData and flows drive the shimmer, the swipe-refresh spinner, the
 * no-data view, the category list and the login redirect. The binding exists only between
 * onViewCreated and onDestroyView, so methods that can run outside that window check it before
 * calling getBinding. The category adapters are kept by id across reloads and reused, so a refresh
 * updates rows in place instead of rebuilding them.
 */
package com.fenlatro.torribex.ui.main.home

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.ui.movies.MovieCategoryAdapter
import app.ui.movies.MoviePosterAdapter
import app.ui.movies.MovieSliderAdapter
import com.fenlatro.torribex.ui.common.ScopedFragment
import app.interstitial.ui.ItemSpacingDecoration
import app.interstitial.ui.LocationPickContract
import app.databinding.LocationSearchBinding
import listeners.LoadingListener
import app.movie3.toMovieData
import app.ui.trailers.TrailerAdapter
import app.util.LocationLiveData
import app.util.PreferenceStore
import app.util.getScreenWidth
import app.util.getStatusBarHeight
import app.util.hide
import app.util.isGpsEnabled
import app.util.isNetworkConnected
import app.util.isServiceRunning
import app.util.makeVisible
import app.util.runIfConnected
import app.util.setMargins
import app.util.showIfAttached
import app.util.showIfAttachedWithCallback

import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.source.local.entity.latest.Category
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryType
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithMovies
import com.fenlatro.torribex.data.source.local.entity.latest.Movie
import com.fenlatro.torribex.data.source.local.entity.latest.toMovieWithCategory
import com.fenlatro.torribex.ui.activity.PortraitVideoActivity
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivitySharedViewModel
import com.fenlatro.torribex.ui.main.UniversalLinkAction
import com.fenlatro.torribex.ui.survey.SurveyActivity
import com.fenlatro.torribex.utils.sync.SyncEventListener
import com.fenlatro.torribex.utils.sync.SyncService
import com.fenlatro.torribex.worker.FetchContentDeadZonesWorker
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.balloon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HomeFragment : ScopedFragment(), SyncEventListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView; getBinding throws while this is null.
     */
    private var binding: LocationSearchBinding? = null

    private lateinit var viewModel: HomeFragmentViewModel

    /**
     * Assigned only when the host context implements LoadingListener; otherwise showLoaderView and
     * clearAdapterItems do nothing.
     */
    private var listener: LoadingListener? = null

    lateinit var appHelper: LocationLiveData

    private val sharedViewModel: MainActivitySharedViewModel by activityViewModels()

    /**
     * Both balloons are built lazily on first access through featuredBalloonInstance or
     * locationBalloonInstance.
     */
    private val featuredBalloon: Lazy<Balloon> = balloon<FeaturedBalloonFactory>()

    private val locationBalloon: Lazy<Balloon> = balloon<LocationBalloonFactory>()

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created; the picked location is delivered to onLocationResult.
     */
    private val locationPermissionLauncher = registerForActivityResult(LocationPickContract(),::onLocationResult)

    /**
     * Lazy so mContext is not read until the decoration is first used, after the fragment is
     * attached.
     */
    private val defaultDecoration: RecyclerView.ItemDecoration by lazy {  ItemSpacingDecoration(mContext) }
    /**
     * Same spacing as the default decoration, plus extra space equal to mini_player_height;
     * updateDecoration selects it while SyncService is running.
     */
    private val miniPlayerDecoration: RecyclerView.ItemDecoration by lazy {
        ItemSpacingDecoration(
            mContext,
            mContext.resources.getDimension(R.dimen.mini_player_height).toInt()
        )
    }
    /**
     * Holds the decoration currently attached to the list, so updateDecoration can remove exactly
     * that one before adding the next; first set in setupRecyclerView.
     */
    private lateinit var recyclerViewDecoration: RecyclerView.ItemDecoration
    private var sliderAdapter: MovieSliderAdapter? = null
    private var adapter: ConcatAdapter? = null
    /**
     * Keyed by category id and kept across reloads; mutableMapOf keeps insertion order, which
     * showSpotlight relies on to pick the first category.
     */
    private val categoryAdapters = mutableMapOf<String, MovieCategoryAdapter>()

    /**
     * isActive is a one-time guard. The first call builds the list and click listeners and
     * requests a location; later calls request a location again only when forceUseUpdatedLocation
     * is true. Observers and the refresh listener are attached on every call.
     */
    private fun setupHome(forceUseUpdatedLocation:Boolean = false) {
        val setupDone = isActive
        if (!setupDone) {
            isActive = true
            setupRecyclerView()
            setupClickListeners()
        }
        if (!setupDone || forceUseUpdatedLocation) {
            requestLocation()
        }
        addStateObserver()
        setupRefreshListener()
    }

    /**
     * Needs both a network connection and a non-blank url; the url is passed to SurveyActivity
     * under "movieCompleteSurvey".
     */
    private fun openSurveyIfNeeded(movieElongatedUrl:String) {
        if(mContext.isNetworkConnected && movieElongatedUrl.isNotBlank()){
            val options = ActivityOptions.makeCustomAnimation(  mContext,
                R.anim.slide_in_up,
                R.anim.slide_down)
            val intent = Intent(mContext, SurveyActivity::class.java)
            intent.putExtra("movieCompleteSurvey", movieElongatedUrl)
            startActivity(intent, options.toBundle())
        }
    }

    /**
     * "isRefresh" is put only when it is true, while "movie" is always put and may be null. Any
     * exception thrown while building the bundle or navigating is caught, and the call then does
     * nothing.
     */
    private fun navigateToMovieDetail(movieId: String, isRefresh: Boolean = false, movieInfo: MovieInfo? = null) {
        try {
            val bundle = Bundle()
            bundle.putString("movieId", movieId)
            if (isRefresh) bundle.putBoolean("isRefresh", isRefresh)
            bundle.putParcelable("movie", movieInfo)
            findNavController()
                .navigate(R.id.action_home_to_detail, bundle)
        } catch (e: Exception) {

        }
    }

    /**
     * Blocked with a dialog while SyncService is running. Without a connection it shows the
     * internet-required dialog; otherwise it opens PortraitVideoActivity with the movie converted
     * by toMovieWithCategory.
     */
    private fun playTrailer(movie: Movie) {
        if(!isServiceRunning(SyncService::class.java)){
            if(mContext.isNetworkConnected){
                val options = ActivityOptions.makeCustomAnimation(  mContext,
                    R.anim.activity_enter_from_right,
                    R.anim.activity_scale_down)
                val intent = Intent(mContext, PortraitVideoActivity::class.java)
                intent.putExtra("item", movie.toMovieWithCategory())
                startActivity(intent, options.toBundle())
            }else{
                showIfAttached(mContext, getString(R.string.internet_is_required_heading_dialog),getString(R.string.internet_is_required_message_dialog))
            }
        }else{
            showIfAttached(mContext, mContext.getString(R.string.content_in_playing_heading_dialog), "")
        }
    }
    /**
     * With clearAll false, every child adapter except the slider is removed. With true, the slider
     * goes too. REMOVE_ALL_CATEGORIES uses true.
     */
    private fun refreshAdapterItems(clearAll: Boolean) {
        adapter?.adapters?.forEach { item ->
            if(sliderAdapter != item || clearAll){
                adapter?.removeAdapter(item)
            }
        }
    }

    /**
     * A refresh shows the shimmer before the reload; onLocationResult always passes true.
     */
    private fun handleLocation(location: Location, isRefresh: Boolean) {
        if (isRefresh) {
            showShimmer()
        }
        updateLocation(location)
    }


    private fun updateLocation(location: Location) {
        showLoaderView()
        viewModel.getCategoryWiseMovies(location)
    }

    /**
     * Signs out in the view model before opening the login screen. An exit animation of 0 means
     * the current screen leaves without animation.
     */
    private fun openLoginScreen() {
        viewModel.signOut()
        val options = ActivityOptions.makeCustomAnimation(
            mContext,
            R.anim.slide_in_up,
            0
        )
        val intent = Intent(context, NewLoginActivity::class.java)
        intent.apply {
            putExtra("Application:is_from_download", true)
            putExtra("NewLoginActivity/tokenExpire", true)
            addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS)
        }
        startActivity(intent, options.toBundle())

    }

    private fun setupClickListeners() {
        getBinding().searchButton.setOnClickListener(this::onSearchClicked)
        getBinding().locationButton.setOnClickListener(this::onLocationClicked)
    }

    private fun onSearchClicked(view: View) {
        sharedViewModel.changeBottomBarState(MainActivitySharedViewModel.BottomBarState.HIDE)
        findNavController()
            .navigate(R.id.action_homeScreenFragment_to_search_to_detail_nav)
    }

    /**
     * The picker opens only when SyncService is not running and the device is connected; the input
     * 1 is handed to LocationPickContract as is.
     */
    private fun onLocationClicked(view: View) {
        if ((isServiceRunning(SyncService::class.java).not())) {
            mContext.runIfConnected {
                locationPermissionLauncher.launch(1)
            }
        }else{
            showIfAttached(mContext,mContext.getString(R.string.content_in_playing_heading_dialog), "")
        }
    }

    /**
     * The intervals are in milliseconds (30 s normal, 5 s fastest). The request is stored in the
     * view model, and checkLocationSettings reads it back from there.
     */
    private fun buildLocationRequest(){
        val locationRequest = LocationRequest.create().apply {
            setInterval(30000)
            setFastestInterval(5000)
            setPriority(100)
        }

        viewModel.setLocationRequest(locationRequest)
    }

    private fun setupRefreshListener() {
        getBinding().swiperefresh.setOnRefreshListener {
            onRefresh()
        }
    }

    /**
     * With a connection the spinner stays on until swipeRefreshingLiveData emits false; without
     * one it is stopped at once and a dialog explains why.
     */
    private fun onRefresh() {
        if (mContext.isNetworkConnected) {
            getBinding().swiperefresh.isRefreshing = true
            fetchLocation()
        } else {
            getBinding().swiperefresh.isRefreshing = false
            showIfAttached(mContext, getString(R.string.internet_is_required_heading_dialog),getString(R.string.internet_is_required_message_dialog))
        }
    }

    /**
     * Pushes the toolbar below the status bar. The shimmer banner placeholder is made as tall as
     * the screen is wide, so on a 1080 px wide screen it is 1080 px square.
     */
    private fun setupRecyclerView() {

        getBinding().toolbarLayout.setMargins(0, getStatusBarHeight(), 0, 0)

        sliderAdapter = MovieSliderAdapter(activity as AppCompatActivity)
        getBinding().rootRecyclerview.setNestedScrollingEnabled(false)
        getBinding().rootRecyclerview.layoutManager = LinearLayoutManager(activity)

        recyclerViewDecoration = defaultDecoration
        getBinding().rootRecyclerview.addItemDecoration(recyclerViewDecoration)
        adapter = ConcatAdapter()

        getBinding().rootRecyclerview.adapter = adapter
        (getBinding().shimmerLayoutList.videoBanner.layoutParams as LinearLayout.LayoutParams).apply {
            height =  getScreenWidth()
            width = LinearLayout.LayoutParams.MATCH_PARENT
        }.also {
            getBinding().shimmerLayoutList.videoBanner.layoutParams = it
        }
    }

    /**
     * Every type gets a MovieCategoryAdapter. TRAILER wraps a TrailerAdapter that plays through
     * playTrailer and snaps page by page; every other type wraps a MoviePosterAdapter that opens
     * the detail screen.
     */
    private fun addCategory(category: Category, movies: List<Movie>) {
        val adapter = when (category.type) {
            CategoryType.TRENDING ->
                MovieCategoryAdapter(
                    mContext,
                    category.name,
                    MoviePosterAdapter(mContext as AppCompatActivity, this::navigateToMovieDetail)
                )

            CategoryType.FEATURED ->
                MovieCategoryAdapter(
                    mContext,
                    category.name,
                    MoviePosterAdapter(mContext as AppCompatActivity, this::navigateToMovieDetail)
                )

            CategoryType.TRAILER ->
                MovieCategoryAdapter(
                    mContext,
                    category.name,
                    TrailerAdapter(
                        mContext as AppCompatActivity,
                        getBinding().rootRecyclerview,
                        sharedViewModel,
                        ::playTrailer
                    ),
                    snapToPage = true
                )

            CategoryType.POSTER ->
                MovieCategoryAdapter(
                    mContext,
                    category.name,
                    MoviePosterAdapter(
                        mContext as AppCompatActivity,
                        this::navigateToMovieDetail
                    )
                )

            CategoryType.REEL_POSTER ->
                MovieCategoryAdapter(
                    mContext,
                    category.name,
                    MoviePosterAdapter(
                        mContext as AppCompatActivity, this::navigateToMovieDetail
                    )
                )

            CategoryType.UNKNOWN ->
                MovieCategoryAdapter(
                    mContext,
                    category.name,
                    MoviePosterAdapter(mContext as AppCompatActivity, this::navigateToMovieDetail)
                )
        }
        // An id seen before keeps its existing adapter, and the one just built above is dropped.
        // Only its name and movies are replaced, and it goes back into the outer adapter only when
        // showCategories took it out, so a repeated category is never added there twice.
        categoryAdapters[category.id] = categoryAdapters[category.id] ?: adapter
        // map returns a new list, so the adapter never holds the caller's list object.
        categoryAdapters[category.id]?.updateCategory(category.name, movies.map { it })
        val isAlreadyExits = this.adapter?.adapters?.contains(categoryAdapters[category.id]!!) == true
        if (!isAlreadyExits) {
            this.adapter?.addAdapter(categoryAdapters[category.id]!!)
        }
    }


    /**
     * result.first lists the categories to show and result.second lists the category ids to take
     * out. The slider is always removed first and goes back in at position 0 only when a FEATURED
     * category is present. Example: ([FEATURED, TRENDING "a"], ["b"]) removes the slider and "b",
     * puts the slider back first, then appends "a" unless it is already shown. Categories that are
     * kept stay where they were.
     */
    private fun showCategories(result: Pair<List<CategoryWithMovies>, List<String>>) {

        if (sliderAdapter != null && adapter != null) {
            adapter?.removeAdapter(sliderAdapter!!)
        }

        result.second.forEach {
            if(adapter != null && categoryAdapters[it] != null){
                adapter?.removeAdapter(categoryAdapters[it] !!)
            }
        }
        result.first.forEach {
            when (it.category.type) {
                CategoryType.FEATURED -> {
                    if (sliderAdapter != null && adapter != null) {
                        adapter?.addAdapter(0, sliderAdapter !!)
                    }
                    sliderAdapter?.replaceItems(it.movies.map { it.toMovieData() })
                }
                else -> {
                    getBinding().rootRecyclerview.makeVisible()
                    this.addCategory(it.category, it.movies)

                }
            }

        }
        showSpotlightOnce()
    }


    /**
     * Returns quietly if the view is gone. A blank actionText hides the button; otherwise the
     * button retries by fetching the location again.
     */
    private fun showNoData(title: String, message: String, actionText: String) {
        if (binding == null) return
        getBinding().noDataView.makeVisible()
        getBinding().noDataHeading.text = title
        getBinding().noDataSubHeading.text = message
        if (actionText.isNotBlank()) {
            getBinding().refreshButton.makeVisible()
            getBinding().refreshButton.text = actionText
            getBinding().refreshButton.isClickable
            getBinding().refreshButton.isFocusable
            getBinding().refreshButton.setOnClickListener(this::onRetryClicked)
        } else {
            getBinding().refreshButton.hide()
        }
    }

    private fun onRetryClicked(view: View) {
        fetchLocation()
    }

    /**
     * Hides the list while the placeholder animates; hideShimmer below reverses all three steps.
     */
    private fun showShimmer() {
        if (binding == null) return
        getBinding().shimmerLayoutList.shimmerContainer.startShimmer()
        getBinding().rootRecyclerview.hide()
        getBinding().shimmerLayoutList.root.makeVisible()
    }

    private fun hideShimmer() {
        if (binding == null) return
        getBinding().rootRecyclerview.makeVisible()
        getBinding().shimmerLayoutList.root.hide()
        getBinding().shimmerLayoutList.shimmerContainer.stopShimmer()
    }


    /**
     * With GPS off, the dialog's button starts the settings check, and the location is fetched
     * only after onActivityResult reports success.
     */
    private fun requestLocation() {
        if (mContext.isGpsEnabled) {
            fetchLocation()
        } else {
            showIfAttachedWithCallback(mContext,
                getString(R.string.gps_required_heading_dialog),
                getString(R.string.gps_required_message_dialog)){ dialog ->
                dialog.dismiss()
                checkLocationSettings()
            }
        }
    }

    /**
     * The LiveData observers and both flow collectors are tied to viewLifecycleOwner, so they stop
     * when the view is destroyed. A false value on swipeRefreshingLiveData hides the host loader,
     * stops the spinner and hides the shimmer together.
     */
    private fun addStateObserver() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                this.showShimmer()
            } else {
                this.hideShimmer()
            }
        }

        viewModel.swipeRefreshingLiveData.observe(viewLifecycleOwner) { showLoader ->
            if (showLoader) {
                this.showLoaderView()
            } else {
                this.clearAdapterItems()
                getBinding().swiperefresh.isRefreshing = false
                this.hideShimmer()
            }
        }

        // null category data is ignored and leaves the current list and no-data view as they are.
        viewModel.categoryWiseMoviesLiveData.observe(viewLifecycleOwner){
            if(it != null){
                getBinding().noDataView.hide()
                showCategories(it)
            }
        }

        // Maps each view model status to a UI reaction; any other StatusMarker value is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateResultEventFlow.collect{ it ->
                when (it) {
                    StatusMarker.NO_DATA_EVENT -> {
                        showNoData(
                            "No movies found",
                            "No movies found at this moment",
                            "Refresh"
                        )
                    }
                    StatusMarker.TOKEN_EXPIRE -> {
                        openLoginScreen()
                    }
                    StatusMarker.ERROR -> {
                        showNoData(
                            "Something went wrong",
                            "Please try again later",
                            "Refresh"
                        )
                    }
                    StatusMarker.REMOVE_ALL_CATEGORIES -> {
                        refreshAdapterItems(true)
                    }
                    else -> {}
                }
            }
        }
        // Universal link events

        viewLifecycleOwner.lifecycleScope.launch {
            // Only HANDLE_UNIVERSAL_LINK is acted on; the link itself is read from the shared view
            // model.
            sharedViewModel.mainUiEventsFlow.collect { it ->
                if(it == UniversalLinkAction.HANDLE_UNIVERSAL_LINK) {
                    handleUniversalLink()
                }
            }
        }
    }

    /**
     * The two query parameters are handled independently, so one link can open both the survey and
     * the detail screen. Example: movie_id=42 navigates with "42", while movie_id=abc or a missing
     * parameter gives 0 and is skipped.
     */
    private fun handleUniversalLink() {
        val uri: Uri? = sharedViewModel.getUniversalLinkUri()
        val url = uri?.getQueryParameter("url") ?: ""
        if (URLUtil.isValidUrl(url)) {
            openSurveyIfNeeded(url)
        }
        val movieId = uri?.getQueryParameter("movie_id")?.toIntOrNull() ?: 0
        if (movieId != 0) {
            navigateToMovieDetail(movieId.toString())
        }
    }

    /**
     * Runs from onResume and returns until setupRecyclerView has set the decoration. The current
     * decoration is always removed before one is added, so only one is attached even when the
     * state has not changed.
     */
    private fun updateDecoration() {
        if (!::recyclerViewDecoration.isInitialized) return
        if (isServiceRunning(SyncService::class.java)) {
            if (binding == null) return
            getBinding().rootRecyclerview.removeItemDecoration(recyclerViewDecoration)
            recyclerViewDecoration = miniPlayerDecoration

        } else {
            if (binding == null) return
            getBinding().rootRecyclerview.removeItemDecoration(recyclerViewDecoration)
            recyclerViewDecoration = defaultDecoration
        }


        getBinding().rootRecyclerview.addItemDecoration(recyclerViewDecoration)
    }

    /**
     * Builds the request first, so getLocationRequest normally returns it. When the check fails
     * with a resolvable error, the system settings dialog is shown. The listeners are scoped to
     * the activity, so the Tasks API drops them when it stops.
     */
    private fun checkLocationSettings() {
        buildLocationRequest()

        val request = viewModel.getLocationRequest() ?: return
        val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
        val client = LocationServices.getSettingsClient(mContext)
        val task = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener(mContext as Activity) {
                Log.e("TAG", "onSuccess: ")
        }
        task.addOnFailureListener(mContext as Activity) { exception ->
            if (exception is ResolvableApiException) {
                try {
                    // Started from this fragment, so the result arrives in its onActivityResult
                    // with request code 123
                    startIntentSenderForResult(exception.resolution.intentSender, 123, null, 0, 0, 0, null)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }

    }

    /**
     * Each call adds an observer. Results without a location are skipped and observing continues.
     * The first non-null location is saved as both the last and the selected location, starts the
     * movie load and a one-time FetchContentDeadZonesWorker, then removes this owner's observers
     * so later updates trigger no further reloads.
     */
    private fun fetchLocation() {
        showLoaderView()
        viewModel.getLocationLiveData().observe(viewLifecycleOwner) { result ->
            val location: Location? = result.second
            if (location != null) {
                PreferenceStore.saveLocation(mContext, location.latitude, location.longitude)
                PreferenceStore.saveSelectedLocation(mContext, location.latitude, location.longitude)
                viewModel.getCategoryWiseMovies(location)
                val deadZonesRequest = OneTimeWorkRequest.Builder(FetchContentDeadZonesWorker::class.java).build()
                WorkManager.getInstance(mContext).enqueue(deadZonesRequest)
                viewModel.getLocationLiveData().removeObservers(viewLifecycleOwner)
            }
        }
    }

    /**
     * Throws a NullPointerException outside the view's lifetime; callers that may run then check
     * binding first.
     */
    private fun getBinding() = binding!!

    private val featuredBalloonInstance:Balloon
        get() = featuredBalloon.value

    private val locationBalloonInstance:Balloon
        get() = locationBalloon.value

    /**
     * No action is taken on sync events here; the three callbacks only satisfy SyncEventListener.
     */
    override fun onSyncError(contentId: String) {

    }

    override fun onSyncMessage(contentId: String) {

    }

    override fun onSyncResult(contentId: String, isEncrypted: Boolean) {

    }

    private fun showLocationBalloon() {
        featuredBalloonInstance.showAlignBottom(getBinding().locationButton, 0, 36)
    }

    /**
     * A null result means the picker returned no location, and nothing happens.
     */
    private fun onLocationResult(location: Location?) {
        handleLocation(location ?: return,  true)
    }

    /**
     * Shows at most once per stored preference flag. With no category adapters yet, a balloon is
     * anchored to the location button after it is laid out; otherwise showSpotlight runs on the
     * main dispatcher just before the list next draws.
     */
    private fun showSpotlightOnce() {
        if (PreferenceStore.getBooleanDefaultFalse(
                mContext,
                "@Application:home_spotlight_shown"
            )
        )
            return
        PreferenceStore.putBoolean(mContext, "@Application:home_spotlight_shown", true)
        if (binding == null) return
        if (categoryAdapters.isEmpty() || categoryAdapters.isEmpty()) {
            try {
                getBinding().locationButton.post { showLocationBalloon() }
            }catch (ex:Exception){

            }


        } else {

            getBinding().rootRecyclerview.doOnPreDraw {
                try {
                    launch(Dispatchers.Main) {
                        showSpotlight()
                    }
                }catch (ex:Exception){

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 123 is the request code passed to startIntentSenderForResult in checkLocationSettings. A
        // successful resolution means GPS is on, so fetching the location starts again.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                fetchLocation()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(mContext, "GPS Is Required", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The listener is kept only when the host implements LoadingListener; nothing else is done
     * with the context here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoadingListener) {
            listener = context
        }
    }

    /**
     * The view model is scoped to this fragment and assigned here, so it exists before
     * onViewCreated and the observers use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val homeViewModel: HomeFragmentViewModel by viewModels()
        viewModel = homeViewModel
        return inflate(inflater, container, savedInstanceState, R.layout.new_home_fragment_layout)!!
    }

    /**
     * Dropping the binding here makes the binding == null guards stop late callbacks from touching
     * the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only hides the host loader through listener.
     */
    fun clearAdapterItems() {
        listener?.hideLoader()
    }

    fun showLoaderView() {
        listener?.showLoader()
    }

    /**
     * The bottom bar is shown again when leaving this screen.
     */
    override fun onPause() {
        super.onPause()
        sharedViewModel.showBottomBar()
    }

    /**
     * Sets the bar state to SHOW and then calls hideBottomBar, in that order. The decoration is
     * refreshed because SyncService may have started or stopped while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        sharedViewModel.changeBottomBarState(MainActivitySharedViewModel.BottomBarState.SHOW)
        sharedViewModel.hideBottomBar()
        updateDecoration()
    }

    /**
     * The binding is set first, since everything after uses getBinding. A pending movieInfo from
     * the shared view model is cleared so it opens only once, then the detail screen opens with
     * isRefresh true; in that case setupHome is not run for this view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LocationSearchBinding.bind(view)

        val movieInfo = sharedViewModel.movieInfo

        if (movieInfo != null) {

            try {
                val linkedMovieId = movieInfo.movieId
                sharedViewModel.clearMovieInfo()
                launch {
                    if (linkedMovieId.isNullOrBlank().not()) {
                        navigateToMovieDetail(linkedMovieId !!, true, movieInfo)
                    }
                }

            } catch (ex: Exception) {

            }

        } else {
            setupHome()

        }
    }

    /**
     * Reached only when categoryAdapters is non-empty, which elementAt(0) requires. The first item
     * view is null if that row has not been laid out, and then only the featured balloon is shown.
     * When it exists, the location balloon is chained after the featured one and anchored to that
     * item.
     */
    private fun showSpotlight() {
        if (binding == null) return
        val adapter = categoryAdapters[categoryAdapters.keys.elementAt(0)] as MovieCategoryAdapter
        val firstItemView = adapter.innerAdapter.recyclerView?.findViewHolderForAdapterPosition(0)?.itemView
        getBinding().locationButton.post {
            featuredBalloonInstance.showAlignBottom(getBinding().locationButton, 0, 36)
            firstItemView?.doOnPreDraw { itemView ->
                featuredBalloonInstance.relayShowAlignBottom(locationBalloonInstance, itemView, 0, 36)
            }
        }
    }
}
