package app.recording.ui

import app.activity.UserStore2

/*
 * The signed-in user as the record screen's share sheet puts them on its radar compass: the first
 * name (the full name when there is none), the photo and the initials the store holds.
 */

val UserStore2.displayName: String?
    get() = getFirstName()?.takeIf { it.isNotBlank() } ?: getFullName()

val UserStore2.avatarUrl: String?
    get() = getPhotoUrl()

val UserStore2.initials: String?
    get() = getInitials()
