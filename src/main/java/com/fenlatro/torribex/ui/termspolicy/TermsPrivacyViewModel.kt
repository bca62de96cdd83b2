/*
 * Fetches the terms or privacy document as HTML text and exposes the outcome as LiveData for
 * TermsPrivacyActivity. loadDocument builds signed parameters for the matching endpoint path and
 * collects the repository's flow in viewModelScope. handleResult maps each emitted Result into a
 * Result2. The launched job is returned so a caller can cancel or join it, and it is cancelled
 * together with the view model.
 */
package com.fenlatro.torribex.ui.termspolicy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.repository.impl.AppRepository
import app.util.Result
import app.util.Result2
import app.util.buildSignedParams
import app.util.getAppContext
import javax.inject.Inject

class TermsPrivacyViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val repository: AppRepository
) : ViewModel() {

    /**
     * Written only here; it stays unset until the first emission, so observers see nothing before
     * then.
     */
    private val mutableState = MutableLiveData<Result2<String>>()
    val state: LiveData<Result2<String>> = mutableState


    /**
     * A null type launches a coroutine that does nothing. Each call starts a new collection, so
     * repeated calls can overlap and both write to state.
     */
    fun loadDocument(type: DocumentType?): Job {
        return viewModelScope.launch {
            when (type) {
                DocumentType.TERMS_OF_SERVICE -> {
                    val termsParams = buildSignedParams(
                        getAppContext(),
                        JSONObject(),
                        "get/misc/terms"
                    )

                    // If signing yields null or empty, no request is sent and state is never
                    // updated.
                    if (!termsParams.isNullOrEmpty()) {
                        repository.fetchTerms(
                            termsParams
                        ).collect {
                            handleResult(it)
                        }
                    }
                }
                DocumentType.PRIVACY_POLICY -> {
                    val policyParams = buildSignedParams(
                        getAppContext(),
                        JSONObject(),
                        "get/misc/privacy"
                    )

                    if (!policyParams.isNullOrEmpty()) {
                        repository.fetchPolicy(
                            policyParams
                        ).collect {
                            handleResult(it)
                        }
                    }
                }
                null -> {}
            }
        }
    }

    /**
     * Collection runs in viewModelScope on the main thread, so writing value directly is allowed
     * here.
     */
    private fun handleResult(result: Result<String>) {
        when (result) {
            is Result.Success<String> -> {
                mutableState.value = Result2.Success(result.data)
            }
            is Result.Error -> {
                mutableState.value = Result2.Error(result.exception)
            }
            Result.Empty -> {
                // An empty result is shown as loading, which is what makes the activity show its
                // progress bar.
                mutableState.value = Result2.Loading
            }
            else -> {}
        }
    }
}
