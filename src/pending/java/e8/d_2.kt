/*
 * Builds descriptions of the running processes that share this app's uid, taken from
 * ActivityManager. Each entry records the process name, the pid, the importance and whether the
 * name equals the app's default process name. b picks the current process from that list by pid.
 * If the current process is not listed, b builds an entry itself from the platform's process-name
 * API, with importance 0 and the flag false.
 */
package e8

import librarymembers.*
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import k8.D0_2
import k8.Z
import k8.a0_2

object d_2 {

    fun a(context: Context): List<D0_2> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list both give an empty result.
        val runningAppProcesses = manager?.runningAppProcesses ?: emptyList()
        return runningAppProcesses.filterNotNull().filter { it.uid == uid }.map { info ->
            val builder = Z()
            // A single entry without a process name aborts the whole list with this exception.
            val infoProcessName = info.processName ?: throw NullPointerException("Null processName")
            builder.a = infoProcessName
            builder.b = info.pid
            // The builder tracks which primitive fields have been set in this bit mask.
            builder.e = (builder.e.toInt() or 1).toByte()
            builder.c = info.importance
            builder.e = (builder.e.toInt() or 2).toByte()
            builder.d = infoProcessName == processName
            builder.e = (builder.e.toInt() or 4).toByte()
            builder.a()
        }
    }

    fun b(context: Context): D0_2 {
        val myPid = Process.myPid()
        val details = a(context).firstOrNull { (it as a0_2).b == myPid }
        if (details != null) {
            return details
        }
        val sdk = Build.VERSION.SDK_INT
        // Above 33 it uses Process.myProcessName, from 28 to 33 it uses
        // Application.getProcessName, and older versions get an empty name.
        val processName = if (sdk > 33) {
            Process.myProcessName()
        } else if (sdk >= 28) {
            Application.getProcessName() ?: ""
        } else {
            ""
        }
        val builder = Z()
        builder.a = processName
        builder.b = myPid
        builder.e = (builder.e.toInt() or 1).toByte()
        builder.c = 0
        builder.d = false
        // Sets both remaining bits at once because c and d were assigned just above.
        builder.e = (builder.e.toInt() or 2 or 4).toByte()
        return builder.a()
    }
}
