/*
 * Runs the screen where the user types a one-time code, counts down to when a new code may be
 * requested, and sends the code for checking. The view model for this screen holds the values read
 * from the fragment arguments, and the activity-scoped shared view model performs the send, verify
 * and number-check calls. Entered text turns the verify button on, a click goes down one of two
 * verify paths, and the shared verify state is observed to show dialogs or move on through
 * navigation. A 60-second CountDownTimer stored in a field is restarted on resend and on failure,
 * cancelled on submit, and stopped when the view is destroyed.
 */
package com.fenlatro.torribex.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.OtpVerificationBinding
import app.util.PreferenceStore
import app.util.addTextChangedAction
import app.util.appContext
import app.util.showIfAttached
import app.util.showKeyboard
import app.util.startCountDown
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.common.ScopedFragment
import com.fenlatro.torribex.ui.login.homelogin.Resource
import com.fenlatro.torribex.ui.login.homelogin.SharedLoginViewModel
import com.fenlatro.torribex.ui.login.otplogin.OtpLoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.LoadingListener

class OtpFragment : ScopedFragment(), View.OnClickListener {

    private var _binding: OtpVerificationBinding? = null
    /**
     * Throws if read while _binding is null, which is outside the span from onViewCreated to
     * onDestroyView; the timer callbacks check _binding first for this reason.
     */
    private val binding get() = _binding!!

    /**
     * Shared by the start, restart and cancel calls across the click, observer and lifecycle
     * methods, so they all act on the same countdown.
     */
    private var resendTimer: CountDownTimer? = null

    private val sharedViewModel by activityViewModels<SharedLoginViewModel>()
    private val otpViewModel: OtpLoginViewModel by viewModels()

    /**
     * Set only when the host context implements LoadingListener, so with any other host,
     * showLoader and hideLoader do nothing.
     */
    private var listener: LoadingListener? = null

    // -----------------------------------------------------------
    // Resend OTP Timer
    // -----------------------------------------------------------
    private fun startResendTimer() {
        // Runs 60000 ms and ticks every 1000 ms; calling start() again on this same object counts
        // from the full 60 seconds.
        resendTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (_binding != null) {
                    // Whole seconds left, rounded down: for example, 42700 ms left gives 42, which
                    // shows as "00:42s".
                    val seconds = millisUntilFinished / 1000
                    binding.otpMessage.text =
                        "${getString(R.string.otp_resend_message)} ${getString(R.string.resend_otp)} " +
                                "00:${seconds}s"
                    binding.otpMessage.contentDescription =
                        if (millisUntilFinished > 0)
                            "You can resend the OTP in $seconds seconds."
                        else
                            "You can resend the OTP now."
                } else {
                    // The view is gone, so the timer stops itself rather than keep ticking with
                    // nothing to update.
                    resendTimer?.cancel()
                }
            }

            override fun onFinish() {
                if (_binding != null) {
                    val textView = binding.otpMessage
                    val resendLabel = getString(R.string.otp_resend_message)
                    val resendAction = getString(R.string.resend_otp_without_in)

                    val spannable = SpannableStringBuilder(resendLabel)

                    val color = ContextCompat.getColor(hostContext, R.color.white)
                    val colorSpan = ForegroundColorSpan(color)
                    // start and boldStart both equal the label's length, so the colour and bold
                    // spans cover exactly the appended action text, including its two leading
                    // spaces. For example, a 20-character label gives spans from 20 to the end.
                    val start = spannable.length

                    val boldSpan = StyleSpan(Typeface.BOLD)
                    val boldStart = spannable.length
                    spannable.append("  $resendAction")
                    spannable.setSpan(
                        boldSpan,
                        boldStart,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    spannable.setSpan(
                        colorSpan,
                        start,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    textView.text = spannable
                    textView.contentDescription = spannable
                    // Turns the message back into a working resend control; the resend click and
                    // showOtpMessage turn it off.
                    textView.isEnabled = true // Enable "Resend OTP" button
                }
            }
        }.start()
    }

    // -----------------------------------------------------------
    // Display OTP Message
    // -----------------------------------------------------------
    private fun showOtpMessage() {
        hideLoader()
        // Built from email and dialCode, so readArguments must run before this.
        val message = "${getString(R.string.enter_otp_message)} \n" +
                "${otpViewModel.dialCode} ${otpViewModel.email}"
        binding.messageText.text = message
        binding.messageText.contentDescription = message
        binding.messageText.hint = message
        // Resend stays off until the timer's onFinish turns it back on.
        binding.otpMessage.isEnabled = false
        setupOtpInput()
    }

    //Navigate user to permission fragement
    private fun navigateToPermission(){
        try {
            findNavController().navigate(
                R.id.action_otp_to_permission,
                Bundle().apply {
                    putBoolean("isFromSplashScreen", false)
                    putBoolean(
                        "Application:is_from_download",
                        arguments?.getBoolean("Application:is_from_download") ?: false
                    )
                })
        }catch (e:Exception){
        }
    }

    //Removes the observer of the OTP verification state
    private fun removeLoginObserver() {
        sharedViewModel.getVerifyOtpStateLive().removeObservers(viewLifecycleOwner)
    }

    private fun readArguments(){
        // Each field takes a differently named argument key. Calling toString() on a missing value
        // gives the text "null" here, while a missing code gives "" and a missing is_profile gives
        // false.
        otpViewModel.email = arguments?.getString("userid").toString()
        otpViewModel.otp = arguments?.getString("mode").toString()
        otpViewModel.attempts = arguments?.getInt("type", 0)
        otpViewModel.dialCode = arguments?.getString("code") ?: ""
        otpViewModel.sending = arguments?.getBoolean("is_profile") ?: false
    }

    private fun bindClickListeners() {
        binding.apply {
            verifyOtpButton.setOnClickListener(this@OtpFragment)
            otpMessage.setOnClickListener(this@OtpFragment)
            backButton.setOnClickListener(this@OtpFragment)
        }
    }

    private fun setupOtpInput() {
        binding.verifyOtpButton.isEnabled = false
        binding.verifyOtpButton.alpha = 0.6f
        val otpInput = binding.otpView
        otpInput.showKeyboard()
        otpInput.addTextChangedAction { str ->
            str?.let {
                // Six or more characters enable the button. Five or fewer disable it and dim it to
                // 0.6 alpha, which matches its state when setupOtpInput starts.
                if (it.length > 5) {
                    binding.verifyOtpButton.announceForAccessibility(getString(R.string.acc_submit_otp_button_enabled_now_text))
                    binding.verifyOtpButton.isEnabled = true
                    binding.verifyOtpButton.alpha = 1f
                } else {
                    binding.verifyOtpButton.isEnabled = false
                    binding.verifyOtpButton.alpha = 0.6f
                }
            }
        }
    }
    private fun observeLoginState() {
        sharedViewModel.getVerifyOtpStateLive().apply {
            // Bound to the view's lifecycle owner, so updates stop when the view is destroyed.
            observe(viewLifecycleOwner) { state ->
                if (state == Resource.Loading) {
                    showLoader()
                } else {
                    when (state) {
                        is Resource.Failure -> {
                            hideLoader()
                            // Restarts the countdown stopped at submit so resend becomes available again.
                            resendTimer?.start()
                            // The first item of errorInfo picks the dialog: 709 uses the
                            // verification-failed strings, 708 uses the otp_expire strings, and
                            // any other value shows the generic error.
                            when (state.errorInfo.first) {
                                709 -> showIfAttached(
                                    hostContext,
                                    getString(R.string.otp_verification_failed_heading_dialog),
                                    getString(R.string.otp_verification_failed_message_dialog)
                                )
                                708 -> showIfAttached(
                                    hostContext,
                                    getString(R.string.otp_expire_header),
                                    getString(R.string.otp_expire_description)
                                )
                                else -> {
                                    showIfAttached(
                                        hostContext,
                                        getString(R.string.something_went_wrong),
                                        getString(R.string.something_went_wrong_description)
                                    )
                                }
                            }
                        }

                        is Resource.Success -> {
                            hideLoader()
                                lifecycleScope.launch {
                                    // Clears the stored referrerDetails value before navigating
                                    // away.
                                    PreferenceStore.putString(appContext, "referrerDetails", "")
                                    // An incomplete profile goes to the profile editor, and a
                                    // complete one goes to the permission screen. Both routes pass
                                    // isFromSplashScreen as false and forward this fragment's
                                    // is_from_download flag.
                                    if (!sharedViewModel.getProfileCompleteStatus()) {
                                        try {
                                            findNavController().navigate(
                                                R.id.action_optFragment_to_editProfileContainer,
                                                Bundle().apply {
                                                    putBoolean("isFromSplashScreen", false)
                                                    putBoolean(
                                                        "Application:is_from_download",
                                                        arguments?.getBoolean("Application:is_from_download") ?: false
                                                    )
                                                })

                                        }catch (e:Exception){}
                                    }else{
                                        navigateToPermission()
                                    }
                                }
                        }

                        else -> {}
                    }
                }
            }
        }

    }
    private fun listenForPermissionResult() {
        // The listener casts the host to NewLoginActivity, so that cast throws if this fragment
        // sits in any other activity when a permissionresult arrives.
        setFragmentResultListener("permissionresult") { _, _ ->
            (hostContext as NewLoginActivity).openNextScreen()
        }
    }

    private fun submitOtpForm() {
        sharedViewModel.verifyOtp(otpViewModel.email, otpViewModel.attempts, otpViewModel.dialCode ?: "", otpViewModel.otp ?: "", binding.otpView.text.toString())
        // Removing existing observers before adding a new one keeps each submit to a single
        // observer, so the dialogs and navigation run once per state change rather than once per
        // earlier submit.
        removeLoginObserver()
        observeLoginState()
    }

    fun hideLoader() {
        listener?.hideLoader()
    }
    fun showLoader() {
        listener?.showLoader()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement LoadingListener leaves listener null.
        if (context is LoadingListener) {
            listener = context
        }
    }

    override fun onClick(view: View?) {

        // The mode value read from the "mode" argument decides how resend and number verification
        // address the user.
        val tag = otpViewModel.otp

        when (view?.id) {
            R.id.back_btn -> {
                try {
                        findNavController().popBackStack()
                }catch (e:Exception){}
            }
            R.id.otp_message -> {
                // Turns the control off and restarts the 60-second timer, so a second resend needs
                // the countdown to finish again.
                binding.otpMessage.isEnabled = false
                resendTimer?.start()
                showLoader()
                // The loader is hidden by the block given to startCountDown with 3000, not by the
                // result of the send.
                startCountDown(3000) { hideLoader() }
                sharedViewModel.getLocLiveData().removeObservers(viewLifecycleOwner)
                launch(Dispatchers.IO) {
                    // The "email" mode passes the stored value as email. Any other mode passes it
                    // as mobile, together with dialCode as the country code.
                    if (tag == "email") { sharedViewModel.sentOtp(
                        email = otpViewModel.email,
                        loc = Location(""),
                        mode = tag
                    ) }
                    else sharedViewModel.sentOtp(
                        mobile = otpViewModel.email,
                        loc = Location(""),
                        mode = tag ?: "",
                        countryCode = otpViewModel.dialCode
                    )
                }
            }
            R.id.verify_otp_btn -> {
                // The sending flag comes from the is_profile argument. When it is true, the number
                // is checked directly through verifyNumber instead of through the shared
                // verify-state flow.
                if (otpViewModel.sending) {
                    lifecycleScope.launch {
                        val verified = sharedViewModel.verifyNumber(
                            mobile = otpViewModel.email,
                            countryCode = otpViewModel.dialCode,
                            mode = tag ?: "",
                            otp = binding.otpView.text.toString()
                        )
                        if (verified) {
                            // On success, a result keyed "verified" carries the phone and code
                            // back. The two pops then remove this screen and the one beneath it
                            // from the back stack.
                            setFragmentResult(
                                "verified",
                                bundleOf(
                                    "verified" to true,
                                    "phone" to otpViewModel.email,
                                    "code" to otpViewModel.dialCode
                                )
                            )
                            findNavController().popBackStack()
                            findNavController().popBackStack()

                        } else {
                            showIfAttached(
                                hostContext,
                                getString(R.string.otp_verification_failed_heading_dialog),
                                getString(R.string.otp_verification_failed_message_dialog)
                            )
                        }
                    }
                } else {
                    // Stops the countdown while the request is in flight; a Failure state restarts
                    // it from the full 60 seconds.
                    resendTimer?.cancel()
                    submitOtpForm()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The timer starts before the view is bound, and its callbacks skip their work while
        // _binding is null.
        startResendTimer()
        return inflateView(inflater, container, savedInstanceState, R.layout.otp_layout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling before the binding is cleared keeps later timer callbacks from running
        // against a destroyed view.
        resendTimer?.cancel()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding has to exist first. readArguments must then come before showOtpMessage,
        // because the message text and setupOtpInput read those values and touch the views.
        _binding = OtpVerificationBinding.bind(view)

        readArguments()
        showOtpMessage()
        bindClickListeners()
        listenForPermissionResult()
    }
}
