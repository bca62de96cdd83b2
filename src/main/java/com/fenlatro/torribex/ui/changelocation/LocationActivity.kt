/*
 * Lets the user pick a location and hands it back to the caller as an OK result whose "location"
 * extra holds a Location. The location comes from one of three sources: a fresh device fix from
 * LocationLiveData, a geocoded search or recent-search entry, or the previously stored city shown
 * in the header. Typed text is debounced into network place predictions, and these share one
 * RecyclerView with recent searches. Coroutines run on the Main dispatcher under a SupervisorJob
 * that is created in onCreate and cancelled in onDestroy. The map camera is moved by whichever
 * finishes last: loading currentLocation or the map becoming ready.
 */
package com.fenlatro.torribex.ui.changelocation

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LocationMainBinding
import app.util.AppUtils
import app.util.LocationLiveData
import app.util.PrefsStore
import app.util.addScrollStopListener
import app.util.geocodeAddress
import app.util.getAppContext
import app.util.hide
import app.util.isGpsEnabled
import app.util.locationRequest
import app.util.makeVisible
import app.util.reverseGeocode
import app.util.runIfConnected
import app.util.textChangesFlow
import com.fenlatro.torribex.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationActivity :
    BaseLocationActivity(),
    OnMapReadyCallback,
    View.OnClickListener,
    CoroutineScope {

    private val viewModel: LocationActivityViewModel by viewModels()
    /**
     * Assigned in onCreate before any launch; because coroutineContext reads it on every access,
     * launching earlier would throw. The SupervisorJob keeps one failed child from cancelling the
     * others.
     */
    private lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private lateinit var binding: LocationMainBinding
    /**
     * Passed to startResolutionForResult and compared in onActivityResult to recognise the
     * settings dialog's outcome.
     */
    private var requestCode = 1234
    private lateinit var googleMap: GoogleMap
    /**
     * Must be assigned before a query passes the search filter; otherwise the exception thrown in
     * searchPlacesFromNetwork is turned into an empty result by catch.
     */
    lateinit var placeApiService: LocationHelper
    private var adapter: SearchResultAdapter? = null
    /**
     * Set only after reverse geocoding succeeds, and only its first component is displayed.
     */
    private lateinit var cityStateCountry: Triple<String, String, String?>
    /**
     * Shared by setSelectedCity, showCurrentLocationOnMap and the selected-city click; if it is
     * still null when that click happens, the result carries a null extra.
     */
    private var currentLocation: Location? = null

    /**
     * Recent searches and network predictions both pass through here, so each call replaces
     * whatever list is shown; a new layout manager is attached every time.
     */
    private fun showSearchResults(list: List<String>) {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter?.updateResults(list)
        binding.searchResultRecyclerView.apply {
            this.layoutManager = layoutManager
            visibility = View.VISIBLE
            adapter = this@LocationActivity.adapter
        }
    }

    /**
     * The first non-null fix is saved as both the device location and the selected location, and
     * the observer is removed so only one result is delivered. Null fixes are skipped, which
     * leaves the progress bar visible.
     */
    private fun fetchCurrentLocation() {
        binding.progressBar.makeVisible()
        val locationLiveData = LocationLiveData(this)
        locationLiveData.observe(this)  { (_, location) ->
            if (location != null) {
                PrefsStore.saveLocation(this, location.latitude, location.longitude)
                PrefsStore.saveSelectedLocation(this, location.latitude, location.longitude)
                locationLiveData.removeObservers(this)
                binding.progressBar.hide()
                val returnIntent = Intent()
                returnIntent.putExtra("location", location)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
        binding.progressBar.makeVisible()
    }

    /**
     * A null list is ignored, and an empty list hides the header but leaves any list already shown
     * in place.
     */
    private fun observeSearchSuggestions() {
        viewModel.getRecentLocationSearch()
        viewModel.locations.observe(this) { usersList ->
            usersList?.let {
                if (usersList.isNotEmpty()) {
                    binding.searchHeaderTitle.makeVisible()
                    showSearchResults(it)
                } else {
                    binding.searchHeaderTitle.hide()
                }
            }
        }
    }

    private fun setupGoogleMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * The query is stored as a recent search even when geocoding returns null; in that case the
     * activity stays open and the progress bar remains visible.
     */
    private fun onRecentLocationClicked(query: String) {
        launch {
            binding.progressBar.makeVisible()
            val latLngFromAddressJob = async(Dispatchers.IO) {
                geocodeAddress(query)
            }
            latLngFromAddressJob.await()
            val location = latLngFromAddressJob.await()
            viewModel.saveRecentLocationSearch(query)
            if (location != null) {
                PrefsStore.saveSelectedLocation(this@LocationActivity, location.latitude, location.longitude)
                val loc = Location("")
                loc.latitude = location.latitude
                loc.longitude = location.longitude
                val returnIntent = Intent()
                returnIntent.putExtra("location", loc)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    /**
     * Cold flow: the network call runs only when flatMapLatest collects it, and it emits one list
     * of prediction descriptions.
     */
    private fun searchPlacesFromNetwork(query: String) = flow {
        val predictions = placeApiService.searchPlaces(query).predictions

        val list = predictions.map { prediction ->
            prediction.description
        }
        emit(list)
    }

    /**
     * Chooses the location in order: the saved selected location; if its latitude is exactly 0.0,
     * or if it is null, the stored device location instead. For example, a selected location of
     * (0.0, 10.0) falls back to the device location. Any exception is swallowed, which leaves the
     * city text unchanged.
     */
    private fun setSelectedCity() {
        launch {
            try {
                currentLocation = PrefsStore.getSelectedLocation(this@LocationActivity)
                if (currentLocation != null) {
                    if(currentLocation?.latitude == 0.0) {
                        currentLocation = PrefsStore.getLocation(this@LocationActivity)
                    }
                } else {
                    currentLocation = PrefsStore.getLocation(this@LocationActivity)
                }
                showCurrentLocationOnMap()
                cityStateCountry = withContext(Dispatchers.IO) {
                    // A null location is geocoded as (0.0, 0.0).
                    reverseGeocode(currentLocation?.latitude ?: 0.0, currentLocation?.longitude ?: 0.0)
                }
                withContext(Dispatchers.Main) {
                    binding.selectedCityView.selectedCityText.text = cityStateCountry.first
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Queries must stay unchanged for 500 ms and be longer than 2 characters, so "abc" searches
     * but "ab" does not. Consecutive repeats are dropped. flatMapLatest cancels an in-flight
     * search when a newer query arrives, and a failed search shows an empty list.
     */
    private fun setUpPlacesSearchFlow() {
        launch {
            binding.searchAddressEditText.textChangesFlow()
                .debounce(500) // wait for 500ms of inactivity after the last keystroke.
                .filter { query ->
                    if (query.length > 2) {
                        // Because of flowOn, filter runs on Default, so the header change is
                        // launched on Main in the activity scope.
                        launch(Dispatchers.Main) {
                            binding.searchHeaderTitle.setText(R.string.search_result)
                        }
                        true
                    } else {
                        false
                    }
                }
                .distinctUntilChanged()
                .flatMapLatest { query ->
                    searchPlacesFromNetwork(query)
                        .catch { emit(emptyList()) }
                }
                .flowOn(Dispatchers.Default) // execute the complete flow on this dispatcher
                .collect { result ->
                    launch(Dispatchers.Main) {
                        // flowOn affects only the upstream, so collect already runs on Main; the
                        // extra launch only queues the update.
                        showSearchResults(result)
                    }
                }
        }
    }

    /**
     * On success a toast is shown. A resolvable failure opens the system dialog, whose answer
     * arrives in onActivityResult; other failures are ignored.
     */
    private fun requestLocationSettings() {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val locationSettingsClient = LocationServices.getSettingsClient(this)
        val task = locationSettingsClient.checkLocationSettings(builder.build())
        task.addOnSuccessListener {
            // Location settings are satisfied
            Toast.makeText(this, "GPS ON", Toast.LENGTH_SHORT).show()
        }
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                exception.startResolutionForResult(this@LocationActivity, requestCode)
            }
        }
    }

    /**
     * Called when the location is read and when the map is ready; whichever comes last moves the
     * camera.
     */
    private fun showCurrentLocationOnMap() {
        val location = currentLocation ?: return
        // The map may still be loading; in that case onMapReady calls this again later.
        if (::googleMap.isInitialized) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 13f)) // Adjust zoom level as needed
        }
    }

    /**
     * Turns off the toolbar and zoom buttons and applies the raw style. The camera is moved only
     * on the path where the style loads without an exception.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        this.googleMap.uiSettings?.isMapToolbarEnabled = false
        this.googleMap.uiSettings?.isZoomControlsEnabled = false
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
            // Set the camera to the provided location
            showCurrentLocationOnMap()
        } catch (e: Exception) {
            // Load the normal map style
            googleMap.setMapStyle(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes other than OK and CANCELED are ignored.
        if (requestCode == this.requestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    launch {
                        // Waits 500 ms after the user turns GPS on before requesting a fix.
                        delay(500)
                        fetchCurrentLocation()
                    }
                }

                RESULT_CANCELED -> {
                    AppUtils.showAlert(
                        this,
                        getString(R.string.gps_required_heading_dialog),
                        getString(R.string.gps_required_message_dialog)
                    )
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.activity_location_current_location_view -> {
                // All three actions that return a location first require connectivity. The
                // current-location action requests a fix if GPS is on, and otherwise asks for the
                // location settings to be changed.
                runIfConnected {
                    if (getAppContext().isGpsEnabled) {
                        fetchCurrentLocation()
                    } else {
                        requestLocationSettings()
                    }
                }
            }

            R.id.close_location -> {
                val returnIntent = Intent()
                // Cancelling returns an empty intent, so the caller gets no location extra.
                setResult(Activity.RESULT_CANCELED, returnIntent)
                finish()
            }

            R.id.selected_city_text -> {
                runIfConnected {
                    val returnIntent = Intent()
                    returnIntent.putExtra("location", currentLocation)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            }

            else -> {}
        }
    }

    /**
     * The order matters: the adapter must exist before the search flow and the recents observer
     * can show results. The map is set up last, and showCurrentLocationOnMap copes with either
     * finishing first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = LocationMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        job = SupervisorJob()
        binding.currentLocationView.root.setOnClickListener(this)
        binding.selectedCityView.selectedCityText.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        adapter = SearchResultAdapter(this::onRecentLocationClicked)
        setSelectedCity()
        setUpPlacesSearchFlow()
        observeSearchSuggestions()
        // Hides the keyboard once the result list stops scrolling.
        binding.searchResultRecyclerView.addScrollStopListener {
            AppUtils.hideKeyboard(this)
        }
        setupGoogleMap()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched here, including the search pipeline and any pending
        // geocode.
        job.cancel()
    }
}
