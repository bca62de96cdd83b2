/*
 * Lets the user edit their name, gender, date of birth, preferred language and profile picture,
 * then saves them through AppProfileViewModel and moves on to the permission screen. onViewCreated
 * binds the views and wires the listeners. It then loads the current user in a coroutine into
 * userEntity and a snapshot copy, userEntityTemp. Edits are first held in the fields name, gender,
 * dateOfBirth and languageCode, and are copied into userEntity on each name change and again in
 * performSave. The save result is observed as LiveData, and the host must be a NewLoginActivity
 * because the progress calls cast hostContext to it.
 */
package com.fenlatro.torribex.ui.login

import android.app.DatePickerDialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.EditProfileBinding
import app.ui.PreferredLanguageSheet
import app.util.AppUtils
import app.util.AppUtils.Gender
import app.util.Result
import app.util.addTextChangedAction
import app.util.appContext
import app.util.formatDate
import app.util.getFilePathFromUri
import app.util.getString2
import app.util.hide
import app.util.makeVisible
import app.util.runOnUiThread
import app.util.showIfAttached
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.PreferredLanguage
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.ui.main.more.profile.AppProfileViewModel
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class EditProfileFragment : HiltEditProfileFragment(), View.OnClickListener {

    private val viewModel by viewModels<AppProfileViewModel>()
    /**
     * Set in onViewCreated, so editProfileBinding throws if any code reads it before the view is
     * bound.
     */
    private var binding :EditProfileBinding? = null
    private val editProfileBinding: EditProfileBinding get() = binding!!
    /**
     * userEntity is the user being edited, and userEntityTemp is the snapshot taken at load and
     * after each successful save.
     */
    lateinit var userEntity : UserEntity
    lateinit var userEntityTemp : UserEntity
    private val userEntityLiveData = MutableLiveData<UserEntity>()
    private var gender: Gender = Gender.MALE
    private var languageCode: String? = "en"
    /**
     * Holds a yyyy-MM-dd string and is replaced by the loaded user's value or by the date picker.
     */
    private var dateOfBirth: String = "0000-00-00"
    /**
     * Written only by the name text-change action, and the save button's length check reads it.
     */
    private var name:String = ""
    private var selectedLanguage: PreferredLanguage? = null
    private var languages : List<PreferredLanguage> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(inflater, container, savedInstanceState, R.layout.fragment_edit_profile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must come before the setup calls below, because each of them reads
        // editProfileBinding.
        binding = EditProfileBinding.bind(view)
        setClickListeners()
        setupGenderListener()
        registerLanguageListener()
        // This only builds the dialog and attaches it to the date field; the dialog opens later on
        // a tap.
        showDatePicker()
        // The coroutine runs in the fragment's lifecycle scope, so the view may already exist
        // while the user is still loading.
        lifecycleScope.launch {
            // A null current user leaves userEntity unassigned and skips the rest of this block.
            userEntity = viewModel.getCurrentUser() ?: return@launch
            userEntityTemp = userEntity.copy()
            userEntityLiveData.value = userEntity

            editProfileBinding.nameEditText.setText(userEntity.name)
            // The stored gender string is compared against each Gender's type as a string; if none
            // matches, the current default of MALE is kept.
            gender = Gender.values().firstOrNull { it.type.toString() == userEntity.gender } ?: gender

            userEntity.dateOfBirth?.let { dob ->
                dateOfBirth = dob
                updateDateOfBirthView(dob)
            }
        }

        // The isInitialized guard drops edits made before the load finishes. Cleaning example: "
        // Ann--  Lee! " becomes "  Ann  Lee " after the filter, "Ann  Lee" after trim, and "Ann
        // Lee" after collapsing the whitespace.
        editProfileBinding.nameEditText.addTextChangedAction { text ->
            if (::userEntity.isInitialized) {
                userEntity.name =
                    text!!
                        .filter { it.isLetterOrDigit() || it.isWhitespace() }
                        .trim()
                        .replace("\\s+".toRegex(), " ")

                // name keeps the cleaned field text; the two-character check on save and
                // performSave both read it.
                name = userEntity.name
                userEntity.dateOfBirth = dateOfBirth.toString()
                userEntity.preferredLanguage = languageCode.toString()

                userEntity.name = name
                userEntity.gender = gender.type.toString()
                userEntityLiveData.value = userEntity
            }
        }

         // The language list comes from the JSON stored under "preferredLanguage" when present,
         // otherwise from AppUtils.loadLanguages(); an empty list hides the language button.
         val json = appContext.getString2("preferredLanguage")

         languages = if (!json.isNullOrBlank()) {
              Gson().fromJson(json, Array<PreferredLanguage>::class.java).toList()
         } else {
               AppUtils.loadLanguages()
         }
        if (languages.isEmpty()){
            editProfileBinding.preferredLanguageTextButton.hide()
        }
        else {
            editProfileBinding.preferredLanguageTextButton.makeVisible()
            editProfileBinding.preferredLanguageTextButton.isEnabled
        }
        editProfileBinding.saveButton.animate().alpha(1f).scaleX(1.1f).scaleY(1.1f).start()
    }

    private fun showDatePicker() {
        val currentDate = Calendar.getInstance()
        val year = currentDate.get(Calendar.YEAR)
        val month = currentDate.get(Calendar.MONTH)
        val day = currentDate.get(Calendar.DAY_OF_MONTH)
        // The dialog opens on today's date. The callback's month is zero-based, so picking 5 March
        // 1990 gives monthOfYear 2, then LocalDate.of(1990, 3, 5), then "1990-03-05".
        val datePickerDialog = DatePickerDialog(this.hostContext, R.style.DialogTheme, {_, year, monthOfYear, dayOfMonth ->
            // Update the date of birth in the editing data
            currentDate.set(Calendar.YEAR, year)
            currentDate.set(Calendar.MONTH, monthOfYear)
            currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            val dob =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val dateOfBirth = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
                    val dob = dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                    updateDateOfBirthView(dob)
                    dob
                } else {
                    // Below API 26 the Calendar set above is formatted with the same pattern,
                    // using Locale.US so the digits stay ASCII.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val dob = simpleDateFormat.format(currentDate.time)
                    updateDateOfBirthView(dob)
                    simpleDateFormat.format(currentDate.time)
                }
            // Set the update date of birth
            dateOfBirth = dob
        }, year, month, day)
        // No future dates can be picked
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        // One dialog is built per view and reused on every tap.
        editProfileBinding.dateEditText.setOnClickListener {
            datePickerDialog.show()
        }

    }

    private fun setClickListeners() {
        editProfileBinding.changePictureButton.setOnClickListener(this)
        editProfileBinding.saveButton.setOnClickListener(this)
        editProfileBinding.profilePicture.setOnClickListener(this)
        editProfileBinding.nameEditText.setOnClickListener(this)
        editProfileBinding.preferredLanguageTextButton.setOnClickListener(this)
    }

    private fun setupGenderListener() {
        // Ids other than the three gender buttons return early and leave gender unchanged.
        editProfileBinding.genderSegment.setOnCheckedChangeListener { group, checkedId ->
            gender =
            when (checkedId){
               R.id.female -> Gender.FEMALE
               R.id.male -> Gender.MALE
                R.id.others -> Gender.OTHERS
             else -> return@setOnCheckedChangeListener
            }
        }
    }

    /**
     * Any navigation exception is swallowed. The download flag is forwarded from this fragment's
     * own arguments and defaults to false.
     */
    private fun navigateToPermission() {
        try {
            val bundle = Bundle().apply {
                putBoolean("isFromSplashScreen", false)
                putBoolean("Application:is_from_download", arguments?.getBoolean("Application:is_from_download") ?: false)
            }
            findNavController().navigate(
                R.id.action_editProfileContainer_to_permissionFragment,
                bundle
            )
        } catch (_: Exception) {
        }
    }

    private fun performSave() = launch {

        // Starts from the user being edited, or the stored user when none was loaded, then
        // overwrites name, date of birth, language and gender from the fields of this screen.
        if (!::userEntity.isInitialized) userEntity = viewModel.getCurrentUser() ?: userEntity

        userEntity.name = name.toString()
        userEntity.dateOfBirth = dateOfBirth.toString()
        userEntity.preferredLanguage = languageCode.toString()
        userEntity.gender = gender.type.toString()

        userEntityLiveData.value = userEntity

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // Result.Empty shows the host's progress indicator and every other branch hides it.
        viewModel.updateProfile(userEntity).observe(viewLifecycleOwner) { result ->

            when (result) {

                Result.Empty -> (hostContext as NewLoginActivity).showProgress()

                is Result.Error -> {
                    (hostContext as NewLoginActivity).hideProgress()
                    this@EditProfileFragment.showIfAttached(
                        hostContext,
                        getString(R.string.something_went_wrong),
                        result.exception.message
                    )
                }

                is Result.ErrorCode -> {
                    // This code signs out and closes the activity; any other code shows a message.
                    (hostContext as NewLoginActivity).hideProgress()
                    // Sign-out comes before finish(), so the activity closes with the user already
                    // signed out.
                    if (result.errorCode == 3980) {
                        viewModel.signOut()
                        AppUtils.hideKeyboard(hostContext as AppCompatActivity)
                        (hostContext as AppCompatActivity).finish()
                        (hostContext as AppCompatActivity).overridePendingTransition(
                            R.anim.activity_scale_up,
                            R.anim.activity_exit_out_right
                        )
                    } else {
                        this@EditProfileFragment.showIfAttached(
                            hostContext,
                            getString(R.string.something_went_wrong),
                            null
                        )
                    }
                }

                is Result.Success -> {
                    (hostContext as NewLoginActivity).hideProgress()
                    // After success the snapshot is refreshed and the field is reset to the saved
                    // name before navigating away.
                    userEntityTemp = userEntity.copy()
                    userEntityLiveData.value = userEntity
                    editProfileBinding.nameEditText.setText(userEntity.name)
                    navigateToPermission()
                }
            }
        }
    }

    /**
     * Posting to the UI thread lets both the picker callback and the load coroutine call this.
     * When formatDate returns "0000-00-00", the field text is left unchanged and only the hint is
     * set.
     */
    private fun updateDateOfBirthView(dob: String) {
        runOnUiThread {
            val formattedDOB  = formatDate(dob)
            if(formattedDOB == "0000-00-00")
                editProfileBinding.dateEditText.hint = "Date of Birth"
            else
                editProfileBinding.dateEditText.setText(formattedDOB)
        }
    }


    /**
     * PreferredLanguageSheet is shown in childFragmentManager and delivers its choice under the
     * key "preferredLanguage". The listener is tied to this fragment's lifecycle.
     */
    private fun registerLanguageListener() {
        childFragmentManager.setFragmentResultListener(
            "preferredLanguage", this
        ) { requestKey, result ->
            selectedLanguage =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the typed getParcelable overload is used. A missing parcel makes
                    // both selectedLanguage and languageCode null.
                    result.getParcelable("bundleKey", PreferredLanguage::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<PreferredLanguage>("bundleKey")
                }
            editProfileBinding.preferredLanguageTextButton.makeVisible()
            editProfileBinding.preferredLanguageTextButton.text = selectedLanguage?.value
            languageCode = selectedLanguage?.code
        }
    }

    /**
     * The launcher is registered as a property initializer because the Activity Result API
     * requires registration before the fragment is created. A null uri means the picker was
     * dismissed.
     */
    private val imageLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                onProfileImageSelected(uri)
            }
        }

    private fun launchImagePicker() {
        runOnUiThread {
            imageLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }
    }

    /**
     * The file path is written to userEntity, while the LiveData gets a copy of the last snapshot
     * carrying only the new picture. This needs userEntity to be loaded already.
     */
    private fun onProfileImageSelected(uri: Uri) {
        val filePath = getFilePathFromUri(hostContext, uri)
        editProfileBinding.profilePicture.setImageURI(uri)
        userEntity.profilePicture = filePath
        userEntityLiveData.value =  userEntityTemp.copy(profilePicture = filePath)
    }

    /**
     * The language list is reloaded on each tap so the sheet reflects the latest stored JSON, and
     * the current selection is passed in to be preselected.
     */
    private fun showLanguageSheet(){
        val json = appContext.getString2("preferredLanguage")

        languages  = if (!json.isNullOrBlank()) {
            Gson().fromJson(json, Array<PreferredLanguage>::class.java).toList()
        } else {
            AppUtils.loadLanguages()
        }
        if (languages.isEmpty()){
            editProfileBinding.preferredLanguageTextButton.hide()
        }
        else {
            editProfileBinding.preferredLanguageTextButton.makeVisible()

            val languageSheet = PreferredLanguageSheet.newInstance(ArrayList(languages),selectedLanguage)
            languageSheet.show(childFragmentManager, "BottomSheet Fragment")
        }
    }

    /**
     * Clicks on all five views registered in setClickListeners are routed here by view id.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.profile_picture, R.id.change_picture_btn -> {
                launchImagePicker()
            }
            R.id.name_edittext -> {
                editProfileBinding.nameEditText.isEnabled = true
            }
            R.id.preferred_language_text_btn -> {
                showLanguageSheet()
            }
            R.id.save_btn -> {
               // perform save
                if (name.length < 2)
                {
                    showIfAttached(hostContext, "Error", "Name should have at least two characters")
                    return
                }
                performSave()
            }
        }
    }

}
