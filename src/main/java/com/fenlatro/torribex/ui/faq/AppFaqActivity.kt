/*
 * Shows a list of questions and answers on a screen that slides in from the end edge. When the
 * network is connected, it asks FaqViewModel to load the entries and watches faqStateLiveData.
 * Loading shows the full-screen progress. Error hides it. Success hides it and installs a
 * FaqAdapter over the returned list. Without a connection it shows an alert and loads nothing.
 * Both the system back gesture and the back button close the screen.
 */
package com.fenlatro.torribex.ui.faq

import android.app.ActivityOptions
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FaqBinding
import app.databinding.FaqItemBinding
import app.util.AppUtils
import app.util.Result2
import app.util.hide
import app.util.isNetworkConnected
import app.util.makeVisible
import app.util.setOnClickBlock
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.FAQ
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppFaqActivity : HiltFaqActivity() {
    private lateinit var binding: FaqBinding
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private val viewModel by viewModels<FaqViewModel>()

    private fun setupOnBackPressed() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling the callback first means any later back press during the exit slide is
                // not handled here again.
                isEnabled = false
                window.apply {
                    // The exit slide is set only on this back path, and it uses the system short
                    // animation time, like the enter slide.
                    exitTransition = Slide(Gravity.END).apply {
                        duration =
                            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    }
                }
                finishAfterTransition()
            }
        }
        // Passing the activity as lifecycle owner ties the callback to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = FaqBinding.inflate(layoutInflater)
        window.apply {
            enterTransition = Slide(Gravity.END).apply {
                duration =
                    resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            }
        }
        setContentView(binding.root)
        setupOnBackPressed()

        binding.faqRecyclerView.layoutManager = LinearLayoutManager(this)

        if (this.isNetworkConnected) {
            viewModel.getFaq()
            // Because the activity is the lifecycle owner, updates arrive only while it is
            // started, and the observer is dropped on destroy.
            viewModel.faqStateLiveData.observe(this@AppFaqActivity) {
                when (it) {
                    is Result2.Error -> binding.fullScreenProgress.hide()
                    Result2.Loading -> binding.fullScreenProgress.makeVisible()
                    is Result2.Success -> {
                        binding.fullScreenProgress.hide()
                        // Each Success builds a new adapter over the latest list, replacing any
                        // earlier one.
                        binding.faqRecyclerView.adapter = FaqAdapter(it.data)
                    }
                }
            }
        } else {
            AppUtils.showAlert(
                this,
                getString(R.string.internet_is_required_heading_dialog),
                getString(R.string.internet_is_required_message_dialog)
            )
        }

        // This path calls finish directly and skips the back callback, so the callback's exit
        // slide is not set here.
        binding.backButton.setOnClickBlock {
            finish()
            ActivityOptions.makeCustomAnimation(
                this@AppFaqActivity,
                R.anim.activity_scale_up,
                R.anim.activity_exit_out_right
            )
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe to read here because onCreate always assigns the callback through
        // setupOnBackPressed before returning.
        onBackPressedCallback.remove()
    }

    /**
     * Binds each entry's question and answer into one faq_cell_layout row. An empty list shows no
     * rows.
     */
    inner class FaqAdapter(private val faqList: List<FAQ>) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {
        inner class FaqViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Binding once per holder lets recycled rows reuse their views in onBindViewHolder.
             */
            val binding = FaqItemBinding.bind(itemView)
        }
        override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
            holder.binding.questionText.text = faqList[position].question
            holder.binding.answerText.text = faqList[position].answer
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.faq_cell_layout, parent, false)
            return FaqViewHolder(view)
        }
        override fun getItemCount(): Int {
            return faqList.size
        }
    }
}
