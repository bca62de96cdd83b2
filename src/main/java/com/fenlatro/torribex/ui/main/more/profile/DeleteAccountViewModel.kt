/*
 * Holds an AppRepository for account deletion but declares no members.
 */
package com.fenlatro.torribex.ui.main.more.profile

import androidx.lifecycle.ViewModel
import app.repository.impl.AppRepository

class DeleteAccountViewModel(private val repository: AppRepository) : ViewModel() {

}
