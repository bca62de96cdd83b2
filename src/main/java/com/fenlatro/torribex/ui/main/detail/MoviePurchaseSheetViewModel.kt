/*
 * Keeps the state of a movie purchase sheet and checks a Play Billing purchase against the
 * backend. The screen first hands in the product details with setPremiumMovieProductDetail. It
 * then passes each Purchase to verifySubscriptionPurchase. That method saves the purchase locally
 * and runs VerifyMovieUseCase with the stored product id. It turns each result into a status sent
 * through a channel, which the screen reads as purchaseStatusFlow. If no product detail was stored
 * before verification, no status is ever emitted.
 */
package com.fenlatro.torribex.ui.main.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.movie2.Resource
import app.repository.impl.AppRepository
import app.ui.VerifyMovieUseCase
import app.util.AppLogger
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource
import com.fenlatro.torribex.data.model.MoviePurchaseStatus
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesEntity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MoviePurchaseSheetViewModel(
    private val verifyMovieUseCase: VerifyMovieUseCase,
    private val repository: AppRepository,
    private val googlePlayPurchasesDataSource: GooglePlayPurchasesDataSource,
    ) : ViewModel() {


    /**
     * Reads the current user once when the view model is built. A missing user or a null userId is
     * stored as an empty string.
     */
    init {
        viewModelScope.launch {
            val userId = repository.getUser()?.userId ?: ""
            mutableUserId.value = userId
        }
    }


    private val mutablePremiumSubProductDetail = MutableLiveData<ProductDetails>()
    private val premiumSubProductDetail: LiveData<ProductDetails> = mutablePremiumSubProductDetail
    /**
     * A null detail is ignored, so an earlier product detail is kept rather than cleared.
     */
    fun setPremiumMovieProductDetail(detail: ProductDetails?) {
        viewModelScope.launch {
            detail?.let {
                mutablePremiumSubProductDetail.value = detail
            }
        }
    }

    private val mutableOfferToken = MutableLiveData("")
    fun changeCurrentOfferToken(token: String) {
        viewModelScope.launch {
            mutableOfferToken.value = token
        }
    }


    /**
     * Returns null until setPremiumMovieProductDetail has stored a value.
     * verifySubscriptionPurchase uses this to decide whether to verify at all.
     */
    fun getPremiumSubProductWithProductDetails(): ProductDetails? {
        return premiumSubProductDetail.value
    }

    /**
     * Created with no capacity, this is a rendezvous channel, and receiveAsFlow gives each pair to
     * only one collector. Statuses are consumed once and not replayed to later observers. The
     * Boolean is the loading flag.
     */
    private val channel = Channel<Pair<MoviePurchaseStatus, Boolean>>()
    val purchaseStatusFlow: Flow<Pair<MoviePurchaseStatus, Boolean>> = channel.receiveAsFlow()

    /**
     * send suspends until a collector takes the value, so each send runs in its own coroutine and
     * the caller returns at once.
     */
    private fun triggerMoviePurchaseChannel(
        status: MoviePurchaseStatus,
        isLoading: Boolean = false,
    ) = viewModelScope.launch {
        channel.send(status to isLoading)
    }

    /**
     * The result is the launched Job, so callers do not wait for the save or the verification to
     * finish.
     */
    suspend fun verifySubscriptionPurchase(
        purchase: Purchase,
        movieId: String,
    ) = viewModelScope.launch {
        try {
            // products.first() throws on an empty product list. That exception, like a failed
            // insert, is swallowed by the catch below. A missing account id is saved as an empty
            // string.
            val googlePlayPurchase = GooglePlayPurchasesEntity(
                purchase.purchaseToken,
                purchase.accountIdentifiers?.obfuscatedAccountId ?: "",
                purchase.products.first(),
                purchase.purchaseTime,
                purchase.purchaseState,
                purchase.isAcknowledged
            )

            googlePlayPurchasesDataSource.insertPurchase(googlePlayPurchase)
        } catch (ex: Exception) {
            // A failed local save does not stop the verification below
        }

        // When this is null the let block is skipped, and the collector gets no status for this
        // purchase.
        val gotPremiumSub = getPremiumSubProductWithProductDetails()

        gotPremiumSub?.let {
            verifyMovieUseCase(
                purchaseToken = purchase.purchaseToken,
                productId = gotPremiumSub.productId,
                movieId = movieId
            ).onEach { subscriptionResource ->
               when(subscriptionResource){
                   is Resource.ResourceError -> {
                        // An error is sent as NOT_PURCHASED with the loading flag true, while
                        // every success branch below sends false.
                        triggerMoviePurchaseChannel(
                            MoviePurchaseStatus.NOT_PURCHASED, true
                        )
                    }
                   is Resource.ResourceLoading -> {
                    } // Loading state is ignored
                   is Resource.ResourceSuccess -> {
                        // The backend status is passed on unchanged. For example, a PENDING result
                        // sends the pair (PENDING, false).
                        when (subscriptionResource.data.purchaseStatus) {
                            MoviePurchaseStatus.PURCHASED -> {
                                triggerMoviePurchaseChannel(MoviePurchaseStatus.PURCHASED, false)
                            }
                            MoviePurchaseStatus.NOT_PURCHASED -> {
                                triggerMoviePurchaseChannel(MoviePurchaseStatus.NOT_PURCHASED, false)
                            }
                            MoviePurchaseStatus.PENDING ->{
                                triggerMoviePurchaseChannel(
                                    MoviePurchaseStatus.PENDING,
                                    false
                                )
                            }
                            MoviePurchaseStatus.CANCELED -> {
                                triggerMoviePurchaseChannel(MoviePurchaseStatus.CANCELED,false)
                            }
                        }
                        AppLogger.debug("moviePurchase", "Success  ${subscriptionResource.data}")
                    }
               }

            }
                .launchIn(viewModelScope)
        }
    }


    private val mutableUserId = MutableLiveData("")
    private val userId:LiveData<String> = mutableUserId
    /**
     * Falls back to an empty string when the LiveData holds no value.
     */
    fun getCurrentUserId():String{
        return userId.value ?: ""
    }

}
