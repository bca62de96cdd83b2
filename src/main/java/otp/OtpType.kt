package otp

/**
 * How a one-time code is sent: to an email address or to a phone number. type is the Int the
 * login screens pass in their arguments ("otpLoginType", "type"); 0 stands for neither.
 */
enum class OtpType(val type: Int) {
    email(1),
    phone(2)
}
