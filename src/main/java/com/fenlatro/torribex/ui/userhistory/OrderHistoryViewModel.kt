/*
 * Declares a ViewModel that holds a repository but defines no methods or state.
 */
package com.fenlatro.torribex.ui.userhistory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repository.impl.AppRepository

class OrderHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: AppRepository
) : ViewModel() {

}
