/*
 * Shows the user's notification, SMS and email permission switches and sends changes back through
 * the view model. onCreate sets a slide-in transition and registers a back callback. It then loads
 * the user in a coroutine and gives PermissionAdapter a three-entry list of labels and flags. The
 * adapter calls updatePermission, which shows a touch-blocking progress overlay until the view
 * model's LiveData reports the result.
 */
package com.fenlatro.torribex.ui.main.more.userpermission

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AppPermissionsBinding
import app.util.AppUtils
import app.util.hide
import app.util.makeVisible
import com.fenlatro.torribex.R
import kotlinx.coroutines.launch

class AppPermissionActivity : AppPermissionActivityBase() {

    private val viewModel: AppPermissionViewModel by viewModels()
    /**
     * onBackPressed reads this to ignore back while a request is in flight; only showProgress and
     * hideProgress change it.
     */
    private var isProgressShowing:Boolean = false
    private lateinit var binding:AppPermissionsBinding
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * The update observer calls this whether the update succeeded or failed, so the window takes
     * touches again in either case.
     */
    override fun hideProgress() {
        isProgressShowing = false
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.progressView.hide()
        binding.greyLayout.hide()
    }

    override fun showProgress() {
        isProgressShowing = true
        // Block touch input while the progress indicator is visible
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The grey layout is shown along with the progress view and hidden with it in
        // hideProgress, so the two always change together.
        binding.progressView.makeVisible()
        binding.greyLayout.makeVisible()
    }

    override fun onBackPressed() {
        // While the overlay is visible this override does nothing, so a back press cannot close
        // the screen during a request.
        if (!isProgressShowing)
        {
            super.onBackPressed()
            overridePendingTransition(
                R.anim.activity_scale_up,
                R.anim.activity_exit_out_right
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = AppPermissionsBinding.inflate(layoutInflater)
        val view = binding.root
        // The enter slide comes in from the end edge and lasts the platform's short animation
        // time, the same as the exit slide in registerBackCallback.
        val slide = Slide(Gravity.END)
        slide.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        window.enterTransition = slide
        setContentView(view)
        registerBackCallback()
        // If fetchUser returns null, the apply block is skipped, so no list is built and no
        // adapter is attached.
        lifecycleScope.launch {
            val user = viewModel.fetchUser()
            user?.apply {
                // The order here is notification, then SMS, then email. PermissionAdapter relies
                // on it when it reads indexes 0, 1 and 2 to build the request.
                val permissionList: MutableList<Pair<String, Boolean>> = mutableListOf()
                permissionList.add(
                    Pair(
                        this@AppPermissionActivity.getString(R.string.notification),
                        notificationPermission
                    )
                )
                permissionList.add(
                    Pair(
                        this@AppPermissionActivity.getString(R.string.sms),
                        smsPermission
                    )
                )
                permissionList.add(
                    Pair(
                        this@AppPermissionActivity.getString(R.string.email),
                        emailPermission
                    )
                )

                binding.permissionRecyclerView.layoutManager = LinearLayoutManager(this@AppPermissionActivity)
                var permissionAdapter = PermissionAdapter(permissionList, userId ,this@AppPermissionActivity)
                binding.permissionRecyclerView.adapter = permissionAdapter
            }

        }
        binding.backButton.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        finish()
        overridePendingTransition(R.anim.activity_scale_up, R.anim.activity_exit_out_right)
    }

    private fun registerBackCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback disables itself first, so a second back press during the exit slide
                // is not handled by it again.
                isEnabled = false
                val window = this@AppPermissionActivity.window
                val slide = Slide(Gravity.END)
                slide.duration =
                    resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                window.exitTransition = slide
                finishAfterTransition()
            }
        }
        // The callback is registered with this activity as lifecycle owner, and onDestroy also
        // removes it explicitly.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

    /**
     * PermissionAdapter calls this with the signed params string. Each call gets a new LiveData
     * from the view model and attaches a new observer scoped to this activity.
     */
    fun updatePermission(payload:String)
    {
        showProgress()


        val liveData = viewModel.updatePermission(payload)

        liveData.observe(this) { isUpdated ->
            hideProgress()
            // Only a false result is reported to the user, as a try-again alert.
            if(!isUpdated) {
                AppUtils.showAlert(
                    context = this,
                    title = this.getString(R.string.try_again),
                    message = getString(R.string.something_went_wrong)
                )
            }


        }


    }
}
