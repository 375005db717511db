package app.guide

import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background work launched from the settings screens; [kind] picks it (28: the troubleshooting screen's log file). */
class BackgroundWorkCoroutine(val owner: Any?, continuation: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        28 -> {
            // The debug log files gathered into one file for the share sheet.
            (owner as TroubleshootingFragment).supportHelper.collectDebugLogs()
        }
        else -> throw IllegalArgumentException("BackgroundWorkCoroutine has no kind $kind")
    }
}
