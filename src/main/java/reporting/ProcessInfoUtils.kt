/*
 * Reads the running processes that share the host app's user ID from ActivityManager and turns
 * each one into a ProcessInfo report entry through a single builder method. getAppProcesses marks
 * as default the entry whose name equals the application's declared process name.
 * findCurrentProcess picks the entry matching this process's pid, or builds one from the
 * platform's process name when none matches.
 */
package reporting

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.ProcessReport.Session.Event.App.ProcessInfo

/**
 * Utility helpers for inspecting running processes on Android.
 */
object ProcessInfoUtils {

    /**
     * Lightweight factory for [ProcessInfo].
     */

    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int
    ): ProcessInfo = buildProcessInfo(
        processName = processName,
        pid = pid,
        importance = importance
    )

    /**
     * Build a [ProcessInfo] instance using safe defaults.
     */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefault: Boolean = false
    ): ProcessInfo = ProcessInfo.builder()
        .setProcessName(processName)
        .setPid(pid)
        .setImportance(importance)
        .setDefaultProcess(isDefault)
        .build()

    /**
     * Return all processes for the host application.
     */
    fun getAppProcesses(context: Context): List<ProcessInfo> {
        // Only processes running under this UID are kept, so other apps' entries are dropped.
        val appUid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        // A null service or a failed cast leaves activityManager null, which yields an empty list
        // below.
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        val appProcesses = (activityManager?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { it.uid == appUid }

        // A process whose name differs from applicationInfo.processName, such as a separate
        // service process, gets isDefault false.
        return appProcesses.map {
            buildProcessInfo(
                processName = it.processName,
                pid = it.pid,
                importance = it.importance,
                isDefault = it.processName == defaultProcessName
            )
        }
    }

    /**
     * Find the currently running process.
     */
    fun findCurrentProcess(context: Context): ProcessInfo {
        val myPid = Process.myPid()
        // The fallback keeps importance 0 and isDefault false from buildProcessInfo's default
        // arguments.
        return getAppProcesses(context).firstOrNull { it.pid == myPid }
            ?: buildProcessInfo(currentProcessName(), myPid)
    }

    private fun currentProcessName(): String {
        // Process.myProcessName needs API 33 and Application.getProcessName needs API 28, so older
        // devices get an empty name.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName() ?: ""
        } else {
            ""
        }
    }
}
