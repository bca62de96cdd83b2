/*
 * Presents the login home screen, which offers email and phone OTP entry, Google sign-in through
 * Credential Manager, a skip path and terms and privacy links. Clicks are routed through onClick.
 * Google sign-in sends a request bound to a nonce, turns the returned Google ID credential into a
 * SocialLoginModel and passes it to the activity-scoped SharedLoginViewModel. The fragment then
 * reacts to two view-model outputs: the social auth state LiveData, which surfaces errors, and
 * permissionEventsFlow, which picks profile editing, the permission screen, MainActivity or
 * closing the activity. A LoadingListener taken from the host in onAttach drives the loader, and
 * the binding exists only between onViewCreated and onDestroyView.
 */
package com.fenlatro.torribex.ui.login.homelogin

import android.Manifest
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import listeners.LoadingListener
import com.fenlatro.torribex.ui.common.ScopedFragment
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.SocialLoginModel
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.termspolicy.DocumentType
import com.fenlatro.torribex.ui.termspolicy.TermsPrivacyActivity
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import app.databinding.LoginBinding
import kotlinx.coroutines.launch
import otp.OtpType
import app.util.AppLogger
import app.util.hide
import app.util.isGpsEnabled
import app.util.makeVisible
import app.util.putBoolean
import app.util.runIfConnected
import app.util.setClickableLinks
import app.util.showIfAttached
import java.security.SecureRandom

class HomeLoginFragment : ScopedFragment(), View.OnClickListener {
    /**
     * Non-null only between onViewCreated and onDestroyView, so views are reached through
     * requireBinding inside that window.
     */
    private var binding: LoginBinding? = null
    /**
     * Reassigned on every Google sign-in attempt, so it is only read after triggerGoogleSignIn has
     * set it.
     */
    private lateinit var credentialManager: CredentialManager
    /**
     * Stays null when the host context does not implement LoadingListener, which turns every
     * showLoader and hideLoader call into a no-op.
     */
    private var listener: LoadingListener? = null


    /**
     * Scoped to the activity, so the other login fragments of NewLoginActivity share the same
     * instance and state.
     */
    private val viewModel: SharedLoginViewModel by activityViewModels()

    /**
     * Throws NullPointerException if used after onDestroyView, for example from a callback that
     * finishes late.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(inflater, container, savedInstanceState, R.layout.homey_login_fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance may live on in the back stack.
        this.binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding comes first because every setup call below reads views through requireBinding.
        binding = LoginBinding.bind(view)
        updateHeaderButtons()
        setupClickListeners()
        setupTermsText()
        observeAuthState()
        setupPermissionResultListener()
    }

    private fun updateHeaderButtons() {
        // Assumes the host is a NewLoginActivity and throws ClassCastException under any other
        // host.
        val isFromDownload = (hostContext as NewLoginActivity).isFromDownload

        // The close and skip buttons are mutually exclusive: coming from download shows close and
        // hides skip, otherwise the reverse.
        if (isFromDownload) requireBinding.crossLoginBtn.makeVisible() else requireBinding.crossLoginBtn.hide()
        if (isFromDownload) requireBinding.skipLoginBtn.hide() else requireBinding.skipLoginBtn.makeVisible()


    }

    private fun setupClickListeners() {
        requireBinding.emailLoginButton.setOnClickListener(this)
        requireBinding.phoneLoginBtn.setOnClickListener(this)
        requireBinding.googleLoginBtn.setOnClickListener(this)
        requireBinding.skipLoginBtn.setOnClickListener((this))
        requireBinding.crossLoginBtn.setOnClickListener(this)
    }

    private fun setupTermsText() {
        // Each pair maps a substring of the terms text, found through a string resource, to the
        // activity that opens when it is tapped.
        requireBinding.termsAndConditionText.setClickableLinks(
            Pair(getString(R.string.terms_of_service_compare_text), View.OnClickListener {
                openTermsOfService()
            }),
            Pair(getString(R.string.privacy_policy_compare_text), View.OnClickListener {
                openPrivacyPolicy()
            })
        )
    }

    // handle observers
    private fun observeAuthState() {
        // Bound to viewLifecycleOwner so the observer is removed with the view and not stacked up
        // when the view is recreated.
        viewModel.getSocialAuthStateLive().observe(viewLifecycleOwner) { state ->
            when (state) {
                // An Idle state calls notifyLoginComplete, which shows the loader through the
                // listener.
                LoginState.Idle -> notifyLoginComplete()

                is LoginState.Error -> {
                    hideProgress()
                    AppLogger.debug("authenticateSocial", state.errorMessage.toString())
                    // The error payload is a pair whose first element becomes the dialog title and
                    // whose second becomes the message.
                    showIfAttached(
                        context = hostContext,
                        title = state.errorMessage.first,
                        message = state.errorMessage.second
                    )
                }
            }
        }
    }

    private fun setupPermissionResultListener() {
        // When another screen posts the permissionresult fragment result, the loader is shown
        // before the host activity moves to its next screen.
        setFragmentResultListener("permissionresult") { _, _ ->
            notifyLoginComplete()
            (hostContext as NewLoginActivity).openNextScreen()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to that state, so events are not handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.permissionEventsFlow.collect { hasPermission ->
                    hideProgress()
                    // The branches in order: no permission leads to profile editing; permission
                    // plus location ready either closes the activity or opens MainActivity;
                    // permission without location ready opens the permission screen.
                    if (!hasPermission) {
                        AppLogger.debug("permissionResult", "moveToCompleteProfileScreen")
                        navigateToEditProfile()
                    } else if (isLocationReady()) {
                        // A true permission-complete value finishes the activity with a fade, and
                        // anything else (false or null) launches MainActivity.
                        if (viewModel.getPermissionCompleteLive().value == true) {
                            activity?.let {
                                it.finish()
                                it.overridePendingTransition(
                                    R.anim.fade_in_animation, R.anim.fade_out_animation
                                )
                            }
                        } else {
                            startMainActivity()
                        }
                    } else {
                        navigateToPermissionScreen()
                    }
                }
            }
        }
    }


    // click listener callback
    override fun onClick(view: View?) {
        // The whole dispatch runs inside the host's runIfConnected wrapper, so each branch depends
        // on how that helper treats the current connection.
        hostContext.runIfConnected {
            when (view?.id) {
                R.id.email_login_button -> try {
                    // The email and phone branches build the same arguments and differ only in
                    // otpLoginType.
                    val args = Bundle().apply {
                        putBoolean("isFromSplashScreen", false)
                        putBoolean("Application:is_from_download", viewModel.getPermissionCompleteLive().value ?: false)
                        // The logo's current on-screen y position in pixels, truncated to an Int,
                        // for the OTP screen to use.
                        putInt("height", requireBinding.appLogo.y.toInt())
                        putInt("otpLoginType", OtpType.email.type)
                    }
                    // The empty catch means a navigate call that throws, for example when this
                    // action is not available from the current destination, simply does nothing.
                    findNavController().navigate(R.id.action_homeyLoginFragment_to_sendOtpLoginFragment, args)
                } catch (_: Exception) {
                }

                R.id.phone_login_btn -> try {
                    val args = Bundle().apply {
                        putBoolean("isFromSplashScreen", false)
                        putBoolean("Application:is_from_download", viewModel.getPermissionCompleteLive().value ?: false)
                        putInt("height", requireBinding.appLogo.y.toInt())
                        putInt("otpLoginType", OtpType.phone.type)
                    }
                    findNavController().navigate(R.id.action_homeyLoginFragment_to_sendOtpLoginFragment, args)
                } catch (_: Exception) {
                }

                R.id.google_btn -> {
                    triggerGoogleSignIn()
                    notifyLoginComplete()
                }

                R.id.skip_login_btn -> try {
                    val args = Bundle().apply {
                        putBoolean("isFromSplashScreen", false)
                    }
                    // The skip flag is stored before navigating, so it is already set when the
                    // permission screen opens.
                    hostContext.putBoolean("@Application:is_skipped", true)
                    findNavController().navigate(R.id.login_to_permission, args)
                } catch (_: Exception) {

                }

                R.id.cross_login_btn -> {
                    activity?.finish()
                }

            }
        }
    }


    private fun triggerGoogleSignIn() {
        val nonce = generateNonce()

        // The nonce is built into the request here, and the server client ID string resource
        // identifies the backend that the ID token is issued for.
        val googleIdOption: GetSignInWithGoogleOption = GetSignInWithGoogleOption.Builder(getString(R.string.server_client_id)).setNonce(nonce).build()

        val request = GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()

        credentialManager = CredentialManager.create(requireContext())
        // Launched in the view's lifecycle scope, so the suspending getCredential call is
        // cancelled if the view is destroyed before it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = credentialManager.getCredential(
                    context = hostContext, request = request
                )
                handleCredentialResult(result)
            } catch (ex: NoCredentialException) {
                // No Google account on the device: the user is told, not left with a silent button.
                hideProgress()
                showIfAttached(context = hostContext, title = "No Google account", message = "Add a Google account to this device, or sign in by phone or email.")
            } catch (ex: GetCredentialException) {
                // Any other credential failure, including cancellation by the user, only hides the
                // loader without showing a dialog.
                hideProgress()
            }
        }
    }

    private fun handleCredentialResult(response: GetCredentialResponse) {
        val credential = response.credential

        // Only a custom credential of the Google ID token type is parsed, and every other
        // credential falls through to the generic error dialog.
        if (credential is CustomCredential && credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")
        {
            try{
                val map = credential.data.toMap()

                // A missing key gives an empty string, and toString below turns each value into
                // the text passed to the model.
                val photoUri = if (map.containsKey("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")) map["com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI"] else ""
                val displayName = if (map.containsKey("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")) map["com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME"] else ""
                val sub = if (map.containsKey("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")) map["com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"] else ""
                val tokenId = if (map.containsKey("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")) map["com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"] else ""
                // Ask for a larger profile picture size
                val largePhotoUrl = photoUri.toString().replace("s96-c", "s1024-c", false)
                // The subject ID is passed for both the second and third constructor arguments,
                // followed by the token, the literal provider tag and the enlarged photo URL.
                val model = SocialLoginModel(
                    displayName.toString(),
                    sub.toString(),
                    sub.toString(),
                    tokenId.toString(),
                    "gp",
                    largePhotoUrl)
                AppLogger.debug("googleeee", "Google credential received")
                // The loader is hidden before authenticateSocial, and later progress and errors
                // come back through the auth state observer.
                hideProgress()
                viewModel.authenticateSocial(model)
            }catch (e: GoogleIdTokenParsingException){
                hideProgress()
                showIfAttached(context = hostContext, title = "Something went wrong", message = "Please try again")
                AppLogger.debug("TAG" ,"Received an invalid google id token response", e)
            }
        }else{
            hideProgress()
            showIfAttached(context = hostContext, title = "Something went wrong", message = "Please try again")
            AppLogger.debug("TAG" ,"Unexpected type of credential")
        }
    }

    /**
     * Copies each key of the credential's data Bundle into a map, so a key that is missing and a
     * key that holds null both read as null from it.
     */
    private fun Bundle.toMap(): Map<String, Any?>{
        val map = mutableMapOf<String, Any?>()
        for (key in keySet()){
            map[key] = get(key)
        }
        return map
    }

    fun generateNonce(): String{
        // Sixteen random bytes encoded as URL-safe Base64 without line wrapping give a
        // 24-character string with padding, because 16 bytes make six four-character groups.
        val secureRandom = SecureRandom()
        val bytes = ByteArray(16)
        secureRandom.nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    private fun navigateToPermissionScreen() {
        try {
            val args = Bundle().apply {
                putBoolean("isFromSplashScreen", false)
                // The download flag comes from the shared permission-complete value, which
                // defaults to false while that value is unset.
                putBoolean("Application:is_from_download", viewModel.getPermissionCompleteLive().value ?: false)
            }
            findNavController().navigate(R.id.login_to_permission, args)
        } catch (_: Exception) {
        }
    }

    private fun navigateToEditProfile() {
        try {
            val args = Bundle().apply {
                putBoolean("isFromSplashScreen", false)
                // Unlike the other routes, this one forwards the flag from the fragment's own
                // arguments and defaults to false when the argument or key is absent.
                putBoolean("Application:is_from_download", arguments?.getBoolean("Application:is_from_download") ?: false)
            }
            findNavController().navigate(R.id.action_homeyLoginFragment_to_editProfileContainer, args)
        } catch (_: Exception) {
        }
    }

    private fun isLocationReady(): Boolean {
        // True only when the location permissions are granted and GPS is also enabled.
        return hasLocationPermission() && hostContext.isGpsEnabled
    }

    private fun hasLocationPermission(): Boolean {
        // Both fine and coarse location must be granted, so a coarse-only grant counts as not
        // ready.
        return ContextCompat.checkSelfPermission(hostContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(hostContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun startMainActivity() {
        val options = ActivityOptions.makeCustomAnimation(hostContext, R.anim.activity_enter_from_right, R.anim.activity_scale_down)
        startActivity(
            Intent(hostContext, MainActivity::class.java).apply { putExtra("show_full_screen_ad", true) },
            options.toBundle()
        )
        // finishAffinity closes this activity and the ones under it in the same task, so Back from
        // MainActivity does not return to login.
        activity?.finishAffinity()
    }

    fun notifyLoginComplete() {
        listener?.showLoader()
    }

    fun hideProgress() {
        listener?.hideLoader()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken only when the attaching context implements LoadingListener, and it
        // is cleared again in onDetach.
        if (context is LoadingListener) listener = context
    }

    private fun openPrivacyPolicy() {
        val options = ActivityOptions.makeCustomAnimation(hostContext, R.anim.slide_in_up, R.anim.activity_scale_down)
        val intent = Intent(activity, TermsPrivacyActivity::class.java).apply {
            // The cast selects the Parcelable overload of putExtra, which the receiving activity
            // needs to read the enum back.
            putExtra("document_type", DocumentType.PRIVACY_POLICY as Parcelable)
        }
        startActivity(intent, options.toBundle())
    }

    private fun openTermsOfService() {
        val options = ActivityOptions.makeCustomAnimation(hostContext, R.anim.slide_in_up, R.anim.activity_scale_down)
        val intent = Intent(activity, TermsPrivacyActivity::class.java).apply {
            putExtra("document_type", DocumentType.TERMS_OF_SERVICE as Parcelable)
        }
        startActivity(intent, options.toBundle())
    }

}
