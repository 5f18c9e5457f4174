/*
 * Collects a process name, pid, importance and main-process flag into F_2.e_2.d_2.a_2.c_2 values.
 * The values come either from arguments or from ActivityManager's running processes that share
 * this app's uid. findCurrentProcess searches that list for the calling pid and builds an entry
 * itself when the pid is missing.
 */
package app.report3

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import F5.F_2

object ProcessInfoProvider {

    /**
     * The main flag is always false here, whatever the name.
     */
    fun buildDefaultInfo(processName: String, pid: Int, importance: Int): F_2.e_2.d_2.a_2.c_2 {
        return buildInfo(
            processName = processName,
            pid = pid,
            importance = importance,
            isMain = false
        )
    }

    fun buildInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isMain: Boolean = false
    ): F_2.e_2.d_2.a_2.c_2 {
        return F_2.e_2.d_2.a_2.c_2.a()
            .e(processName)
            .d(pid)
            .c(importance)
            .b(isMain)
            .a()
    }

    fun getSameUidProcesses(context: Context): List<F_2.e_2.d_2.a_2.c_2> {
        val myUid = context.applicationInfo.uid
        val mainProcName = context.applicationInfo.processName
        val am =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null process list gives an empty list, not an exception.
        val sameUid = am
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == myUid }

        // An entry counts as main only when its name equals applicationInfo.processName.
        return sameUid.map {
            F_2.e_2.d_2.a_2.c_2.a()
                .e(it.processName)
                .d(it.pid)
                .c(it.importance)
                .b(it.processName == mainProcName)
                .a()
        }
    }

    // Falls back to a freshly built entry when the current pid is not among the running processes
    fun findCurrentProcess(context: Context): F_2.e_2.d_2.a_2.c_2 {
        val pid = Process.myPid()
        // An entry matches when its c() equals this process's pid.
        return getSameUidProcesses(context).find { it.c() == pid }
            ?: buildInfo(processName = getProcessName(), pid = pid)
    }

    /**
     * Below API 28 this gives an empty string, and an API 28–32 null also becomes empty.
     */
    private fun getProcessName(): String {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                Process.myProcessName()
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                Application.getProcessName() ?: ""
            }

            else -> ""
        }
    }
}
