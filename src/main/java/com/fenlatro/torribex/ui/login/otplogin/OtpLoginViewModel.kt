/*
 * Holds OTP login form state and publishes email and phone validity through LiveData that the
 * screen can observe; each validate call sets its flag to true or false.
 */
package com.fenlatro.torribex.ui.login.otplogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppUtils

class OtpLoginViewModel : ViewModel() {

    var sending = false
    var timerSeconds: Int? = 0
    var dialCode : String = "+91"
    var otp: String = ""
    var email: String = ""
    var attempts: Int? = 0

    private val phoneValid: MutableLiveData<Boolean> = MutableLiveData()
    val phoneValidity: MutableLiveData<Boolean> = phoneValid

    private val emailValid: MutableLiveData<Boolean> = MutableLiveData()
    val emailValidity: MutableLiveData<Boolean> = emailValid

    fun validateEmail(email: String){
        if (!AppUtils.isValidEmail(email))
            emailValid.value = false
        else
            emailValid.value = true
    }

    fun validatePhoneNumber(phoneNumber: String){
        // Only length counts: a ten-character string passes, a nine-character one fails; digits
        // and dialCode are not checked.
        if (phoneNumber.length>9)
            phoneValid.value = true
        else
            phoneValid.value = false
    }
}
