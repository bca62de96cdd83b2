/*
 * Reports an emulator when any Build property contains one of its listed marker words, ignoring
 * case, and falls back to an exact product-name check otherwise; the Build values are read once,
 * when the object is first used.
 */
package app.util

import android.os.Build

object EmulatorDetector {

    private val knownPatterns = listOf(
        Build.FINGERPRINT to listOf("generic", "unknown"),
        Build.MODEL to listOf(
            "generic", "google_sdk", "Emulator",
            "Android SDK built for x86", "Aosp On IA Emulator"
        ),
        Build.MANUFACTURER to listOf("Genymotion", "unknown"),
        Build.BRAND to listOf("generic", "Android", "Qemu"),
        Build.DEVICE to listOf("generic"),
        Build.HARDWARE to listOf("goldfish", "ranchu"),
        Build.PRODUCT to listOf(
            "sdk", "google_sdk", "sdk_x86", "sdk_gphone64_arm64", "sdk_google"
        )
    )

    private val additionalProductCheck = "google_sdk" == Build.PRODUCT

    fun isEmulator(): Boolean {

        // The match is by substring, so a Build value that merely includes a listed word, such as
        // a fingerprint containing "generic", counts as an emulator.
        return if (knownPatterns.any { (buildProp, patterns) ->
                patterns.any { buildProp.contains(it, ignoreCase = true) }
            }
        ) true else additionalProductCheck
    }

}
