package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.Friend

/** The friend's initials as the avatars show them: the first letters of the first and last words of the name, upper case. */
fun Friend.getInitials(): String {
    val parts = Regex("\\s+").split(name.trim())
    val first = parts.firstOrNull()?.firstOrNull()?.uppercaseChar()
    val last = parts.lastOrNull()?.takeIf { parts.size > 1 }?.firstOrNull()?.uppercaseChar()
    return (first ?: "").toString() + (last ?: "")
}
