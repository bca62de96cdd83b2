/*
 * Backs the More screen by reading the stored user from the repository and, on sign-out, queuing a
 * one-time WorkManager job that runs DeleteAllDBTableWorker. The signOut call returns a Job
 * straight away, and the clearing itself happens later in the worker.
 */
package com.fenlatro.torribex.ui.main.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.worker.DeleteAllDBTableWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repository.impl.AppRepository
import app.util.getAppContext
import app.util.runInBackground

class MoreFragmentViewModel(
    private val savedStateHandle: SavedStateHandle,
    val repository: AppRepository,
    private val appDataBase: AppDatabase
) : ViewModel() {

    /**
     * The custom getter builds a new liveData block on every read, so each access runs its own
     * repository.getUser call.
     */
    val user: LiveData<UserEntity?>
        get() = liveData { emit(repository.getUser()) }

    private fun deleteLocalData() {
        runInBackground {
            val dbTable = OneTimeWorkRequest.Builder(DeleteAllDBTableWorker::class.java)
                .build()
            val workManager = WorkManager.getInstance(getAppContext())
            workManager.enqueue(dbTable)
        }
    }

    suspend fun fetchUser(): UserEntity? {
        return repository.getUser()
    }

    /**
     * Finishing the returned Job does not mean the tables are cleared, because that work belongs
     * to the enqueued worker.
     */
    fun signOut() = viewModelScope.launch {
        launch(Dispatchers.IO) { deleteLocalData() }
    }
}
