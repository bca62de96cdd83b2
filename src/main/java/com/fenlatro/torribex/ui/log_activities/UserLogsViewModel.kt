/*
 * Holds a saved-state handle and the app repository for the user logs screen, and defines no
 * behaviour.
 */
package com.fenlatro.torribex.ui.log_activities

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repository.impl.AppRepository

class UserLogsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: AppRepository
) : ViewModel()
