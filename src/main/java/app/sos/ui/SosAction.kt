package app.sos.ui

/** The action that needs the user's confirmation before the sheet may close. */
enum class SosAction {
    CANCEL_SEND,
    CANCEL_RETRY,
    STOP_PRECISE_UPDATES,
}
