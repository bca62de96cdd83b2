/*
 * Runs the profile screen's user data work through a repository. signOut, running in
 * viewModelScope, clears sync files, the stored user and downloads, then resets or removes session
 * preferences, all on the IO dispatcher. updateProfile and requestAccountDeletion each put fields
 * into a JSONObject and sign them with buildSignedParams under an endpoint path. Each then turns
 * the repository's flow result into LiveData.
 */
package com.fenlatro.torribex.ui.main.more.profile

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.repository.impl.AppRepository
import app.util.PreferenceStore
import app.util.Result
import app.util.buildSignedParams
import app.util.getAppContext
import com.fenlatro.torribex.data.model.DecFetchContent
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.utils.sync.SyncFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

class AppProfileViewModel(private val repository: AppRepository): ViewModel() {

    /**
     * The Job is returned so callers can wait for or cancel the cleanup. It completes only after
     * the async child finishes, because that child belongs to the launch scope.
     */
    fun signOut(): Job = viewModelScope.launch {
        async(Dispatchers.IO) {
            SyncFileManager.clearDocumentsDir()
            repository.deleteUser()
            repository.deleteAllDownloads()
            // The refresh and login flags are set to explicit values, while most later keys are
            // removed, so reads after sign-out find those keys absent.
            PreferenceStore.putBoolean(getAppContext(),"@Application:refresh_more_tab",true)
            PreferenceStore.putBoolean(getAppContext(),"@Application:is_logged_in", false)
            PreferenceStore.putBoolean(getAppContext(),"@Application:is_logged_in", false)
            PreferenceStore.putBoolean(getAppContext(),"Application:automatic_start_download", false)
            PreferenceStore.putBoolean(getAppContext(),"Application:automatic_show_reward_ad", false)
            PreferenceStore.remove(getAppContext(),"SubscriptionData")
            PreferenceStore.remove(getAppContext(),"@Application:uuid")
            PreferenceStore.remove(getAppContext(),"@Application:uxs")
            PreferenceStore.remove(getAppContext(),"@Application:uxk")

            PreferenceStore.remove(getAppContext(),"@Application:token")

            PreferenceStore.putBoolean(getAppContext(),"referrerDetailsFetched",false)
            // The referrer keys are reset to false and an empty string rather than removed, so
            // both still exist but read as not fetched.
            PreferenceStore.putString(getAppContext(),"referrerDetails","")
            PreferenceStore.remove(getAppContext(), "@Application:influencerData")
        }
    }

    /**
     * The result is nullable, and callers must handle a missing user.
     */
    suspend fun getCurrentUser(): UserEntity? {
        return repository.getUser()
    }

    /**
     * Fields come from the entity passed in, not the stored user, so callers hand over an already
     * edited entity. The profile picture is not signed and goes to the repository on its own.
     */
    suspend fun updateProfile(user: UserEntity): LiveData<Result<String>> {
        val fields = JSONObject()
        PreferenceStore.getStringValue(getAppContext(), "user_language")

        fields.put("user_id", user.userId)

        fields.put("user_name", user.name)
        fields.put("user_email", user.email)
        fields.put("user_mobile", user.mobile)
        fields.put("country_code", user.countryCode)
        fields.put("user_lang", user.language)
        fields.put("user_lng", user.lng)
        fields.put("user_lat", user.lat)
        fields.put("req_type", user.reqType)

        fields.put("preferred_language", user.preferredLanguage)
        fields.put("dob", user.dateOfBirth)
        fields.put("gender", user.gender)

        Log.d("profile_picture",user.toString())

        // The fields are signed together with the endpoint path user/profile/update.
        val params = buildSignedParams(getAppContext(), fields, "user/profile/update")

        return repository.updateProfile(user.profilePicture, params!!).asLiveData()
    }

    /**
     * Only the reason goes into the fields; nothing in this method identifies the account.
     */
    suspend fun requestAccountDeletion(reason: String): LiveData<Result<DecFetchContent>> {
        val fields = JSONObject()

        fields.put("reason", reason)

        val params = buildSignedParams(getAppContext(), fields, "user/account/delete")

        // asLiveData starts collecting the repository flow only once the LiveData has an active
        // observer.
        return repository.deleteAccount(params!!).asLiveData()
    }
}
