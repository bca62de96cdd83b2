/*
 * Loads the FAQ list for the user's saved language and exposes it to observers as LiveData. getFaq
 * resolves the language code, builds a signed request URL, then collects the repository's flow,
 * turning each emission into a Result2 state. Successful lists are sorted by their order field
 * before they are published.
 */
package com.fenlatro.torribex.ui.faq

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.impl.AppRepository
import app.util.PreferenceStore
import app.util.Result
import app.util.Result2
import app.util.buildSignedParams
import app.util.getAppContext
import com.fenlatro.torribex.data.source.local.entity.FAQ
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject

class FaqViewModel(
    private val stateHandle: SavedStateHandle,
    private val context: Context,
    private val repository: AppRepository
) : ViewModel() {

    private val _faqStateLiveData = MutableLiveData<Result2<List<FAQ>>>()

    val faqStateLiveData: LiveData<Result2<List<FAQ>>>
        get() = _faqStateLiveData

    fun getFaq() = viewModelScope.launch {
        // An unset or empty value falls back to "en", and "zh" is sent as "zh-Hant", so a stored
        // "zh" becomes "zh-Hant" while "fr" passes through unchanged.
        val savedLanguage = PreferenceStore.getStringValue(getAppContext(), "user_language")
            .let { language ->
                if (language.isNullOrEmpty()) "en" else language
            }
            .let { language ->
                if (language == "zh") "zh-Hant" else language
            }
        val payload = JSONObject().apply {
            put("language_id", savedLanguage)
        }
        val url = buildSignedParams(context, payload, "get/misc/faqs")

        // If no signed URL is built, nothing is posted, so observers keep their previous state.
        if (url.isNullOrEmpty()) {
            return@launch
        }

        repository.fetchFaqsAndCache(url).collect(object : FlowCollector<Result<List<FAQ>>> {
            override suspend fun emit(value: Result<List<FAQ>>) {
                // An Empty result is shown as Loading, and any result kind not matched here is
                // ignored.
                when (value) {
                    is Result.Success -> {
                        // The sort is ascending and stable, so entries with equal order keep the
                        // order the repository gave them.
                        _faqStateLiveData.value = Result2.Success(
                            value.data.sortedBy { it.order }
                        )
                    }
                    is Result.Error -> _faqStateLiveData.value = Result2.Error(value.exception)
                    is Result.Empty -> _faqStateLiveData.value = Result2.Loading
                    else -> {}
                }
            }
        })
    }
}
