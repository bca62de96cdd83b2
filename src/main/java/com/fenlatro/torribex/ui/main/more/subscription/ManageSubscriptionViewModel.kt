/*
 * Both suspend calls build the same signed device payload, run their use case and feed every
 * emitted Resource into one SubscriptionState LiveData. They keep the last successful
 * SubscriberData for showCancelSubscriptionSheet. If no payload can be built, the call returns
 * without posting any state. States are set through value, so collection must run on the main
 * thread.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.interstitial.ui.UiError
import app.model.SubscriberData
import app.state.Resource
import app.subscription.CancelSubscriptionUseCase
import app.subscription.FetchSubscriptionUseCase
import app.util.buildSignedParams
import app.util.getAndroidId
import app.util.getAppContext
import com.fenlatro.torribex.data.model.SubscriptionPlatform
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * The manage-subscription screen: the server's subscription details, and its cancellation. A
 * finished cancellation is reported as a PopupError state, which the screen shows as its
 * "cancelled" dialog.
 */
class ManageSubscriptionViewModel(
    private val fetchSubscriptionUseCase: FetchSubscriptionUseCase,
    private val cancelSubscriptionUseCase: CancelSubscriptionUseCase
) : ViewModel() {

    private val _subscriptionDetailsStateLiveData = MutableLiveData<SubscriptionState>()
    val subscriptionDetailsStateLiveData: LiveData<SubscriptionState> get() = _subscriptionDetailsStateLiveData

    /**
     * Posted on each showCancelSubscriptionSheet call, even when the platform is unchanged, since
     * LiveData does not skip equal values.
     */
    private val _cancelSheetType = MutableLiveData<SubscriptionPlatform>()
    val cancelSheetType: LiveData<SubscriptionPlatform> get() = _cancelSheetType

    /**
     * Only a successful emission sets this. Before any fetch it is null, so the sheet type falls
     * back to ANDROID.
     */
    private var subscriberData: SubscriberData? = null

    suspend fun fetchSubscriptionDetails() {
        val payload = signedParams("iap/subscriptions/detail") ?: return
        // The cancelled flag only decides whether a success also carries the PopupError marker.
        collect(fetchSubscriptionUseCase(payload), cancelled = false)
    }

    suspend fun cancelSubscription() {
        val payload = signedParams("iap/subscriptions/cancelled/google") ?: return
        collect(cancelSubscriptionUseCase(payload), cancelled = true)
    }

    /**
     * The sheet follows the platform the subscription was bought on (Android when not known).
     */
    fun showCancelSubscriptionSheet() {
        _cancelSheetType.value = subscriberData?.subscriptionFrom ?: SubscriptionPlatform.ANDROID
    }

    private fun signedParams(url: String): String? {
        val jsonObject = JSONObject().apply {
            put("device_id", getAndroidId())
            put("device_os", "and")
        }
        // An empty signed string is treated like null, so callers see a single failure case.
        return buildSignedParams(getAppContext(), jsonObject, url)?.takeIf { it.isNotEmpty() }
    }

    private suspend fun collect(flow: Flow<Resource<SubscriberData>>, cancelled: Boolean) {
        flow.collect { state ->
            when (state) {
                is Resource.Loading -> _subscriptionDetailsStateLiveData.value =
                    SubscriptionState(isLoading = true)

                is Resource.Success -> {
                    // A success from cancellation also refreshes the stored data, so the next
                    // sheet type follows what the server now reports.
                    subscriberData = state.data
                    _subscriptionDetailsStateLiveData.value = SubscriptionState(
                        subscriptionData = state.data,
                        errorInfo = if (cancelled) UiError.PopupError() else null
                    )
                }

                is Resource.Failure -> _subscriptionDetailsStateLiveData.value = SubscriptionState(
                    errorCode = state.errorInfo.code,
                    errorMsg = state.errorInfo.messages
                )
            }
        }
    }
}
