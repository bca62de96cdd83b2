/*
 * Answers permission queries through ContextCompat.checkSelfPermission, comparing each result with
 * PERMISSION_GRANTED; hasPermissions returns true when no permissions are passed, since all over
 * nothing holds.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker {
    /**
     * Checks whether all the given permissions are granted.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
        ( ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED )
    }
    /**
     * Either fine or coarse location is enough, so an approximate-only grant still returns true.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return  ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
