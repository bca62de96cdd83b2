/*
 * Gives the activity the repository's user lookup and permission update, and wraps the update's
 * result in a LiveData.
 */
package com.fenlatro.torribex.ui.main.more.userpermission

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.repository.impl.AppRepository
import com.fenlatro.torribex.data.source.local.entity.UserEntity

class AppPermissionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: AppRepository
): ViewModel() {

    fun getRepository(): AppRepository{
        return repository
    }

    suspend fun fetchUser():UserEntity?{
        return getRepository().getUser()
    }

   /**
    * The liveData builder runs the repository call once it is observed and emits its single
    * Boolean. Each call builds a separate LiveData.
    */
   fun updatePermission(payload:String):LiveData<Boolean> {
        return liveData {
            emit(getRepository().sendUserPermission(payload))
        }
    }
}
