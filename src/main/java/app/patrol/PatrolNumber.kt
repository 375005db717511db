package app.patrol

import com.zalmetix.slopes.db.Resort

/**
 * The resort's ski patrol number as the dialer takes it: its digits, with a leading "+" kept;
 * null when the resort lists no number or the number holds no digit.
 */
fun Resort.cleanPatrolNumber(): String? {
    val raw = skiPatrolNumber?.trim() ?: return null
    val digits = raw.filter { it.isDigit() }
    if (digits.isEmpty()) return null
    return if (raw.startsWith("+")) "+$digits" else digits
}
