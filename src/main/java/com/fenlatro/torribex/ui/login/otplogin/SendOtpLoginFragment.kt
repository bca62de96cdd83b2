/*
 * Drives the screen where a user enters an email address or phone number to have a one-time code
 * sent, then moves on to code entry. onViewCreated copies the login type and profile flag from the
 * arguments into OtpLoginViewModel, and setupLoginType shows the matching input, whose text
 * changes are validated to enable or disable the get-code button. A click on that button first
 * clears the old observers of the shared sentOtpStateLive, then starts the email or phone request.
 * That request's observer shows or hides the host loader, maps failures to error dialogs and, on
 * success, navigates with a bundle describing the destination. The phone path sends the dial code
 * picked through the country code dialog.
 */
package com.fenlatro.torribex.ui.login.otplogin

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.CountryCodeDialog
import otp.OtpType
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.common.ScopedFragment
import com.fenlatro.torribex.ui.login.homelogin.Resource
import com.fenlatro.torribex.ui.login.homelogin.SharedLoginViewModel
import com.fenlatro.torribex.ui.termspolicy.DocumentType
import com.fenlatro.torribex.ui.termspolicy.TermsPrivacyActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.databinding.OtpLoginBinding
import kotlinx.coroutines.launch
import listeners.LoadingListener
import model.CountryCode
import app.util.isNetworkConnected
import app.util.addTextChangedAction
import app.util.appContext
import app.util.hide
import app.util.makeVisible
import app.util.runWithContext
import app.util.setClickableLinks
import app.util.showErrorDialog
import app.util.showKeyboard

class SendOtpLoginFragment : ScopedFragment(), View.OnClickListener {

    /**
     * Scoped to this fragment; holds the login type in attempts, the profile flag in sending, the
     * picked dialCode and the validity streams.
     */
    private val otpLoginViewModel: OtpLoginViewModel by viewModels()
    /**
     * Shared with the host activity, so the send state outlives this fragment and has to be
     * cleared of old observers before each new request.
     */
    private val sharedLoginViewModel: SharedLoginViewModel by activityViewModels()

    private var _binding: OtpLoginBinding? = null
    /**
     * Non-null only between onViewCreated and onDestroyView; reading binding outside that window
     * throws through the !! accessor.
     */
    private val binding get() = _binding!!

    /**
     * Reassigned on each country-code click so the selection callback can dismiss the instance it
     * belongs to.
     */
    private lateinit var dialog: CountryCodeDialog
    private var loadingListener: LoadingListener? = null

    /**
     * Asks the shared model to send a code to the entered email, then observes its send state;
     * onClick removes previous observers first, so only this handler reacts. On success the code
     * screen gets the email as userid, an empty code, the email OtpType and the download flag
     * passed on from this fragment's arguments, which defaults to false.
     */
    private suspend fun emailSendOtpRequest() {
        sharedLoginViewModel.sentOtp(
            email = binding.emailEditText.text.toString(),
            loc = Location(""),
            mode = "email"
        )
        sharedLoginViewModel.sentOtpStateLive.observe(viewLifecycleOwner) { result ->
            when {
                // Every failure, whatever its error code, gets the generic error dialog here.
                result is Resource.Failure -> {
                    hideLoader()
                    showErrorDialog(
                        activityContext,
                        getString(R.string.something_went_wrong),
                        getString(R.string.something_went_wrong_description)
                    )
                }
                result == Resource.Loading -> showLoader()
                result is Resource.Success -> {
                    hideLoader()
                    try {
                        val bundle = Bundle()
                        bundle.putString("userid", binding.emailEditText.text.toString())
                        bundle.putString("mode", "email")
                        bundle.putString("code", "")
                        bundle.putInt("type", OtpType.email.type)
                        bundle.putBoolean(
                            "Application:is_from_download",
                            arguments?.getBoolean("Application:is_from_download") ?: false
                        )
                        findNavController().navigate(R.id.action_sendOtpLoginFragment_to_optFragment, bundle)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Same flow as the email request but for the entered number and the given dial code, with
     * failures told apart by error code.
     */
    private suspend fun phoneSendOtpRequest(countryCode: String) {
        sharedLoginViewModel.sentOtp(
            mobile = binding.numberEditText.text.toString(),
            loc = Location(""),
            mode = "phone",
            countryCode = countryCode
        )
        sharedLoginViewModel.sentOtpStateLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> showLoader()
                is Resource.Success -> {
                    hideLoader()
                    // sending was filled from the is_profile argument in onViewCreated, so it
                    // selects which navigation action handles success.
                    val isProfile = otpLoginViewModel.sending
                    try {
                        // Login path: besides the number and dial code, the code screen receives
                        // the phone OtpType and the download flag.
                        if (!isProfile) {
                            val bundle = Bundle()
                            bundle.putString("userid", binding.numberEditText.text.toString())
                            bundle.putString("mode", "phone")
                            bundle.putInt("type", OtpType.phone.type)
                            bundle.putString("code", countryCode)
                            bundle.putBoolean(
                                "Application:is_from_download",
                                arguments?.getBoolean("Application:is_from_download") ?: false
                            )
                            findNavController().navigate(R.id.action_sendOtpLoginFragment_to_optFragment, bundle)
                        } else {
                            // Profile path: the bundle sets is_profile and carries no type or
                            // download flag, and navigation uses the second fragment's action.
                            val bundle = bundleOf(
                                "is_profile" to true,
                                "userid" to binding.numberEditText.text.toString(),
                                "mode" to "phone",
                                "code" to countryCode
                            )
                            findNavController().navigate(R.id.action_sendOtpLoginFragment2_to_otpFragment2, bundle)
                        }
                    } catch (e: Exception) {
                    }
                }
                is Resource.Failure -> {
                    hideLoader()
                    // The first item of errorInfo picks the dialog: for example 705 shows the
                    // invalid-number texts, 704 and 706 share the blocked-number texts, and 408
                    // and 701 show the same generic texts as any code not listed.
                    when (result.errorInfo.first) {
                        407 -> showErrorDialog(
                            activityContext,
                            getString(R.string.country_code_empty_header),
                            getString(R.string.country_code_empty_description)
                        )
                        408 -> showErrorDialog(
                            activityContext,
                            getString(R.string.something_went_wrong),
                            getString(R.string.something_went_wrong_description)
                        )
                        700 -> showErrorDialog(
                            activityContext,
                            getString(R.string.torribex_not_available),
                            getString(R.string.currently_not_available_description)
                        )
                        701 -> showErrorDialog(
                            activityContext,
                            getString(R.string.something_went_wrong),
                            getString(R.string.something_went_wrong_description)
                        )
                        704, 706 -> showErrorDialog(
                            activityContext,
                            getString(R.string.number_blocked_header),
                            getString(R.string.number_blocked_description)
                        )
                        705 -> showErrorDialog(
                            activityContext,
                            getString(R.string.invalid_number_header),
                            getString(R.string.invalid_number_description)
                        )
                        else -> showErrorDialog(
                            activityContext,
                            getString(R.string.something_went_wrong),
                            getString(R.string.something_went_wrong_description)
                        )
                    }
                }
            }
        }
    }

    // Reads the bundled list of country dialing codes
    private fun getCountryCodeList(): List<CountryCode> {
        // Reads the whole asset into one string; use closes the reader even if reading throws.
        val jsonString = appContext.assets.open("country/country_codes.json")
            .bufferedReader()
            .use { it.readText() }
        // The anonymous TypeToken subclass keeps the List<CountryCode> element type that erasure
        // would otherwise drop, so Gson builds CountryCode objects rather than generic maps.
        val listCountryCodeType = object : TypeToken<List<CountryCode>>() {}.type
        return Gson().fromJson(jsonString, listCountryCodeType)
    }

    private fun openPrivacyPolicy() {
        // Slides the new screen up while this activity scales down; openTermsOfService uses the
        // same animation pair.
        val options = ActivityOptions.makeCustomAnimation(
            activityContext,
            R.anim.slide_in_up,
            R.anim.activity_scale_down
        )
        val intent = Intent(activity, TermsPrivacyActivity::class.java)
        // The cast selects the Parcelable overload of putExtra for the document_type extra.
        intent.putExtra("document_type", DocumentType.PRIVACY_POLICY as Parcelable)
        startActivity(intent, options.toBundle())
    }

    private fun openTermsOfService() {
        val options = ActivityOptions.makeCustomAnimation(
            activityContext,
            R.anim.slide_in_up,
            R.anim.activity_scale_down
        )
        val intent = Intent(activity, TermsPrivacyActivity::class.java)
        intent.putExtra("document_type", DocumentType.TERMS_OF_SERVICE as Parcelable)
        startActivity(intent, options.toBundle())
    }

    /**
     * Does nothing when the host does not implement LoadingListener or the fragment is detached.
     */
    fun hideLoader() {
        loadingListener?.hideLoader()
    }

    /**
     * Shows only the email field and starts with the button's disabled-for-email description.
     */
    fun setupEmailLogin() {
        binding.getOtpButton.contentDescription = getString(R.string.acc_get_otp_button_disabled_for_email)
        binding.messageText.setText(R.string.enter_your_email_address)
        binding.messageText.labelFor = binding.emailEditText.id
        binding.numberEditText.hide()
        binding.countryCode.hide()
        binding.emailEditText.makeVisible()
        binding.emailEditText.showKeyboard()
        // Each non-null text change asks the model to validate and observes emailValidity, so the
        // button follows the latest result: invalid disables it at 0.4 alpha, valid enables it at
        // full alpha and announces the change for accessibility.
        binding.emailEditText.addTextChangedAction { text ->
            if (text != null) {
                otpLoginViewModel.validateEmail(text)
                otpLoginViewModel.emailValidity.observe(viewLifecycleOwner) { isValid ->
                    if (!isValid) {
                        binding.getOtpButton.contentDescription =
                            getString(R.string.acc_get_otp_button_disabled_for_email)
                        binding.getOtpButton.isEnabled = false
                        binding.getOtpButton.alpha = 0.4f
                    } else {
                        binding.getOtpButton.announceForAccessibility(
                            getString(R.string.acc_get_otp_button_enabled_now_text)
                        )
                        binding.getOtpButton.contentDescription =
                            getString(R.string.acc_get_otp_button_enabled)
                        binding.getOtpButton.isEnabled = true
                        binding.getOtpButton.alpha = 1.0f
                    }
                }
            }
        }
    }

    /**
     * Shows the country code section and number field and hides the email field.
     */
    fun setupPhoneLogin() {
        binding.getOtpButton.contentDescription = getString(R.string.acc_get_otp_button_disabled_for_phone_number)
        binding.messageText.setText(R.string.enter_your_mobile_number)
        binding.messageText.labelFor = binding.numberEditText.id
        binding.emailEditText.hide()
        binding.countryCodeSection.makeVisible()
        binding.numberEditText.showKeyboard()
        // Restricts typing to the ten ASCII digits, so no plus sign or spaces can be entered; the
        // dial code comes from the country picker instead.
        binding.numberEditText.keyListener = DigitsKeyListener.getInstance("0123456789")
        // Mirrors the email handling with phoneValidity; the button stays disabled at 0.4 alpha
        // until a valid result arrives.
        binding.numberEditText.addTextChangedAction { text ->
            if (text != null) {
                otpLoginViewModel.validatePhoneNumber(text)
                otpLoginViewModel.phoneValidity.observe(viewLifecycleOwner) { isValid ->
                    if (isValid) {
                        binding.getOtpButton.announceForAccessibility(
                            getString(R.string.acc_get_otp_button_enabled_now_text)
                        )
                        binding.getOtpButton.contentDescription =
                            getString(R.string.acc_get_otp_button_enabled)
                        binding.getOtpButton.isEnabled = true
                        binding.getOtpButton.alpha = 1.0f
                    } else {
                        binding.getOtpButton.contentDescription =
                            getString(R.string.acc_get_otp_button_disabled_for_phone_number)
                        binding.getOtpButton.isEnabled = false
                        binding.getOtpButton.alpha = 0.4f
                    }
                }
            }
        }
    }

    /**
     * The button starts disabled and faded, so no request can be sent before validation passes;
     * all three views route to onClick.
     */
    fun initClickListeners() {
        binding.getOtpButton.isEnabled = false
        binding.getOtpButton.alpha = 0.4f
        binding.backButton.setOnClickListener(this)
        binding.getOtpButton.setOnClickListener(this)
        binding.countryCodeSection.setOnClickListener(this)
    }

    /**
     * attempts holds the otpLoginType argument; when it matches neither OtpType, no input is set
     * up and the button stays disabled.
     */
    fun setupLoginType() {
        when (otpLoginViewModel.attempts) {
            OtpType.email.type -> setupEmailLogin()
            OtpType.phone.type -> setupPhoneLogin()
        }
    }

    fun setupTermsText() {
        // Each pair links the given substring of the terms text to its click handler.
        binding.termsText.setClickableLinks(
            Pair(
                getString(R.string.terms_of_service_compare_text),
                View.OnClickListener { openTermsOfService() }
            ),
            Pair(
                getString(R.string.privacy_policy_compare_text),
                View.OnClickListener { openPrivacyPolicy() }
            )
        )
    }

    fun showLoader() {
        loadingListener?.showLoader()
    }

    /**
     * The listener is kept only when the host context implements LoadingListener; otherwise loader
     * calls are ignored.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoadingListener) {
            loadingListener = context
        }
    }

    override fun onClick(view: View?) {
        runWithContext(activityContext) {
            when (view?.id) {
                R.id.back_btn -> {
                    try {
                        findNavController().popBackStack()
                    } catch (e: Exception) {
                    }
                }
                R.id.get_otp_button -> {
                    // When offline, no request is made and only the internet-required dialog
                    // appears.
                    if (activityContext.isNetworkConnected) {
                        showLoader()
                        // Dropping the observers left by an earlier request before starting a new
                        // one means only the handler registered by the coming request reacts to
                        // the shared state.
                        sharedLoginViewModel.sentOtpStateLive.removeObservers(viewLifecycleOwner)
                        when (otpLoginViewModel.attempts) {
                            OtpType.email.type -> launch { emailSendOtpRequest() }
                            // The phone request uses the dial code last stored by the country
                            // picker.
                            OtpType.phone.type -> launch { phoneSendOtpRequest(otpLoginViewModel.dialCode) }
                        }
                    } else {
                        showErrorDialog(
                            activityContext,
                            getString(R.string.internet_is_required_heading_dialog),
                            getString(R.string.internet_is_required_message_dialog)
                        )
                    }
                }
                R.id.country_code_section_btn -> {
                    // The list is read from assets again on every click. On selection the dialog
                    // closes, the dial code is saved for the phone request and the label shows
                    // name and code, for example name N and code C give "(N)   ▼  C".
                    dialog = CountryCodeDialog(getCountryCodeList()) { countryCodeObj ->
                        dialog.dismiss()
                        otpLoginViewModel.dialCode = countryCodeObj.countryCode
                        binding.countryCode.text =
                            "(" + countryCodeObj.countryName + ")   \u25bc  " + countryCodeObj.countryCode
                    }
                    // Requires the host to be an AppCompatActivity; the cast throws otherwise.
                    dialog.show((activityContext as AppCompatActivity).supportFragmentManager, "tag")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the layout; binding to the view happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_send_otp_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone, while the fragment itself may live on, for
        // example on the back stack.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Paired with onAttach so the detached fragment keeps no reference to its host.
        loadingListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = OtpLoginBinding.bind(view)
        setFullScreen(true)
        // With no arguments at all, attempts becomes null, which matches no branch in
        // setupLoginType or onClick.
        otpLoginViewModel.attempts = arguments?.getInt("otpLoginType", 0)
        // A missing argument reads as false, which selects the login navigation path on success.
        otpLoginViewModel.sending = arguments?.getBoolean("is_profile") ?: false
        // Order matters: the button is disabled first, then the chosen setup adds the validity
        // observers that may enable it.
        initClickListeners()
        setupTermsText()
        setupLoginType()
    }
}
