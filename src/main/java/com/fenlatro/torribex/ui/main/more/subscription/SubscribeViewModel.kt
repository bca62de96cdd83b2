/*
 * Backs the subscription screen by holding the selected Play Billing product and offer token,
 * loading subscription FAQs, and verifying purchase tokens with the server. A verification builds
 * a JSON payload, signs it, and feeds it to the subscription use case. The use case's Resource
 * stream is mapped into SubscriptionState values on LiveData for the UI to observe. The
 * offer-token holder is shared state: changeCurrentOfferToken writes it, and so does
 * verifySubscriptionPurchase, so the value read afterwards is whichever write ran last.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.Resource
import app.interstitial.ui.UiError
import app.model.FaqModel
import app.subscription.SubscriberDetails
import app.repository.impl.AppRepository
import app.subscription.SubscriptionUseCase
import app.util.Result
import app.util.Result2
import app.util.AppUtils
import app.util.buildSignedParams
import app.util.getAndroidId
import app.util.getAppContext
import com.android.billingclient.api.ProductDetails
import com.fenlatro.torribex.data.source.local.entity.toFaqMode
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

class SubscribeViewModel(
    private val repository: AppRepository,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val myappContext: Context
) : ViewModel() {

    private val _subscriptionStateLiveData = MutableLiveData<SubscriptionState?>()
    val subscriptionStateLiveData: LiveData<SubscriptionState?> get() = _subscriptionStateLiveData

    private val _faqStateLiveData = MutableLiveData<Result2<List<FaqModel>>>()
    val faqStateLiveData: LiveData<Result2<List<FaqModel>>> get() = _faqStateLiveData

    private val _premiumSubProductWithProductDetails =
        MutableLiveData<ProductDetails>()
    val premiumSubProductWithProductDetails: LiveData<ProductDetails> get() = _premiumSubProductWithProductDetails

    val premiumSubProductWithProductDetailsValue get() = _premiumSubProductWithProductDetails.value


    /**
     * Starts as an empty string, so currentOfferTokenValue returns "" rather than null until a
     * token is set.
     */
    private val _currentOfferToken = MutableLiveData<String>("")
    private val currentOfferToken get() = _currentOfferToken
    val currentOfferTokenValue get() = currentOfferToken.value

    fun changeCurrentOfferToken(newOfferToken:String){
        // viewModelScope runs on the main dispatcher, which MutableLiveData.value assignment
        // requires.
        viewModelScope.launch {
            _currentOfferToken.value = newOfferToken
        }
    }

    /**
     * Parses the JSON text into SubscriberDetails and persists it through AppUtils; Gson throws on
     * malformed JSON, and this method does not catch it.
     */
    fun getDataFromNotification(x: String) {
        val fromJson = Gson().fromJson(x, SubscriberDetails::class.java)
        AppUtils.saveSubscription(fromJson)
    }


    /**
     * Collects the repository flow for as long as viewModelScope lives, so each emission replaces
     * the FAQ LiveData value.
     */
    fun getSubscriptionFaqs() = viewModelScope.launch {
        repository.fetchFaqsFlow().collect { result ->
            when (result) {
                is Result.Success -> {
                    // Keeps only entries whose categoryId is "2" and sorts them by order
                    // ascending; for example, orders 3 and 1 come out as 1, 3.
                    val list = result.data.filter { it.categoryId == "2" }
                        .sortedBy { it.order }
                        .map { it.toFaqMode() }
                    Result2.Success(list)
                        .let { _faqStateLiveData.value = it }
                }
                is Result.Error -> {
                    // An Empty result is shown as Loading, while ErrorCode leaves the previous FAQ
                    // state untouched.
                    result.exception
                        .let { Result2.Error(it) }
                        .let { _faqStateLiveData.value = it }
                }

                is Result.Empty ->
                    _faqStateLiveData.value = Result2.Loading

                is Result.ErrorCode -> Unit
            }
        }
    }

    /**
     * A null argument is ignored, so the previously set product stays in place.
     */
    fun setPremiumSubProductWithProductDetails(productDetails: ProductDetails?) {
        viewModelScope.launch {
            productDetails?.let {
                _premiumSubProductWithProductDetails.value = it
            }
        }
    }

    /**
     * Although declared suspend, this returns as soon as the inner coroutine is launched; the
     * verification continues in viewModelScope.
     */
    suspend fun verifySubscriptionPurchase(purchaseToken: String) {
        viewModelScope.launch {
            // Stores the purchase token in the offer-token holder, replacing any offer token
            // chosen earlier.
            _currentOfferToken.value = purchaseToken

            val jsonObject = JSONObject().apply {
                put("purchase_token", purchaseToken)
                put("device_id", getAndroidId())
                put("device_os", "and")
            }
            // The payload is signed for the verify-purchase endpoint path; a null or empty result
            // skips the request entirely and emits no state.
            val signedParams =
                buildSignedParams(getAppContext(), jsonObject, "iap/subscriptions/verify-purchase")
            Log.d("verifyPurchase", "vm -> ${signedParams}")

            if (!signedParams.isNullOrEmpty()) {
                // launchIn starts collection as a separate coroutine. Loading maps to isLoading.
                // Failure maps to a popup error whose code falls back to 200 and whose message
                // falls back to a generic text when errorInfo is null.
                subscriptionUseCase(payload = signedParams)
                    .onEach { state ->
                        when (state) {
                            is Resource.Loading -> _subscriptionStateLiveData.value =
                                SubscriptionState(
                                    isLoading = true,
                                    isDone = false
                                )



                            is Resource.Success -> {
                                Log.d("subscriptionData", "${state.data}")
                                // If the response carries no data, the state is set to null
                                // instead of a SubscriptionState.
                                _subscriptionStateLiveData.value = state.data?.let {
                                    SubscriptionState(

                                        isLoading = false,
                                        isDone = true,
                                        subscriptionData = it
                                    )
                                }
                                // Keep the toast state briefly, then clear the toast flag
                                delay(500)
                                // This second emission keeps the same data but turns isDone off,
                                // so observers see the done signal only once per success.
                                _subscriptionStateLiveData.value = state.data?.let {
                                    SubscriptionState(

                                        isLoading = false,
                                        isDone = false,
                                        subscriptionData = it
                                    )
                                }

                            }
                            is Resource.Failure -> {
                                ("Error" to "An Error has occurred").let { error ->
                                    _subscriptionStateLiveData.value = SubscriptionState(

                                        errorCode = state.errorInfo?.code ?: 200,
                                        errorMsg = state.errorInfo?.messages
                                            ?: "Something went wrong",
                                        errorInfo = UiError.PopupError(
                                        ),
                                        isLoading = false
                                    )
                                }
                            }

                            else -> Unit
                        }
                    }.launchIn(viewModelScope)
            }

        }
    }

}
