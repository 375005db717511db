package app.activity.importer

/** Where an import batch goes: ASK decides per file (logbook or guide), GUIDE puts everything in a guide. */
enum class ImportMode {
    ASK,
    GUIDE,
}

/** The user's answer for a file that could go either way; it holds for the rest of the batch. */
enum class ImportChoice {
    LOGBOOK,
    GUIDE,
    CANCEL,
}
