package com.fenlatro.torribex.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.databinding.LoginActivityBinding
import app.util.hide
import app.util.makeVisible
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.ui.login.homelogin.SharedLoginViewModel
import com.fenlatro.torribex.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import listeners.LoadingListener

/**
 * Host of the sign-in screens (nav_login): home login, OTP send and verify, profile completion
 * and the permission screen. Opened from the splash screen, the More tab and the download flows;
 * "Application:is_from_download" makes it return to its caller instead of opening MainActivity.
 */
@AndroidEntryPoint
class NewLoginActivity : HiltNewLoginActivity(), LoadingListener {

    private lateinit var binding: LoginActivityBinding
    private val sharedLoginViewModel by viewModels<SharedLoginViewModel>()

    val isFromDownload: Boolean
        get() = intent.getBooleanExtra("Application:is_from_download", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The login screens read the download flag through permissionCompleteLive and send the
        // deep-linked movie with their verify and social requests.
        sharedLoginViewModel.setPermissionComplete(isFromDownload)
        @Suppress("DEPRECATION")
        (intent.getParcelableExtra("movie") as? MovieInfo)?.let {
            sharedLoginViewModel.setMovieInfo(it)
        }
    }

    /**
     * After sign-in and permissions: back to the caller when opened from a download, otherwise
     * into MainActivity with this task cleared.
     */
    fun openNextScreen() {
        if (isFromDownload) {
            setResult(RESULT_OK)
            finish()
            return
        }
        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtra("show_full_screen_ad", true)
        })
        finishAffinity()
    }

    override fun showLoader() = showProgress()

    override fun hideLoader() = hideProgress()

    override fun showProgress() {
        binding.greyLayout.makeVisible()
        binding.loaderView.makeVisible()
    }

    override fun hideProgress() {
        binding.greyLayout.hide()
        binding.loaderView.hide()
    }
}
