/*
 * Fetches the remote misc configuration and spreads its payload across preferences, in-memory
 * stores and the purchase database. doWork builds a JSON body from the device ID, OS tag, stored
 * referrer details and saved location, signs it and collects the repository flow. On a Success
 * result it saves languages, audio sync, subscription, referral, influencer, survey and ad flags,
 * and replaces the stored purchases. Update flags and splash screen JSON leave the collect lambda
 * through local variables and become the worker's output data.
 */
package com.fenlatro.torribex.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.repository.impl.AppRepository
import app.util.AppLogger
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.buildSignedParams
import app.util.getAndroidId
import app.util.getAppContext
import app.mapping.toMoviePurchaseEntity
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.data.model.toInfluencerData
import com.fenlatro.torribex.data.model.toSplashScreenData
import com.google.gson.Gson
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import store.DataSource

class MiscConfigWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    val repository: AppRepository,
    val moviePurchaseDataSource: MoviePurchaseDataSource,

    ) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result = coroutineScope {
        // These are the defaults returned when the request is skipped, fails or gives a
        // non-Success result: both flags false and an empty splash string.
        var isSkippable = false
        var isForceUpdate = false
        var movieCompleteSurvey: String = ""
        var splashScreen: String = ""
        try {
            // A missing referrer falls back to an empty string, so utm_tags is always sent.
            val referrerDetails = PreferenceStore.getStringValue(context, "referrerDetails") ?: ""
            val location = PreferenceStore.getLocation(context)
            val json = JSONObject()
            json.put("dev_id",getAndroidId())
            json.put("dev_os", "and")
            json.put("utm_tags", referrerDetails)
            json.put("lat", location.latitude)
            json.put("lng", location.longitude)

            Log.d("paramBody", json.toString())
            // If signing gives null or empty, no request is made and the worker still succeeds
            // with the defaults above.
            val updatedJson=buildSignedParams(context, json, "get/misc/config")
            if (!updatedJson.isNullOrEmpty()) {
                // collect suspends until the flow completes, so every emitted result is handled
                // before the output data is built. A later Success overwrites values set by an
                // earlier one.
                repository.fetchMiscConfig(updatedJson).collect { res ->
                    when (res) {
                        is app.util.Result.Success -> {
                            val data= res.data.payload
                            val list = data.preferredLanguages ?: emptyList()
                            DataSource.savePreferredLanguages(list)
                            // Audio sync is saved only when present, so a null keeps the old
                            // value.
                            data.syncAudio?.let { DataSource.saveSyncAudio(it) }

                            isSkippable = data.androidUpdateInfo.isSkippalble
                            isForceUpdate = data.androidUpdateInfo.isForceUpdate
                            movieCompleteSurvey = data.appSurvey

                            val referAFriend = data.referralUrl
                            val subscriberDto = data.subscriberDto
                            val influencerData = data.influencer
                            val splashScreenData = data.splashScreenDto
                            val gson = Gson()
                            // Gson serialises a null mapping result as the text "null", so a
                            // payload without influencer or splash data stores or returns that
                            // string.
                            val influencerString = gson.toJson(
                                influencerData?.toInfluencerData()
                            )
                             splashScreen = gson.toJson(
                                splashScreenData?.toSplashScreenData()
                            )

                            subscriberDto?.let {
                                AppUtils.saveSubscription(it)
                            }


                            PreferenceStore.putString(
                                context,
                                "@Application:show_refer_a_friend",
                                referAFriend
                            )
                            PreferenceStore.putString(
                                context,
                                "@Application:influencerData",
                                influencerString,
                            )

                            PreferenceStore.putString(
                                context,
                                "movieCompleteSurvey",
                                movieCompleteSurvey
                            )
                            val showBannerAd = data.showBannerAd

                            PreferenceStore.putBoolean(
                                getAppContext(),
                                "showBannerAd",
                                showBannerAd
                            )

                            val showNativeAd = data.showNativeAd

                            PreferenceStore.putBoolean(
                                getAppContext(),
                                " showNativeAd",
                                showNativeAd
                            )

                            // Purchases are cleared on every Success, before the null check below,
                            // so a payload without purchasedMovies leaves the table empty.
                            moviePurchaseDataSource.deleteAllPurchases()

                            // Then insert the fresh ones from 'purchasedMovies'
                            data.purchasedMovies?.let { movieDtos ->
                                val movieEntities = movieDtos.map { movieDto ->
                                    movieDto.toMoviePurchaseEntity()
                                }
                                moviePurchaseDataSource.insertAll(movieEntities)
                            }
                        }
                        // Empty and ErrorCode are ignored and Error is only logged. In all three
                        // cases the worker still reports success with whatever values were already
                        // set.
                        app.util.Result.Empty -> Unit
                        is app.util.Result.ErrorCode -> Unit
                        is app.util.Result.Error -> {
                            AppLogger.error("MiscConfigWorker","FAILED TO LOAD MISC ${res.exception.message}")
                        }
                    }
                }
            }

            // Observers must read these exact keys. force_update is named in a different style
            // from the other two.
            ListenableWorker.Result.success(workDataOf(
                "isSkippable" to isSkippable,
                "force_update" to isForceUpdate,
                "splashScreenData" to splashScreen,
            ))
        } catch (e: Exception) {
            // An exception thrown while building, signing, collecting or saving lands here.
            // failure carries no output data, so observers get none of the flags.
            ListenableWorker.Result.failure()
        }
    }
}
