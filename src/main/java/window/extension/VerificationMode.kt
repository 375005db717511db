package window.extension

/** What a failed window extension check does: throw (STRICT), log (LOG) or nothing (QUIET). */
enum class VerificationMode {
    STRICT,
    LOG,
    QUIET,
}
