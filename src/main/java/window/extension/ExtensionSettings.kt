package window.extension


/** How the window extension checks report problems: QUIET by default, LOG to write them to the log. */
object ExtensionSettings {
    var verificationMode: VerificationMode = VerificationMode.QUIET
}
