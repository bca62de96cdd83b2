/*
 * Holds state shared across the main screen: bottom bar commands and visibility, the current
 * movie, a pending universal link and stored Play purchases. Bottom bar commands and link actions
 * travel through channels exposed as flows, while visibility is LiveData. Purchases are mapped to
 * entities and written through the purchases data source.
 */
package com.fenlatro.torribex.ui.main

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesEntity
import app.repository.impl.AppRepository
import app.util.AppLogger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MainActivitySharedViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: AppRepository,
    private val googlePlayPurchasesDataSource: GooglePlayPurchasesDataSource
) : ViewModel() {

    enum class BottomBarState {
        HIDE,
        SHOW
    }

    /**
     * Rendezvous channel: each send suspends until a collector takes the value, and receiveAsFlow
     * hands each value to only one collector.
     */
    private val _bottomBarState = Channel<BottomBarState>()
    val bottomBarState = _bottomBarState.receiveAsFlow()
    /**
     * Written by assigning value, so showBottomBar and hideBottomBar must be called on the main
     * thread.
     */
    private val _visibility = MutableLiveData<Boolean>()
    private var lastTitle: String = ""
    var bottomOffset = 110
    val visibility: LiveData<Boolean> = _visibility
    /**
     * Plain field, not observable: readers get whatever setMovieInfo last stored, or null before
     * any set and after clearMovieInfo.
     */
    private var _movieInfo: MovieInfo? = null
    val movieInfo: MovieInfo?
        get() = _movieInfo
    private val _universalLinkUri = MutableStateFlow<Uri?>(null)
    private val universalLinkUri: StateFlow<Uri?> = _universalLinkUri

    private val _mainUiEvents = Channel<UniversalLinkAction>()
    val mainUiEventsFlow: Flow<UniversalLinkAction> = _mainUiEvents.receiveAsFlow()


    /**
     * Sends from viewModelScope so callers need not suspend; with no collector, the launched job
     * waits until collection starts or the scope is cancelled.
     */
    fun changeBottomBarState(bottomBarState: BottomBarState) = viewModelScope.launch {
        _bottomBarState.send(bottomBarState)
    }

    fun getUniversalLinkUri() = universalLinkUri.value

    fun showBottomBar() {
        _visibility.value = true
    }

    fun hideBottomBar() {
        _visibility.value = false
    }

    fun setMovieInfo(data: MovieInfo) {
        _movieInfo = data
    }

    fun clearMovieInfo() {
        _movieInfo = null
    }

    suspend fun getDeadZones(mediaId: String) = repository.fetchDeadZones(mediaId)

    /**
     * Replaces all stored purchases with the given list. Entities are built before any row is
     * deleted, and an empty list leaves the table empty. Each purchase needs at least one product,
     * and only the first product is kept.
     */
    suspend fun storeGooglePlayPurchases(purchases: List<Purchase>) {
        try {
            val purchaseList = mutableListOf<GooglePlayPurchasesEntity>()

            purchases.forEach {
                AppLogger.debug("sdsdsd", it.toString())
                AppLogger.debug("sdsdsd", it.quantity.toString())
                purchaseList.add(
                    GooglePlayPurchasesEntity(
                        it.purchaseToken,
                        it.accountIdentifiers?.obfuscatedAccountId ?: "",
                        it.products.first(),
                        it.purchaseTime,
                        it.quantity,
                        it.isAcknowledged
                    )
                )
            }
            googlePlayPurchasesDataSource.deleteAllPurchases()
            googlePlayPurchasesDataSource.insertAll(purchaseList)
        } catch (e: Exception) {

        }
    }

    /**
     * Adds one purchase without clearing existing rows, using the same field mapping as
     * storeGooglePlayPurchases.
     */
    suspend fun storeSingleGooglePlayPurchases(purchase: Purchase) {
        try {
            purchase?.let {
                val purchaseEntity =
                    GooglePlayPurchasesEntity(
                        purchase.purchaseToken,
                        purchase.accountIdentifiers?.obfuscatedAccountId ?: "",
                        purchase.products.first(),
                        purchase.purchaseTime,
                        purchase.quantity,
                        purchase.isAcknowledged
                    )
                googlePlayPurchasesDataSource.insertPurchase(purchaseEntity)
            }
        } catch (e: Exception) {

        }
    }

    fun triggerMainUiStateResultEvent(event: UniversalLinkAction) = viewModelScope.launch {
        _mainUiEvents.send(event)
    }

    /**
     * The URI is stored before the event is sent, so a collector handling the action can already
     * read it through getUniversalLinkUri.
     */
    fun handleUniversalLink(uri: Uri?, handleUniversalLink: UniversalLinkAction) {
        _universalLinkUri.value = uri
        triggerMainUiStateResultEvent(handleUniversalLink)
    }
}
