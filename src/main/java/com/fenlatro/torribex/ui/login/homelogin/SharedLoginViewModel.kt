/*
 * Drives the login screens' network steps. Each entry point gathers the user's input, the stored
 * location, the device id and the referrer tags into a JSONObject. It signs that object with
 * buildSignedParams for one auth endpoint and hands the result to a use case or the repository.
 * The result flows are collected in viewModelScope and turned into LiveData states for sending an
 * OTP, verifying an OTP and social login, while a successful social login reports its
 * profile-complete flag through a SharedFlow. Calling setMovieInfo before verifyOtp or
 * authenticateSocial adds transaction details to those two requests.
 */
package com.fenlatro.torribex.ui.login.homelogin

import android.content.Intent
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.LoginOtpUseCase
import app.login.SocialLoginUseCase
import app.login.VerifyOtpUseCase
import app.repository.login.AuthRepository
import app.state.Resource as ApiResult
import user.SocialUserUiModel
import otp.OtpType as InputType
import app.util.LocationLiveData
import app.util.buildSignedParams
import app.util.getAndroidId
import app.util.appContext
import app.util.runBlock
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.model.SocialLoginModel
import com.fenlatro.torribex.data.model.toTransactionMovieParams
import com.google.gson.Gson
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import org.json.JSONObject
import app.util.PrefsStore

/**
 * Shared by the login screens so that state set on one screen, such as movieInfo or the permission
 * result, is still there when another screen calls in.
 */
class SharedLoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val socialLoginUseCase: SocialLoginUseCase,
    private val loginOtpUseCase: LoginOtpUseCase,
    private val verifyOtpUseCase: VerifyOtpUseCase,
    private val loginRepository: AuthRepository,
    private val _locLiveData: LocationLiveData
) : ViewModel() {

    /**
     * Created with no replay and no buffer, so an emit that happens while nothing is collecting is
     * dropped rather than stored for a later collector.
     */
    private val permissionEvents = MutableSharedFlow<Boolean>()
    val permissionEventsFlow = permissionEvents.asSharedFlow()

    //socialAuth state
    private val socialAuthStateMutable = MutableLiveData<LoginState>()
    private val socialAuthStateLive: LiveData<LoginState> = socialAuthStateMutable

    //permission state
    private val permissionComplete = MutableLiveData<Boolean>()
    private val permissionCompleteLive: LiveData<Boolean> = permissionComplete

    //loginresult state
    private val socialLoginResult = MutableLiveData<SocialLoginModel>()
    private val socialLoginResultLive: LiveData<SocialLoginModel> = socialLoginResult

    //opt sent state
    private val sentOtpState = MutableLiveData<Resource<Int>>()
    /**
     * Receives Loading, then either Failure or Success, from each sentOtp call whose parameters
     * could be signed.
     */
    val sentOtpStateLive: LiveData<Resource<Int>> = sentOtpState

    private val profileComplete = MutableLiveData<Boolean>()
    private val profileCompleteLive: LiveData<Boolean> = profileComplete

    //socialauth state
    private val socialAuthState = MutableLiveData<LoginState>()

    /**
     * Fed by verifyOtp; it stays unchanged when signing fails or a Success arrives without data.
     */
    private val verifyOtpState = MutableLiveData<Resource<SocialUserUiModel>>()

    //call to process result from activities
    private val activityResult = MutableLiveData<Triple<Int, Int, Intent?>>()
    private val activityResultLive: LiveData<Triple<Int, Int, Intent?>> = activityResult


    /**
     * Exposes the LiveData that authenticateSocial writes to, which is a different object from
     * socialAuthStateMutable.
     */
    fun getSocialAuthStateLive(): LiveData<LoginState> = socialAuthState

    fun getVerifyOtpStateLive(): LiveData<Resource<SocialUserUiModel>> = verifyOtpState

    private var movieInfo: MovieInfo? = null

    fun getPermissionCompleteLive() = permissionCompleteLive

    fun getLocLiveData() = _locLiveData

    /**
     * The value is replaced on each call, so an observer that attaches later sees only the most
     * recent result.
     */
    fun setActivityResult(result: Triple<Int, Int, Intent?>) {
        this.activityResult.value = result
    }

    fun setPermissionComplete(state: Boolean) {
        this.permissionComplete.value = state
    }

    /**
     * Stays set for the life of the ViewModel, so every later verifyOtp or authenticateSocial call
     * includes transaction_info until the ViewModel is cleared.
     */
    fun setMovieInfo(movieInfo: MovieInfo) {
        this.movieInfo = movieInfo
    }

    /**
     * Returns the launched Job at once; the outcome is reported only through sentOtpState.
     */
    suspend fun sentOtp(
        email: String? = null,
        mobile: String? = null,
        loc: Location,
        mode: String = "email",
        countryCode: String = ""
    ) = viewModelScope.launch {
        // Strips every plus sign, so "+44" becomes "44", and an empty code stays empty.
        val code = if (countryCode.contains("+")) {
            countryCode.replace("+", "")
        } else {
            countryCode
        }
        val jsonObj = JSONObject()
        jsonObj.put("mode", mode)
        email?.let {
            jsonObj.put("user_email", it)
        }
        mobile?.let {
            jsonObj.put("user_mobile", it)
        }
        // Sends the location saved in PrefsStore rather than the loc argument.
        val userLatLng = PrefsStore.getLocation(appContext)
        jsonObj.put("country_code", code)
        jsonObj.put("user_lat", userLatLng.latitude)
        jsonObj.put("user_long", userLatLng.longitude)
        jsonObj.put("dev_id", getAndroidId())
        jsonObj.put("dev_os", "and")

        val param = buildSignedParams(appContext, jsonObj, url = "auth/sendotp")
        // When signing yields null or an empty result, the request is dropped with no state
        // change, so observers never see Loading or Failure.
        if (param.isNullOrEmpty()) {
            return@launch
        }

        // The flow is collected in viewModelScope, on the main dispatcher, which lets the handlers
        // set LiveData values directly.
        loginOtpUseCase.invoke(param).onEach { result ->

            when (result) {
                is ApiResult.Failure -> {
                    // Falls back to code 400 and a generic message when the failure has no
                    // errorInfo; otherwise the server's code and messages replace both.
                    var errorPair = Pair(400, "An error has occurred")
                    result.errorInfo?.let {
                        errorPair = Pair(it.code, it.messages)
                    }
                    sentOtpState.value = Resource.Failure(errorPair)
                }
                is ApiResult.Loading -> {
                    sentOtpState.value = Resource.Loading
                }
                is ApiResult.Success -> {
                    // A Success whose data is null leaves the previous state in place.
                    result.data?.let {
                        sentOtpState.value = Resource.Success(it)
                    }
                }
            }

        }
            .launchIn(viewModelScope)
    }


    fun verifyOtp(
        inputValue: String?,
        inputType: Int?,
        countryCode: String,
        mode: String,
        otp: String
    ) = viewModelScope.launch {
        // An empty string is sent as utm_tags when no referrer details have been saved.
        val referrerDetails = PrefsStore.getStringValue(appContext, "referrerDetails") ?: ""
        val code = if (countryCode.contains("+")) {
            countryCode.replace("+", "")
        } else {
            countryCode
        }
        val jsonObj = JSONObject()
        jsonObj.put("mode", mode)
        // Only the phone and email type values add an identifier and req_type. A null or other
        // value sends just the mode, the OTP and the device fields.
        when (inputType) {
            InputType.phone.type -> {
                jsonObj.put("user_mobile", inputValue)
                // country_code goes only with phone input; email requests omit it.
                jsonObj.put("country_code", code)
                jsonObj.put("req_type", "ph")
            }
            InputType.email.type -> {
                jsonObj.put("user_email", inputValue)
                jsonObj.put("req_type", "em")
            }
        }
        jsonObj.put("otp", otp)

        val userLatLng = PrefsStore.getLocation(appContext)

        jsonObj.put("user_lat", userLatLng.latitude)
        jsonObj.put("user_long", userLatLng.longitude)
        jsonObj.put("dev_id", getAndroidId())
        jsonObj.put("dev_os", "and")
        jsonObj.put("utm_tags", referrerDetails)

        // The stored movie info is converted to its transaction form and serialised with Gson
        // inside runBlock before being added.
        movieInfo?.let {
            runBlock {
                jsonObj.put("transaction_info", Gson().toJson(it.toTransactionMovieParams()))
            }
        }

        val param = buildSignedParams(appContext, jsonObj, url = "auth/verifyotp")
        if (param.isNullOrEmpty()) {
            return@launch
        }

        verifyOtpUseCase.invoke(param).onEach { result ->

            when (result) {
                is ApiResult.Failure -> {
                    var errorPair = Pair(400, "An error has occurred")
                    result.errorInfo?.let {
                        errorPair = Pair(it.code, it.messages)
                    }
                    verifyOtpState.value = Resource.Failure(errorPair)
                }
                is ApiResult.Loading -> {
                    verifyOtpState.value = Resource.Loading
                }
                is ApiResult.Success -> {
                    result.data?.let {
                        verifyOtpState.value = Resource.Success(it)
                    }
                }
            }

        }
            .launchIn(viewModelScope)
    }

    /**
     * Unlike the other requests, this one runs in the caller's coroutine and returns the
     * repository's answer directly instead of going through LiveData.
     */
    suspend fun verifyNumber(
        purpose: String? = null,
        inputValue: String? = null,
        mobile: String? = null,
        countryCode: String = "",
        mode: String,
        otp: String?
    ): Boolean {
        var isVerified = false
        val code = if (countryCode.contains("+")) {
            countryCode.replace("+", "")
        } else {
            countryCode
        }
        val jsonObj = JSONObject()
        jsonObj.put("mode", mode)
        // The mobile number and country code are added together, and only when mobile is non-null;
        // req_type is always "ph".
        mobile?.let {
            jsonObj.put("user_mobile", it)
            jsonObj.put("country_code", code)
        }
        jsonObj.put("otp", otp)
        jsonObj.put("req_type", "ph")

        val param = buildSignedParams(appContext, jsonObj, url = "auth/verifynum")
        // Returns false without calling the repository when signing produces nothing.
        if (!param.isNullOrEmpty()) {
            return loginRepository.updateProfileNumber(param)

        }
        return isVerified
    }


    fun authenticateSocial(
        socialLoginModel: SocialLoginModel
    ) = viewModelScope.launch {
        val userLatLng = PrefsStore.getLocation(appContext)
        val utmSource = PrefsStore.getStringValue(appContext, "referrerDetails") ?: ""
        val jsonObj = JSONObject()
        // Social login always sends mode "email", whatever reqType the model carries.
        jsonObj.put("mode", "email")
        jsonObj.put("social_id", socialLoginModel.socialId)
        jsonObj.put("access_token", socialLoginModel.token)
        jsonObj.put("req_type", socialLoginModel.reqType)
        jsonObj.put("user_lat", userLatLng.latitude)
        jsonObj.put("user_long", userLatLng.longitude)
        jsonObj.put("user_name", socialLoginModel.fullName)
        jsonObj.put("user_email", socialLoginModel.email)
        jsonObj.put("profile_picture", socialLoginModel.profile_picture)
        jsonObj.put("dev_id", getAndroidId())
        jsonObj.put("dev_os", "and")
        jsonObj.put("utm_tags", utmSource)

        movieInfo?.let {
            runBlock {
                jsonObj.put("transaction_info", Gson().toJson(it.toTransactionMovieParams()))
            }
        }

        val param = buildSignedParams(appContext, jsonObj, url = "auth/social")
        if (param.isNullOrEmpty()) {
            return@launch
        }
        socialLoginUseCase.invoke(param).onEach { result ->

            when (result) {
                is ApiResult.Failure -> {
                    // The default title comes from the app's error string resource. A server
                    // message replaces both parts of the pair with the literal "Error" and that
                    // message, and a failure without a message keeps the default.
                    var errorPair = Pair(
                        appContext.getString(R.string.error),
                        "An error has occurred"
                    )
                    result.errorInfo?.let {
                        it.messages?.let { message ->
                            errorPair = Pair("Error", message)
                        }
                    }
                    socialAuthState.value = LoginState.Error(errorPair)
                }
                is ApiResult.Loading -> {
                    // Loading is reported as Idle, so the UI sees no separate in-progress state.
                    socialAuthState.value = LoginState.Idle
                }
                is ApiResult.Success -> {
                    // On success nothing is written to socialAuthState; the profile-complete flag
                    // is the only signal, and a Success with null data produces no signal at all.
                    result.data?.let { socialUserUiModel ->
                        socialUserUiModel.isProfileComplete
                        triggerPermissionCompleteResultEvent(socialUserUiModel.isProfileComplete)
                    }
                }
            }
        }
            .launchIn(viewModelScope)
    }


    /**
     * emit suspends, so it runs in its own launched coroutine to be callable from the
     * non-suspending flow handler.
     */
    private fun triggerPermissionCompleteResultEvent(status: Boolean) = viewModelScope.launch {
        this@SharedLoginViewModel.permissionEvents.emit(status)
    }

    fun getProfileCompleteLive(): LiveData<Boolean> {
        return profileCompleteLive
    }

    /**
     * Delegates straight to the repository and runs in the caller's coroutine.
     */
    suspend fun getProfileCompleteStatus() = loginRepository.getProfileCompleteStatus()

}
