/*
 * Shows the user's watch history in a RecyclerView, with a full-screen progress view while loading
 * and an empty-state view when nothing comes back. onCreate inflates the layout, registers a back
 * callback and then starts a lifecycle-scoped coroutine. That coroutine suspends on
 * AppHistoryViewModel.getHistory and then replaces the progress view with either the empty view or
 * a HistoryAdapter. Closing takes two routes: the on-screen back button sets a slide exit
 * transition, while the dispatcher callback returns RESULT_OK before finishing after the
 * transition.
 */
package com.fenlatro.torribex.ui.userhistory

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiService
import app.databinding.HistoryBinding
import app.util.hide
import app.util.makeVisible
import app.util.setStatusBarColor
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.WatchHistory
import javax.inject.Inject
import kotlinx.coroutines.launch

class AppHistoryActivity : AppHistoryActivityBase() {
    /**
     * Created lazily on first access, which happens inside the coroutine started by initObservers.
     */
    private val viewModel: AppHistoryViewModel  by viewModels<AppHistoryViewModel>()
    private lateinit var binding: HistoryBinding
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    @Inject
    lateinit var bindingHelper: ApiService
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set up before super.onCreate and setContentView, so the window is
        // configured before any content is attached.
        this.enableEdgeToEdge();

        super.onCreate(savedInstanceState)
        binding = HistoryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // This must run in onCreate, because onDestroy reads the lateinit callback field and would
        // throw if it were never set.
        registerBackCallback()
        setStatusBarColor(R.color.app_background)
        binding.backButton.setOnClickListener { onCloseClicked(it) }
        initObservers()
    }
    private fun initObservers() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a slow fetch
        // cannot touch the binding afterwards.
        lifecycleScope.launch {
            binding.fullScreenProgress.makeVisible()
            // getHistory returns an empty list on any exception, so a failed request ends in the
            // no-history branch below.
            var watchList = viewModel.getHistory()
            var onDemandWatchList = ArrayList<WatchHistory>()
            if (watchList.isNotEmpty())
            {
                watchList.forEach { movies ->
                    if (movies.syncStatus == 1){
                        onDemandWatchList.add(movies)

                    }
                }
            }

            binding.fullScreenProgress.hide()
            if(watchList.isEmpty()) {
                binding.noHistoryView.makeVisible()
            }else {
                binding.noHistoryView.hide()
                // A new layout manager and adapter are attached here, once per onCreate, only when
                // there is data.
                binding.historyRecyclerView.layoutManager = LinearLayoutManager(this@AppHistoryActivity)
                val historyAdapter = HistoryAdapter(this@AppHistoryActivity)
                if (watchList.isNotEmpty()) {
                    historyAdapter.submitList(watchList)
                }
                binding.historyRecyclerView.adapter = historyAdapter
            }

        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
                R.anim.activity_scale_up,
                R.anim.activity_exit_out_right
        )
    }

    private fun onCloseClicked(v: View) {
        closeWithExitTransition()
        ActivityCompat.finishAfterTransition(this)
    }
    private fun registerBackCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The returned Intent has no extras, so the caller learns only that the result is
                // RESULT_OK.
                val returnIntent = Intent()
                setResult(RESULT_OK, returnIntent)
                ActivityCompat.finishAfterTransition(this@AppHistoryActivity)
            }
        }
        this.onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun closeWithExitTransition() {
        val window = this@AppHistoryActivity.window
        val slideExit: Slide
        slideExit = Slide(Gravity.END)
        // The slide length comes from the platform's short animation time rather than a fixed
        // value.
        slideExit.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        window.exitTransition = slideExit
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

}
