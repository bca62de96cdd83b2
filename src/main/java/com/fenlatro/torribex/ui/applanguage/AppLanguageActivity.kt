/*
 * Shows the list of selectable app languages, saves the picked one and restarts the app in it. On
 * Android 13 and above the current choice comes from AppCompatDelegate's application locales; on
 * older versions it comes from the view model's stored language. Tapping an entry through the
 * click listener starts a location-settings check whose system dialog reports back through
 * onActivityResult. Applying a language saves it through the view model, moves the push topic
 * subscription from the old language to the new one, reports the topic to the server and
 * relaunches MainActivity.
 */
package com.fenlatro.torribex.ui.applanguage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AppLanguageBinding
import app.util.AppLogger
import app.util.hide
import app.util.makeVisible
import com.fenlatro.torribex.ui.common.SafeLocaleActivity
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.createLocationRequest
import app.util.getAppContext
import app.util.setStatusBarColor
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.main.MainActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Passed to each LanguageAdapter as gpsLocationInterface, so adapter clicks reach onLanguageClick
 * here.
 */
class AppLanguageActivity : AppLanguageActivityBase(),LanguageAdapter.OnLanguageClickListener {

    private val viewModel : AppLanguageViewModel by viewModels()
    private lateinit var binding: AppLanguageBinding
    /**
     * Passed to startResolutionForResult and matched again in onActivityResult to recognise the
     * location-settings dialog's answer.
     */
    private val gpsRequestCode= 1234
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Only a cancelled location dialog triggers the alert; an accepted one or any other request
     * code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == gpsRequestCode && resultCode == Activity.RESULT_CANCELED){
            AppUtils.instance.showAlert(this, getString(R.string.gps_required_heading_dialog), getString(R.string.gps_required_message_dialog))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so edge-to-edge display is set before the window content is
        // created.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = AppLanguageBinding.inflate(layoutInflater)
        val view = binding.root
        // The enter transition is set before setContentView so the slide-in from the end edge runs
        // when the window first appears.
        window.enterTransition = Slide(Gravity.END).apply {
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        }
        setContentView(view)
        registerBackCallback()
        setStatusBarColor(R.color.app_background)
        binding. languageRecyclerView.layoutManager = LinearLayoutManager(this)
        // Below Android 13 the per-app locale API isn't used, so the stored preference drives the
        // selection instead.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Android 13 & above
            setupAppLocaleAdapter()
        } else {
            // Android 12 & below
            observeLanguageList()
        }

        binding.backButton.setOnClickListener {
            onCloseClicked(it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun registerBackCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling the callback first means a second back press during the exit animation
                // is not handled by this callback again.
                isEnabled = false

                window.exitTransition = Slide(Gravity.END).apply {
                    duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                }

                finishAfterTransition()
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun setupAppLocaleAdapter(){

        //   Preferred Language

        val locale = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        AppLogger.debug("getLanguage", "language -> $locale")


        // An empty tag list, or the literal "none", counts as no choice, so English is
        // preselected; for example "" becomes "en", while "ta" stays "ta".
        var selectedLanguageTag = if(locale == "none" || locale == "") "en" else locale
        // The trailing lambda receives the tapped locale and the currently subscribed topic and
        // applies the change at once.
        val adapter = LanguageAdapter(
            context = this,
            languageList = viewModel.getLanguages(),
            locale = selectedLanguageTag,
            gpsLocationInterface = this
        ){ selectedLocale, subscribedTopic ->
            // Save the language when changed
            applyLanguageChange(selectedLocale,subscribedTopic)
        }
        binding. languageRecyclerView.adapter = adapter
    }

    private fun observeLanguageList(){
        // Every new stored value builds a fresh adapter, so the checked row follows later saves; a
        // stored "none" shows as English.
        viewModel.selectedLanguage.observe(this, Observer { locale ->

            val selectedLanguage = if(locale == "none") "en" else locale
            val adapter = LanguageAdapter(
                context = this,
                languageList = viewModel.getLanguages(),
                locale = selectedLanguage,
                gpsLocationInterface = this
            ){ selectedLocale, subscribedTopic ->
                applyLanguageChange(selectedLocale,subscribedTopic)
            }
            binding. languageRecyclerView.adapter = adapter
        })
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    /**
     * Asks the settings client whether the device meets the request from createLocationRequest;
     * nothing happens on success, and failures go to onLocationSettingsFailed.
     */
    private fun requestLocationSettings() {

        val locationRequest = createLocationRequest()
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            // GPS + Location services are already enabled
        }

        task.addOnFailureListener { exception ->
            onLocationSettingsFailed(exception)
        }
    }

    /**
     * Other failure types are dropped without any message.
     */
    private fun onLocationSettingsFailed(exception: Exception){
        // Only resolvable failures can show the system dialog
        if (exception is ResolvableApiException) {
            exception.startResolutionForResult(this, gpsRequestCode)
        }
    }

    /**
     * Both arguments are unused here; a click only starts the location-settings check.
     */
    override fun onLanguageClick(locale: String,subscribedLang:String) {
        requestLocationSettings()
    }

    /**
     * The steps run in order without waiting: the save is started, the locale is applied, the
     * topics are updated, then the app restarts.
     */
    private fun applyLanguageChange(selectedLocale: String,subscribedLang: String) {

        // Save to repository / preferences
        viewModel.saveAppLanguage(selectedLocale)

        // Apply system locale override (for Android 13+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Setting application locales lets AppCompat recreate activities in the new language;
            // older versions rely on the saved preference alone.
            val localeList = LocaleListCompat.forLanguageTags(selectedLocale)
            AppCompatDelegate.setApplicationLocales(localeList)
        }

        // ⭐ Unsubscribe old topics + subscribe to new ones
        updateFcmTopics(selectedLocale,subscribedLang)

        // Navigate to Main (recreate app with updated locale)
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Closes every activity of this task below this one, so only the new MainActivity remains.
        finishAffinity()
    }

    private fun updateFcmTopics(selectedLocale: String,subscribedLang: String) {
        // Topics change only when the language differs; for example choosing "hi" while subscribed
        // to "en" subscribes "hi", unsubscribes "en" and stores "hi". Picking the same language
        // skips this but still reports to the server.
        if(selectedLocale != subscribedLang) {
            // ✅ Subscribe to new topics
            FirebaseMessaging.getInstance().subscribeToTopic(selectedLocale)
                .addOnCompleteListener { onTopicSubscribed(it) }

            // ✅ Unsubscribe from old topics
            FirebaseMessaging.getInstance().unsubscribeFromTopic(subscribedLang)
                .addOnCompleteListener { onTopicUnsubscribed(it) }

            // Same key that saveAppLanguage also writes.
            PreferenceStore.putString(getAppContext(),"user_language",selectedLocale)
        }

        /// Make an API call to save AppLanguage and relatedTopics in the server
        viewModel.updateNotificationTopics(selectedLocale)
    }

    private fun onTopicSubscribed(it: Task<Void>) {
    }

    private fun onTopicUnsubscribed(it: Task<Void>) {
    }


    /**
     * Part of the contract from AppLanguageActivityBase; these toggle the progress view in the
     * layout.
     */
    override fun showProgress() {
        binding.progressView.makeVisible()
    }

    override fun hideProgress() {
        binding.progressView.hide()
    }
}
