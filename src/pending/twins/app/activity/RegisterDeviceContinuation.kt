package app.activity

import librarymembers.*
import com.zalmetix.slopes.vo.DeviceBody
import java.util.concurrent.atomic.AtomicInteger

/**
 * Registers the device through the holder's account service.
 */
internal suspend fun registerDevice(
    holder: ArgHolder,
    first: String,
    number: Int,
    second: String
): Any? = holder.accountService.registerDevice(DeviceBody(first, number, second))

/**
 * Collects the flow at [index] into [completion]; the last step to finish closes it.
 */
internal suspend fun runStep(
    action: Array<nd.h_2>,
    index: Int,
    path: AtomicInteger,
    completion: md.j_2
) {
    try {
        action[index].d(od.m_2(completion, index))
    } finally {
        // Runs in finally so the shared count drops even when the step throws or is cancelled;
        // only the call reaching zero proceeds.
        val remaining = path.decrementAndGet()
        if (remaining == 0) completion.e(null)
    }
}
