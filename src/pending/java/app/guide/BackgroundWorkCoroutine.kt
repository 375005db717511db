package app.guide

import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/** Background work launched from the settings screens; [kind] picks it (28: the troubleshooting screen's log file). */
class BackgroundWorkCoroutine(val owner: Any?, continuation: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        28 -> {
            // The stored log rows, one a line, in one file under the cache directory (which the
            // file provider serves) for the share sheet.
            val fragment = owner as TroubleshootingFragment
            val file = File(fragment.requireContext().cacheDir, "slopes-logs.txt")
            file.writeText(fragment.logs().executeAsList().joinToString("\n"))
            file
        }
        else -> throw IllegalArgumentException("BackgroundWorkCoroutine kind $kind is not in the build")
    }
}
