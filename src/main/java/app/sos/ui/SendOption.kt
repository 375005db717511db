package app.sos.ui

/** What the SOS screen's main button does in the current phase. */
enum class SendOption {
    CREATE,
    CANCEL,
    SEND_TO_SOMEONE,
    TRY_AGAIN,
}
