/*
 * Relays permission results to whoever collects permissionEventsFlow. Each (requestCode,
 * resultCode) pair given to triggerPermissionResultEvent is sent into a channel from the view
 * model's scope and read back as a flow.
 */
package com.fenlatro.torribex.ui.permission

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.impl.AppRepository
import app.util.LocationLiveData
import app.util.PreferencesStore
import com.fenlatro.torribex.data.source.local.AppDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PermissionFragmentViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: AppRepository,
    private val _locLiveData: LocationLiveData,
    private val dataStorePref: PreferencesStore,
    private val appDataBase: AppDatabase
) : ViewModel() {

    /**
     * A default Channel has no buffer, so send suspends until a collector takes the pair, and
     * receiveAsFlow hands each pair to one collector only.
     */
    private val permissionEvents = Channel<Pair<Int, Int>>()
    val permissionEventsFlow = permissionEvents.receiveAsFlow()

    fun triggerPermissionResultEvent(requestCode: Int, resultCode: Int): Job =
        viewModelScope.launch { permissionEvents.send(Pair(requestCode, resultCode)) }
}
