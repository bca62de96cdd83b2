/*
 * Serves recent location searches to the screen. getRecentLocationSearch loads stored entries and
 * publishes their addresses in reverse order through `locations`. saveRecentLocationSearch
 * geocodes an address and stores it with its coordinates. Both run in viewModelScope, so the work
 * stops when the ViewModel is cleared.
 */
package com.fenlatro.torribex.ui.changelocation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.impl.AppRepository
import app.util.geocodeAddress
import com.fenlatro.torribex.data.source.local.entity.RecentLocationSearchEntity
import kotlinx.coroutines.launch

class LocationActivityViewModel(
    private val stateHandle: SavedStateHandle,
    private val repository: AppRepository
) : ViewModel() {

    private val _locations: MutableLiveData<List<String>> = MutableLiveData()
    val locations: LiveData<List<String>> = _locations

    fun getRecentLocationSearch() {
        viewModelScope.launch {
            val recentLocationSearches = repository.getRecentLocation()
            // A repository order of [A, B, C] is shown as [C, B, A].
            _locations.value = recentLocationSearches.map { it.address }.reversed()
        }
    }

    fun saveRecentLocationSearch(address: String) = viewModelScope.launch {
        // An address that geocodes to null is not saved, and no error is reported.
        geocodeAddress(address)?.let {
            val recentLocationSearchEntity = RecentLocationSearchEntity(address, it.latitude, it.longitude)
            repository.addRecentLocation(recentLocationSearchEntity)
        }
    }
}
