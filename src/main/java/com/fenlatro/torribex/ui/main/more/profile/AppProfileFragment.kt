/*
 * Lets the signed-in user edit their profile and save it. When the view is first created it fills
 * the form from viewModel.getCurrentUser(), choosing gender, preferred language, date of birth and
 * picture. It wires listeners that write each edit into the mutable userEntity and push it to
 * userEntityLiveData. Gender, date of birth and preferred language are held in separate fields and
 * copied into the entity only by performSaveButton. That method sends the entity to
 * viewModel.updateProfile and reacts to each Result state. Fragment results bring back a verified
 * phone number or a language, and delete-account navigation first checks the sync and download
 * services.
 */
package com.fenlatro.torribex.ui.main.more.profile

import android.app.ActivityOptions
import android.app.DatePickerDialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.Coil
import coil.request.ImageRequest
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.PreferredLanguage
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.utils.ferry.Ferry as DownloadHelper
import com.fenlatro.torribex.utils.ferry.FerryService
import com.fenlatro.torribex.utils.sync.SyncService
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.EditProfileBinding2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import otp.OtpType
import app.ui.PreferredLanguageSheet
import app.util.AppLogger
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.Result
import app.util.addTextChangedAction
import app.util.copyUriToFile
import app.util.formatDate
import app.util.getAppContext
import app.util.hide
import app.util.isServiceRunning
import app.util.makeVisible
import app.util.runOnUiThread
import app.util.showDialogIfAttached
import app.util.showKeyboard

@AndroidEntryPoint
class AppProfileFragment : Hilt_AppProfileFragment(),
    View.OnClickListener {
    /**
     * Backing field for the view binding; set in onViewCreated and cleared in onDestroyView.
     */
    private var _binding: EditProfileBinding2? = null
    /**
     * Throws if read outside the view's lifetime, so callbacks that fire after onDestroyView must
     * not touch it.
     */
    private val binding get() = _binding!!
    private val viewModel: AppProfileViewModel by viewModels()
    /**
     * Working copy of the user that every listener writes into and that performSaveButton sends to
     * the view model; most code checks isInitialized first because it is assigned only inside the
     * coroutine in onViewCreated.
     */
    lateinit var userEntity: UserEntity
    /**
     * Copy of userEntity taken after loading and again after each successful save.
     */
    lateinit var userEntityTemp: UserEntity
    /**
     * Kept in step with genderSegment by its checked-change listener and written into the entity
     * as gender.type only at save time.
     */
    private var gender = AppUtils.Gender.MALE
    /**
     * Last language returned by the bottom sheet; passed back into the sheet when it is reopened.
     */
    private var selectedLanguage: PreferredLanguage? = null
    private val userEntityLiveData = MutableLiveData<UserEntity>()

    /**
     * Code written into userEntity.preferredLanguage on save; a null value leaves the entity's
     * current language unchanged.
     */
    private  var preferredLanguageCode: String? = ""

    /**
     * Date in yyyy-MM-dd form copied into the entity on save; it is replaced by the loaded user's
     * value and again by each date-picker choice.
     */
    private  var dateOfBirth:String?="0000-00-00"

    /**
     * Language options, read from the stored JSON when present or else from
     * AppUtils.loadLanguages(); an empty list hides the language button.
     */
    private   var preferredLanguages:List<PreferredLanguage> =  listOf()

    /**
     * Registered in a property initializer because an activity result launcher has to be
     * registered before the fragment reaches the started state.
     */
    val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
           updateProfilePicture(uri)
            AppLogger.debug("AppProfileFragment", "PhotoPicker Selected URI: $uri")
        } else {
            AppLogger.debug("AppProfileFragment", " PhotoPicker No media selected")
        }
    }

    /**
     * Shows the chosen Uri at once and stores the path returned by copyUriToFile in userEntity.
     * The new picture reaches the server only on the next save. The LiveData gets userEntityTemp
     * with the new path, not the full working copy.
     */
    private fun updateProfilePicture(uri: Uri) {
        val filepath = copyUriToFile(uri, requireContext())
        binding.profilePicture.setImageURI(uri)
        AppLogger.debug("AppProfileFragment",uri.toString())
        AppLogger.debug("AppProfileFragment","filepath -> $filepath")
        userEntity.profilePicture = filepath
        userEntityLiveData.value = userEntityTemp.copy(profilePicture = filepath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateView(inflater, container, savedInstanceState, R.layout.fragment_profile)

    /**
     * All setup sits behind the isActive check, which is set to true after the first pass, so a
     * later view creation with isActive already true skips listener wiring and data loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = EditProfileBinding2.bind(view)

        if (!isActive) {
            dateOfBirthPicker()
            observeLanguageSelector()

            // Returning from the lambda on an unknown id leaves the current gender unchanged
            // instead of assigning a value.
            binding.genderSegment.setOnCheckedChangeListener { _, checkedId ->
                gender = when (checkedId) {
                    R.id.male -> AppUtils.Gender.MALE
                    R.id.female -> AppUtils.Gender.FEMALE
                    R.id.others -> AppUtils.Gender.OTHERS
                    else -> return@setOnCheckedChangeListener
                }
            }

            // Consumes a phone and country code result, writes them into the entity and saves
            // immediately with the progress indicator showing; both values are required by the !!
            // operators.
            setFragmentResultListener("verified") { _, bundle ->
                val phone = bundle.getString("phone")
                val code = bundle.getString("code")
                binding.mobileText.setText(phone)
                userEntity.mobile = phone!!
                userEntity.countryCode = code!!
                userEntityLiveData.value = userEntity
                (requireActivity() as AppProfileActivity).showProgress()
                performSaveButton()
            }
            isActive = true

            binding.nameEditText.showKeyboard()

            binding.deleteAccountActionButton.setOnClickListener(this)
            binding.languagePreferenceButton.setOnClickListener(this)

            binding.profilePicture.setOnClickListener(this)
            binding.changePictureButton.setOnClickListener(this)

            binding.preferredLanguageButton.setOnClickListener(this)
            binding.saveButton.setOnClickListener(this)
            // Fades the save button in and grows it to 110 percent of its size.
            binding.saveButton.animate()
                .alpha(1f)
                .scaleX(1.1f) // Adjust final scale
                .scaleY(1.1f) // Adjust final scale
                .start()

            binding.backButton.setOnClickListener(this)

            // Loads the user and fills the form; everything after the first line reads userEntity,
            // so it relies on getCurrentUser having returned a user.
            lifecycleScope.launch {
                viewModel.getCurrentUser()?.let { userEntity = it }

                if(userEntity.email.isEmpty()) {
                    binding.emailEditText.setText("")
                    userEntity.email=""
                }
                else{
                    binding.emailEditText.setText(userEntity.email)
                }
                if(userEntity.mobile.isEmpty()) {
                    binding.mobileText.hint= getString(R.string.mobile_number)
                    userEntity.mobile=""
                }
                else{
                    binding.mobileText.setText(userEntity.mobile)
                }
                // Gender is stored as a numeric string and compared with each AppUtils.Gender
                // type. An unparsable or unknown value falls back to male. For example, a stored
                // "2" that matches FEMALE.type checks the female button, and the listener above
                // then sets gender.
                when(userEntity.gender?.toInt()){
                    AppUtils.Gender.MALE.type ->{
                        binding.genderSegment.check( R.id.male)
                    }
                    AppUtils.Gender.FEMALE.type->{
                        binding.genderSegment.check(R.id.female)
                    }
                    AppUtils.Gender.OTHERS.type->{
                        binding.genderSegment.check(R.id.others)
                    }
                    else->{
                        binding.genderSegment.check(R.id.male)
                    }

                }

                // Same source order as loadPreferredLanguages: stored JSON array first, default
                // list otherwise.
                val languageJson = PreferenceStore.getString2(getAppContext(), "preferredLanguage")
                if (!languageJson.isNullOrBlank()) {
                    // Stored language list
                    preferredLanguages = Gson().fromJson(languageJson, Array<PreferredLanguage>::class.java).toList()
                } else {
                    // Otherwise the default list
                    preferredLanguages = AppUtils.loadLanguages()
                    Log.d("languageList", preferredLanguages.toString())
                }
                Log.d("preferredLanguageCode", "userentity -> ${userEntity.preferredLanguage}")

                if(preferredLanguages.isEmpty()){
                    binding.preferredLanguageButton.hide()
                }
                else{
                    binding.preferredLanguageButton.makeVisible()
                    // Finds the option whose code equals the user's saved code and shows its
                    // label. If no option matches, the button text and preferredLanguageCode stay
                    // as they were.
                    userEntity.preferredLanguage?.let { code->
                        for(preferredLanguage in preferredLanguages){
                            if(preferredLanguage.code== code){
                                binding.preferredLanguageButton.text= preferredLanguage.value
                                preferredLanguageCode= preferredLanguage.code
                            }
                        }
                    }
                }

                // Copies the loaded date so that a save without using the picker writes the same
                // value back.
                dateOfBirth= userEntity.dateOfBirth

                userEntity.dateOfBirth?.let { dob ->
                    updateDateOfBirthView(dob)
                }

                val imageUrl = userEntity.profilePicture

                // Loads the stored picture URL or path into the avatar, with the user icon shown
                // while loading and on failure.
                val request = ImageRequest.Builder(binding.profilePicture.context)
                    .data(imageUrl)
                    .target(binding.profilePicture)
                    .placeholder(R.drawable.ic_user) // Optional placeholder
                    .error(R.drawable.ic_user)       // Optional error image
                    .build()

                Coil.imageLoader(binding.profilePicture.context).enqueue(request)

                // Snapshot taken after all loading fixes, such as the email and mobile assignments
                // above, have been applied.
                userEntityTemp=userEntity.copy()
                userEntityLiveData.value = userEntity

                binding.nameEditText.setText(userEntity.name)
                // A "ph" request type (any case) marks the mobile as verified. Otherwise the email
                // is locked and marked verified, and tapping the mobile field starts the phone OTP
                // flow.
                if (userEntity.reqType.equals("ph", true)) {
                    binding.mobileVerifiedText.makeVisible()
                } else {
                    binding.emailEditText.isFocusable = false
                    binding.emailVerifiedText.makeVisible()
                    binding.mobileText.setOnClickListener(this@AppProfileFragment)
                }
            }

            // Sanitises the name as it is typed: "  Ann--  Lee " keeps only letters, digits and
            // spaces, giving "  Ann  Lee ". Trimming and collapsing whitespace then give "Ann
            // Lee". A null text throws at !! and the empty catch drops it, leaving the name
            // unchanged.
            binding.nameEditText.addTextChangedAction {
                try {
                    if (::userEntity.isInitialized) {
                        // Keep letters, digits and whitespace, collapsing runs of whitespace
                        userEntity.name = it!!.filter { char -> char.isLetterOrDigit() || char.isWhitespace() }
                            .trim().replace("\\s+".toRegex(), " ")
                        userEntityLiveData.value = userEntity
                    }
                } catch (e: Exception) {
                }
            }

            // Only trims the email; no format check is done here.
            binding.emailEditText.addTextChangedAction { content ->
                try {
                    if (::userEntity.isInitialized) {
                        userEntity.email = content!!.trim()
                        userEntityLiveData.value = userEntity
                    }
                } catch (e: Exception) {
                }
            }

            binding.nameEditText.setSelection(binding.nameEditText.text.toString().length) // Set cursor at the end

            // Stores the chosen app language in the entity and shows it on the button; the entity
            // is updated only once it has been loaded.
            setFragmentResultListener("language") { _, bundle ->
                val value = bundle.getString("lang")
                if (::userEntity.isInitialized) {
                    userEntity.language = value!!
                    userEntityLiveData.value = userEntity
                }
                binding.languagePreferenceButton.setText(value)
            }
        }
    }

    /**
     * Listens on childFragmentManager because PreferredLanguageSheet is shown through that manager
     * in loadPreferredLanguages.
     */
    private fun observeLanguageSelector() {
        childFragmentManager.setFragmentResultListener("preferredLanguage", this) { requestKey, bundle ->
            val resultValue: PreferredLanguage? = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("bundleKey", PreferredLanguage::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("bundleKey")
            }
            selectedLanguage = resultValue
            Log.d("preferredLanguageCode", resultValue?.code.toString())
            binding.preferredLanguageButton.text=selectedLanguage?.value
            // A null result also clears the code, so a later save keeps the entity's existing
            // preferred language.
            preferredLanguageCode= selectedLanguage?.code
        }
    }


    /**
     * Does nothing until the user has loaded. Copies the date, language and gender fields into the
     * entity before sending it, so edits held only in those fields are not saved before this call.
     */
    private fun performSaveButton() = launch {
       if (!::userEntity.isInitialized) return@launch
       // A null dateOfBirth or preferredLanguageCode keeps the value already in the entity.
       userEntity.dateOfBirth= dateOfBirth ?: userEntity.dateOfBirth
        Log.d("preferredLanguageCode", preferredLanguageCode.toString())
       userEntity.preferredLanguage= preferredLanguageCode ?: userEntity.preferredLanguage
        userEntity.gender = gender.type.toString()


        // Each call adds another observer to the LiveData returned for that update. Observers are
        // bound to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.updateProfile(userEntity)
            .observe(viewLifecycleOwner) { state ->
                when (state) {

                    is Result.Error -> {
                        (requireActivity() as AppProfileActivity).hideProgress()
                        showDialogIfAttached( requireContext(), getString(R.string.something_went_wrong), state.exception.message)
                    }
                    Result.Empty -> {
                        (requireActivity() as AppProfileActivity).showProgress()
                    }
                    is Result.Success -> {
                        (requireActivity() as AppProfileActivity).hideProgress()
                        // After a successful save the snapshot is refreshed and the name field is
                        // reset to the sanitised name the server accepted.
                        userEntityTemp=userEntity.copy()
                        userEntityLiveData.value = userEntity
                        binding.nameEditText.setText(userEntity.name)
                        showDialogIfAttached( requireContext(), getString(R.string.profile_update_heading_dialog), getString(R.string.profile_update_message_dialog))

                    }

                    is Result.ErrorCode -> {
                        // Only this code signs out and closes the activity. Any other ErrorCode
                        // hides the progress indicator and shows an error dialog.
                        if (state.errorCode == 3980) {
                            // Code 3980 signs the user out and closes the activity with the same
                            // exit animation as the back button.
                            val activity: AppCompatActivity? = requireActivity() as? AppCompatActivity
                            if (activity != null) {
                                (requireActivity() as AppProfileActivity).hideProgress()
                                viewModel.signOut()
                                AppUtils.hideKeyboard(activity)
                                    activity.finish()
                                    activity.overridePendingTransition(
                                        R.anim.activity_scale_up,
                                        R.anim.activity_exit_out_right
                                    )
                            }
                        } else {
                            (requireActivity() as AppProfileActivity).hideProgress()
                            showDialogIfAttached( requireContext(), getString(R.string.something_went_wrong), "")
                        }
                    }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Drops the binding so the fragment holds no view references after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * One handler serves every registered view, dispatching on the view id; the view is assumed
     * non-null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.language_text_btn -> {
                findNavController().navigate(R.id.action_profile_to_language)
            }

            R.id.delete_account_action_button -> {
                // Deleting the account is blocked with a notice while SyncService runs. While
                // FerryService runs the user is asked first. Otherwise it navigates straight to
                // the delete screen.
                if (isServiceRunning(SyncService::class.java)) {
                    showDialogIfAttached(
                        requireContext(), requireContext().getString(R.string.content_in_playing_heading_dialog),"",
                    )
                } else if (AppUtils.isServiceRunning(requireContext(), FerryService::class.java)) {
                    val title = getString(R.string.cancel_downloading_heading_dialog)
                    val message = getString(R.string.cancel_downloading_message_dialog)
                AppUtils.showYesNoDialog(requireContext(),title,message,{dialog->
                    dialog?.dismiss()
                    // On confirmation every queued download is cancelled off the main thread,
                    // keeping its directory and logging the cancel.
                    launch(
                        Dispatchers.IO) {
                        DownloadHelper.downloadQueue.forEach { video->
                            DownloadHelper.cancelDownload(video.contentId, keepDirectory = true, logCancel = true)
                        }
                        // Navigation must run on the main thread, so it is posted back to Main
                        // after the cancel loop.
                        this.launch( Dispatchers.Main) {
                            findNavController().navigate(R.id.action_appProfileFragment_to_deleteAccountFragment)
                        }
                    }
                    },{dialog->
                    dialog?.dismiss()
                    }

                )
                } else {
                    findNavController().navigate(R.id.action_appProfileFragment_to_deleteAccountFragment)
                }
            }

            R.id.save_btn -> {
                performSaveButton()

            }

            // The avatar and the change-picture button both open the same image-only picker.
            R.id.profile_picture, R.id.change_picture_btn -> {
                pickProfilePicture()
            }

            // Closes the activity without saving; unsaved edits in userEntity are discarded.
            R.id.back_btn -> {
                val activity = requireActivity() as? AppCompatActivity
                if (activity != null) {
                    AppUtils.hideKeyboard(activity)
                        activity.finish()
                        activity.overridePendingTransition(
                            R.anim.activity_scale_up,
                            R.anim.activity_exit_out_right
                        )
                }
            }

            R.id.preferred_language_text_btn -> {
                Log.d("languagelist", "language list -> $preferredLanguages")
                // The list checked here is the one loaded with the form; loadPreferredLanguages
                // reads the stored list again before showing the sheet.
                if(preferredLanguages.isNotEmpty()){
                    loadPreferredLanguages()
                }
            }

            // Sends the OTP screen a flag that it was opened from the profile and the phone login
            // type.
            R.id.mobile_text->{
                val bundle = Bundle()
                bundle.putBoolean("is_profile",true)
                bundle.putInt("otpLoginType",OtpType.phone.type)
                findNavController().navigate(R.id.action_appProfileFragment_to_sendOtpLoginFragment2,bundle)
            }
        }
    }

    /**
     * Launches the system photo picker limited to images on the UI thread; the result arrives in
     * photoPickerLauncher.
     */
    private fun pickProfilePicture() {
        runOnUiThread {
            photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    /**
     * Rereads the language list on every open so the sheet shows the latest stored list. If that
     * list is now empty, the button is hidden instead of opening an empty sheet.
     */
    private fun loadPreferredLanguages() {
        val languageJson = PreferenceStore.getString2(getAppContext(), "preferredLanguage")
        preferredLanguages = if (!languageJson.isNullOrBlank()) {
            // Stored language list
            Gson().fromJson(languageJson, Array<PreferredLanguage>::class.java).toList()
        } else {
            // Otherwise the default list
            AppUtils.loadLanguages()
        }
        if(preferredLanguages.isNotEmpty()){
            PreferredLanguageSheet.newInstance(ArrayList(preferredLanguages), selectedLanguage)
                .show(childFragmentManager, "BottomSheet Fragment")
        }
        else{
            binding.preferredLanguageButton.hide()

        }
    }

    /**
     * Builds the date dialog once, starting at today, and reuses it on every tap of the date
     * field.
     */
    private fun dateOfBirthPicker() {
        val myCalendar: Calendar = Calendar.getInstance()
        val year = myCalendar[Calendar.YEAR]
        val month = myCalendar[Calendar.MONTH]
        val day = myCalendar[Calendar.DAY_OF_MONTH]

        val datePickerDialog = DatePickerDialog(
            requireContext(), R.style.DialogTheme,
            { _, selectedYear, selectedMonth, selectedDay ->
                myCalendar[Calendar.YEAR] = selectedYear
                // Both DatePicker and Calendar count months from zero, so the value is set
                // directly. Choosing 5 March 1990 gives month 2 and formats as "1990-03-05".
                myCalendar[Calendar.MONTH] = selectedMonth
                myCalendar[Calendar.DAY_OF_MONTH] = selectedDay

                // Format the date to 'yyyy-MM-dd' for logic purposes
                val logicFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Locale.US keeps the yyyy-MM-dd digits and separators fixed whatever the device
                // locale, matching the stored format.
                val formattedDateForUi = logicFormat.format(myCalendar.time)

                // Update date of birth
               updateDateOfBirthView(formattedDateForUi)
                dateOfBirth=logicFormat.format(myCalendar.time)
            }, year, month, day
        )
        // Stops the user from choosing a birth date after the current moment.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        binding.dateEditText.setOnClickListener {
            datePickerDialog.show()
        }
    }

    /**
     * Shows the date after passing it through formatDate; when that returns the all-zero date, the
     * field shows a hint instead of text.
     */
    private fun  updateDateOfBirthView(date: String) =

        runOnUiThread {

                val formattedDate = formatDate(date)
                if(formattedDate=="0000-00-00"){
                    binding.dateEditText.hint = "Date of Birth"
                }
                else{
                    binding.dateEditText.setText(formattedDate)
                }

        }

    companion object
}
