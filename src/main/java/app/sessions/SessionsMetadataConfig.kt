/*
 * Reads Firebase Sessions settings from the app's manifest meta-data. The bundle is fetched once,
 * when the object is built, and each property reads its key again on every access. Every property
 * returns null when its key is absent, so a caller can tell "not configured" apart from a
 * configured false, 0 or 0.0.
 */
package app.sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Reads the Firebase Sessions configurations specified in [android.os.Bundle] metadata fields.
 */
internal class SessionsMetadataConfig(context: Context) : ResourceError {
    /**
     * With no meta-data at all the empty bundle is used, so every property below returns null.
     */
    private val metaData: Bundle = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData ?: Bundle.EMPTY

    override val sessionsEnabled: Boolean?
        get() {
            // The containsKey check is needed because Bundle.getBoolean returns false for a
            // missing key, which would look like a deliberate opt-out.
            if (!metaData.containsKey(FIREBASE_SESSIONS_ENABLED)) return null
            return metaData.getBoolean(FIREBASE_SESSIONS_ENABLED)
        }

    override val sessionRestartTimeout: Duration?
        get() {
            if (!metaData.containsKey(FIREBASE_SESSIONS_SESSION_RESTART_TIMEOUT)) return null
            // Stored as whole seconds; for example 1800 becomes a Duration of 30 minutes.
            val inSec = metaData.getInt(FIREBASE_SESSIONS_SESSION_RESTART_TIMEOUT)
            return inSec.toDuration(DurationUnit.SECONDS)
        }

    override val samplingRate: Double?
        get() {
            if (!metaData.containsKey(FIREBASE_SESSIONS_SAMPLING_RATE)) return null
            return metaData.getDouble(FIREBASE_SESSIONS_SAMPLING_RATE)
        }

    private companion object {
        private const val FIREBASE_SESSIONS_ENABLED = "firebase_sessions_enabled"
        private const val FIREBASE_SESSIONS_SESSION_RESTART_TIMEOUT =
            "firebase_sessions_sessions_restart_timeout"
        private const val FIREBASE_SESSIONS_SAMPLING_RATE = "firebase_sessions_sampling_rate"
    }
}
